// Stand-in for the player's inventory: the nine hotbar slots and the selected one.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	/**
	 * Nine slots only; the game's inventory has 36 main slots.
	 */
	private final ItemStack[] hotbar = new ItemStack[9];
	private int selected;

	public Inventory() { Arrays.fill(hotbar, ItemStack.EMPTY); }

	public ItemStack getItem(int slot) { return hotbar[slot]; }
	public void setItem(int slot, ItemStack stack) { hotbar[slot] = stack; }

	public int getSelectedSlot() { return selected; }
	public void setSelectedSlot(int slot) { selected = slot; }
}
