// Stand-in for the Paper API's Listener: only the members the plugin calls.
package org.bukkit.event;

public interface Listener {
}
