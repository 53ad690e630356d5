// Stand-in for the game's sound engine, which is not rebuilt: each sound played is printed and kept.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
	private final Minecraft minecraft;

	public SoundManager(Minecraft minecraft) { this.minecraft = minecraft; }

	public void play(SimpleSoundInstance sound) { minecraft.record("sound: " + sound.sound().location()); }
}
