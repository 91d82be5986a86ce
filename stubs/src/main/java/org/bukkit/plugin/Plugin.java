// Stand-in for the Paper API's Plugin: only the members the plugin calls.
package org.bukkit.plugin;

public interface Plugin {
}
