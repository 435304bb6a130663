/*
 * Hooks a handler into each player's Netty channel. Every incoming packet whose class is named
 * PacketPlayInArmAnimation adds the player's name to Util.swingPacketInComing, and then the packet
 * is passed on. getChannel reaches the channel by reflection through getHandle, playerConnection
 * and networkManager, and takes the first Channel-typed field it finds. addPlayer and removePlayer
 * print any failure rather than throw it.
 */
package lorvotia.gervobis.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import java.lang.reflect.Field;

import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;

public class PacketInjector {

	private static final String HANDLER_NAME = "lorvotia_packet_injector";

	public void addPlayer(final Player player) {
		try {
			Channel channel = getChannel(player);
			ChannelDuplexHandler handler = new ChannelDuplexHandler() {

				@Override
				public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
					if (msg.getClass().getSimpleName().equals("PacketPlayInArmAnimation")) {
						Util.swingPacketInComing.add(player.getName());
					}
					// Forwarding keeps the rest of the pipeline receiving the packet; without this
					// line every inbound packet would stop here.
					super.channelRead(ctx, msg);
				}
			};
			// Replacing under the fixed name keeps one handler per channel when addPlayer runs
			// twice, since addBefore throws on a duplicate name.
			if (channel.pipeline().get(HANDLER_NAME) != null) {
				channel.pipeline().replace(HANDLER_NAME, HANDLER_NAME, handler);
			} else {
				// addBefore throws if no handler named packet_handler is in the pipeline yet.
				channel.pipeline().addBefore("packet_handler", HANDLER_NAME, handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removePlayer(Player player) {
		try {
			Channel channel = getChannel(player);
			if (channel.pipeline().get(HANDLER_NAME) != null) {
				channel.pipeline().remove(HANDLER_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Channel getChannel(Player player) throws Exception {
		Object handle = player.getClass().getMethod("getHandle").invoke(player);
		Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
		Object networkManager = playerConnection.getClass().getField("networkManager").get(playerConnection);
		for (Field field : networkManager.getClass().getDeclaredFields()) {
			if (Channel.class.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				return (Channel) field.get(networkManager);
			}
		}
		throw new NoSuchFieldException("channel");
	}

}
