// Stand-in for the game's item: its name, attack animation and piercing weapon component (spears only).
package net.minecraft.world.item;

import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.item.component.SwingAnimation;

public class Item {
	final String name;
	final SwingAnimation attackAnimation;
	final PiercingWeapon piercingWeapon;

	public Item(String name, SwingAnimation attackAnimation, PiercingWeapon piercingWeapon) {
		this.name = name;
		this.attackAnimation = attackAnimation;
		this.piercingWeapon = piercingWeapon;
	}

	public Item(String name) { this(name, SwingAnimation.WHACK, null); }
}
