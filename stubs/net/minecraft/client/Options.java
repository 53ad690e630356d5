// Stand-in for the game's options: the attack key and the key mappings that key input reaches.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class Options {
	public final KeyMapping keyAttack = new KeyMapping("key.attack", 0,
		new KeyMapping.Category(Identifier.fromNamespaceAndPath("minecraft", "gameplay")));
	/**
	 * A growable list in this stub, unlike the game's Options, which holds an array.
	 */
	public final List<KeyMapping> keyMappings = new ArrayList<>();
}
