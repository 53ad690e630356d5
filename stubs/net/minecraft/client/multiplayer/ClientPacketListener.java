// Stand-in for the client's connection. The server is not rebuilt: each packet is printed and kept.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
	private final Minecraft minecraft;

	public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

	public void send(Object packet) { minecraft.record("packet: " + packet); }
}
