// Stand-in (compile only): Minecraft 1.11 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutEntityDestroy {
	/**
	 * The ids are ignored here. The server's packet keeps them to tell the client which entities
	 * to remove.
	 */
	public PacketPlayOutEntityDestroy(int[] ids) {
	}
}
