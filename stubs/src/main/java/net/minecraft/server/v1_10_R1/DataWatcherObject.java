// Stand-in (compile only): Minecraft 1.10 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_10_R1;

public class DataWatcherObject {
	public DataWatcherObject(int index, Object serializer) {
	}
}
