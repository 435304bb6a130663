// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerConnection {
	public NetworkManager networkManager = new NetworkManager();
	// what the server sent to this player's client
	public final List<Packet> sent = new CopyOnWriteArrayList<>();

	public void sendPacket(Packet packet) { sent.add(packet); }
}
