// Stand-in for the game's attack animation of an item.
package net.minecraft.world.item.component;

public enum SwingAnimation {
	WHACK, STAB
}
