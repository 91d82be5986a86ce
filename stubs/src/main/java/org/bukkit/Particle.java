// Stand-in for the Paper API's Particle: only the members the plugin calls.
package org.bukkit;

public enum Particle {
    PORTAL, CLOUD, DUST_COLOR_TRANSITION, HEART, CRIT;

    public static class DustTransition {
        private final Color fromColor;
        private final Color toColor;
        private final float size;

        public DustTransition(Color fromColor, Color toColor, float size) {
            this.fromColor = fromColor;
            this.toColor = toColor;
            this.size = size;
        }

        @Override
        public String toString() {
            return fromColor + "->" + toColor + " size " + size;
        }
    }
}
