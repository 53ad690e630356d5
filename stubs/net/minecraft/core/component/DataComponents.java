// Stand-in for the game's item data components: the one that the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.PiercingWeapon;

public final class DataComponents {
	public static final DataComponentType<PiercingWeapon> PIERCING_WEAPON = new DataComponentType<>("piercing_weapon");

	private DataComponents() {}
}
