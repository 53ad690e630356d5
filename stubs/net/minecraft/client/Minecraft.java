// Stand-in for the game's client. The server and the renderer are not rebuilt: what the client would send
// or play is printed as one line and kept in seen.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** Set while in a world. */
	public Player player;
	public Level level;
	public MultiPlayerGameMode gameMode;

	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final List<String> seen = new ArrayList<>();
	public final int width = 854, height = 480;

	private final Font font = new Font();
	private final ClientPacketListener connection = new ClientPacketListener(this);
	private final SoundManager soundManager = new SoundManager(this);

	public static Minecraft getInstance() { return INSTANCE; }

	/** Shows the screen at the window's size, or the game when it is null. */
	public void setScreenAndShow(Screen screen) {
		gui.setScreen(screen);
		if (screen == null) {
			record("screen: game");
		} else {
			screen.init(this, font, width, height);
			record("screen: " + screen.getTitle().getString());
		}
	}

	/** The connection to the server, while in a world. */
	public ClientPacketListener getConnection() { return player != null ? connection : null; }

	public SoundManager getSoundManager() { return soundManager; }

	/**
	 * Added in this stub, unlike the game's client: each line is printed and kept in seen for
	 * tests to read.
	 */
	public void record(String line) {
		System.out.println(line);
		seen.add(line);
	}
}
