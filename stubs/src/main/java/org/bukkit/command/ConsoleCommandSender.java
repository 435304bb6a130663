// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
