// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.event;

// One per event class: the plugin manager hands an event to the listeners registered under its list.
public class HandlerList {
}
