// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

import java.util.UUID;

// a player entity appears: entity id a, profile id b, position c d e in 1/32 blocks, yaw f, pitch g
public class PacketPlayOutNamedEntitySpawn implements Packet {
	public int a;
	public UUID b;
	public int c, d, e;
	public byte f, g;
	public int h;
	public DataWatcher i;
}
