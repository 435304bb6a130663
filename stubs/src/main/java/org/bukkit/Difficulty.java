// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
