// Stand-in for the game's item list: the items that the mod names. Spears carry a piercing weapon.
package net.minecraft.world.item;

import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.item.component.SwingAnimation;

/**
 * Only these items exist here, far fewer than in the game, so a name such as dirt in Game's put
 * line is reported as an unknown item.
 */
public final class Items {
	public static final Item AIR = new Item("Air");

	public static final Item WOODEN_SWORD    = new Item("Wooden Sword");
	public static final Item STONE_SWORD     = new Item("Stone Sword");
	public static final Item COPPER_SWORD    = new Item("Copper Sword");
	public static final Item IRON_SWORD      = new Item("Iron Sword");
	public static final Item GOLDEN_SWORD    = new Item("Golden Sword");
	public static final Item DIAMOND_SWORD   = new Item("Diamond Sword");
	public static final Item NETHERITE_SWORD = new Item("Netherite Sword");

	public static final Item WOODEN_AXE    = new Item("Wooden Axe");
	public static final Item STONE_AXE     = new Item("Stone Axe");
	public static final Item COPPER_AXE    = new Item("Copper Axe");
	public static final Item IRON_AXE      = new Item("Iron Axe");
	public static final Item GOLDEN_AXE    = new Item("Golden Axe");
	public static final Item DIAMOND_AXE   = new Item("Diamond Axe");
	public static final Item NETHERITE_AXE = new Item("Netherite Axe");

	public static final Item WOODEN_SPEAR    = spear("Wooden Spear");
	public static final Item STONE_SPEAR     = spear("Stone Spear");
	public static final Item COPPER_SPEAR    = spear("Copper Spear");
	public static final Item IRON_SPEAR      = spear("Iron Spear");
	public static final Item GOLDEN_SPEAR    = spear("Golden Spear");
	public static final Item DIAMOND_SPEAR   = spear("Diamond Spear");
	public static final Item NETHERITE_SPEAR = spear("Netherite Spear");

	public static final Item TRIDENT  = new Item("Trident");
	public static final Item BOW      = new Item("Bow");
	public static final Item CROSSBOW = new Item("Crossbow");
	public static final Item MACE     = new Item("Mace");
	public static final Item SHIELD   = new Item("Shield");

	private Items() {}

	private static Item spear(String name) { return new Item(name, SwingAnimation.STAB, new PiercingWeapon()); }
}
