// Stand-in for the Paper API's Event: only the members the plugin calls.
package org.bukkit.event;

public abstract class Event {
}
