// Stand-in for the Paper API's JavaPlugin: only the members the plugin calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    public void onEnable() {
    }

    // Logs under the plugin's class name.
    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }
}
