// Stand-in for the client's game mode, which sends attacks to the server: each is printed and kept.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.item.component.SwingAnimation;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

	public void piercingAttack(SwingAnimation animation, PiercingWeapon weapon) {
		Inventory inventory = minecraft.player.getInventory();
		minecraft.record("attack: piercing " + animation + " with " + inventory.getItem(inventory.getSelectedSlot()).getHoverName().getString());
	}
}
