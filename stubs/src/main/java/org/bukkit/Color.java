// Stand-in for the Paper API's Color: only the members the plugin calls.
package org.bukkit;

public final class Color {
    public static final Color RED = fromRGB(255, 0, 0);
    public static final Color AQUA = fromRGB(0, 255, 255);
    public static final Color BLUE = fromRGB(0, 0, 255);
    public static final Color SILVER = fromRGB(192, 192, 192);
    public static final Color PURPLE = fromRGB(128, 0, 128);
    public static final Color FUCHSIA = fromRGB(255, 0, 255);
    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color BLACK = fromRGB(0, 0, 0);
    public static final Color GREEN = fromRGB(0, 128, 0);
    public static final Color GRAY = fromRGB(128, 128, 128);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * There is no range check here; Bukkit's fromRGB throws IllegalArgumentException for a
     * component outside 0 to 255.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red << 16 | green << 8 | blue);
    }

    @Override
    public String toString() {
        return String.format("#%06x", rgb);
    }
}
