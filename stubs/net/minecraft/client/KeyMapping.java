// Stand-in for the game's KeyMapping: a named key code, its down state and its pending clicks.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final Category category;
	private int key;
	private boolean down;
	private int clicks;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
		this.category = category;
	}

	public String getName() { return name; }
	public Category getCategory() { return category; }
	public int getKey() { return key; }
	/** The game's Controls screen rebinds the mapping here. */
	public void setKey(int key) { this.key = key; }

	/** Counts one press for consumeClick. */
	public void click() { clicks++; }
	public void setDown(boolean down) { this.down = down; }

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	public boolean isDown() { return down; }

	public boolean matches(KeyEvent event) { return key >= 0 && event.key() == key; }

	public record Category(Identifier id) {
		private static final Set<Identifier> REGISTERED = new HashSet<>();

		public static Category register(Identifier id) {
			if (!REGISTERED.add(id)) throw new IllegalArgumentException("Category already registered: " + id);
			return new Category(id);
		}
	}
}
