// Stand-in (compile only): Minecraft 1.8 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutNamedEntitySpawn {
}
