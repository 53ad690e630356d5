// Stand-in for the game's world: it counts the ticks run.
package net.minecraft.world.level;

public class Level {
	private long gameTime;

	public long getGameTime() { return gameTime; }

	/** Called by the game once a tick. */
	public void tick() { gameTime++; }
}
