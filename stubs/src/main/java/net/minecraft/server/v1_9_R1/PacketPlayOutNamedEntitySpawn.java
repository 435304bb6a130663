// Stand-in (compile only): Minecraft 1.9 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutNamedEntitySpawn {
}
