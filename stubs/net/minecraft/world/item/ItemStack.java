// Stand-in for the game's item stack: one item, counts left out.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.SwingAnimation;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);

	private final Item item;

	public ItemStack(Item item) { this.item = item; }

	public boolean isEmpty() { return item == Items.AIR; }

	public Item getItem() { return item; }

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		// Answers only PIERCING_WEAPON; any other type gives null, whatever the game's stack would
		// hold.
		return type == DataComponents.PIERCING_WEAPON ? (T) item.piercingWeapon : null;
	}

	public SwingAnimation getAttackAnimation() { return item.attackAnimation; }

	public Component getHoverName() { return Component.literal(item.name); }
}
