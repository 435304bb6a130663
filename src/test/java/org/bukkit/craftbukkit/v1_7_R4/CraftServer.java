package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;

// the same stand-in server under the package name of a 1.7 server
public class CraftServer extends org.bukkit.craftbukkit.v1_8_R3.CraftServer {
	/**
	 * Only the package name differs from the 1.8 server, and that name is what makes it look like
	 * 1.7.
	 */
	public CraftServer(File root) {
		super(root);
	}
}
