// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
	public final Map<Integer, Object> values = new HashMap<>();

	public DataWatcher(Object entity) { }

	public void a(int index, Object value) { values.put(index, value); }
}
