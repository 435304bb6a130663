// Stand-in (compile only): Minecraft 1.10 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_10_R1;

public class DataWatcher {
	public DataWatcher(Object entity) {
	}

	public void register(DataWatcherObject key, Object value) {
	}
}
