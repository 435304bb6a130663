// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

// The player's connection: the client's packets come in through the channel and end at "packet_handler".
public class NetworkManager extends ChannelInboundHandlerAdapter {
	public Channel channel = new EmbeddedChannel();

	public NetworkManager() { channel.pipeline().addLast("packet_handler", this); }

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object packet) {
		// the server takes the packet; nothing in this stand-in acts on it
	}
}
