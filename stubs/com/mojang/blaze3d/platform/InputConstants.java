// Stand-in for the game's InputConstants: key codes, and which keys are held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final Key UNKNOWN = Type.KEYBOARD.getOrCreate(-1);
	private static final Set<Integer> HELD = new HashSet<>();

	private InputConstants() {}

	/**
	 * Reads a set that setKeyDown fills, unlike the game, where the key check asks GLFW for a
	 * window.
	 */
	public static boolean isKeyDown(int code) { return HELD.contains(code); }

	/** Called by the game when a key goes down or comes up. */
	public static void setKeyDown(int code, boolean down) {
		if (down) HELD.add(code); else HELD.remove(code);
	}

	public enum Type {
		KEYBOARD;

		public Key getOrCreate(int code) { return new Key(this, code); }
	}

	public record Key(Type type, int value) {
		public int getValue() { return value; }

		/** Printable codes read as their character, the rest as their number. */
		public Component getDisplayName() {
			return Component.literal(value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value);
		}
	}
}
