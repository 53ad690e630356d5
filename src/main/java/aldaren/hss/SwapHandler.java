package aldaren.hss;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.item.component.SwingAnimation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the actual slot-swap logic and the deferred swap-back one tick later.
 */
public final class SwapHandler {
	private static final Logger LOG = LoggerFactory.getLogger("HSS/SwapHandler");

	private SwapHandler() {}

	// State tracking
	private static int  swapBackSlot  = -1;    // slot to swap back to (-1 if none pending)
	private static int  swapBackDelay = -1;    // countdown to swap back (-1 if none pending)
	/**
	 * Game tick of the last rapid swap. A second trigger within the same tick is ignored.
	 */
	private static long lastSwapTick  = -1L;   // prevent double-swap on the same tick

	// The supported PvP weapons in WeaponMode
	public static final Item[] WEAPONS = {
		Items.DIAMOND_SWORD,
		Items.DIAMOND_AXE,
		Items.TRIDENT,
		Items.BOW,
		Items.CROSSBOW,
		Items.MACE,
		Items.DIAMOND_SPEAR,
		Items.SHIELD
	};

	private static int lungeCooldownTick = 0;

	// API

	/** Called every client tick to handle pending swap-backs */
	public static void onClientTick(Minecraft client) {
		// With no player, any pending swap-back is dropped so it cannot fire into the next world.
		if (client == null || client.player == null) {
			swapBackSlot  = -1;
			swapBackDelay = -1;
			lungeCooldownTick = 0;
			return;
		}

		if (lungeCooldownTick > 0) {
			lungeCooldownTick--;
		}

		if (swapBackDelay > 0) {
			swapBackDelay--;
			// The slot is restored on the call where the countdown reaches zero. A delay of 1
			// therefore fires on the next onClientTick.
			if (swapBackDelay == 0 && swapBackSlot != -1) {
				setSlot(client, swapBackSlot);
				swapBackSlot = -1;
			}
		}
	}

	/** Perform continuous CSP lunge while holding the key */
	public static void performContinuousLunge(Minecraft client) {
		if (client == null || client.player == null) return;
		if (client.gui != null && client.gui.screen() != null) return; // Don't interact if any screen is open to prevent placing/GUI bugs
		if (!HssConfig.isEnabled()) return;

		// Only trigger if a spear is in the hotbar
		int spearSlot = findSpearSlot(client);
		if (spearSlot == -1) return;

		int cancelSlot = findCancelSlot(client, spearSlot);
		if (cancelSlot == -1) return;

		int current = client.player.getInventory().getSelectedSlot();

		// Selecting the spear first sends the slot packet before the attack, so the spear is the
		// held item when the attack is sent.
		if (current != spearSlot) {
			setSlot(client, spearSlot);
		}
		if (client.gameMode != null && client.player != null) {
			ItemStack held = client.player.getInventory().getItem(spearSlot);
			PiercingWeapon piercingWeapon = held.get(DataComponents.PIERCING_WEAPON);
			SwingAnimation animation = held.getAttackAnimation();

			// A stack without the PIERCING_WEAPON component skips the attack but still swaps away
			// and back.
			if (piercingWeapon != null) {
				client.gameMode.piercingAttack(animation, piercingWeapon);
			}
		}

		setSlot(client, cancelSlot);

		// Swap back to the spear slot on the next tick
		swapBackSlot = spearSlot;
		swapBackDelay = 1;
	}

	/** Called whenever the player attacks (left-click or any attack callback) */
	public static void performRapidSwap(Minecraft client) {
		if (client == null || client.player == null) return;
		if (client.gui != null && client.gui.screen() != null) return; // Don't interact if any screen is open to prevent placing/GUI bugs
		if (!HssConfig.isEnabled()) return;

		// Block other attacks from triggering another swap while a swap-back is pending
		if (swapBackSlot != -1) return;

		// Only swap once per tick to avoid double-firing (attack callbacks + keybind)
		long currentTick = client.level != null ? client.level.getGameTime() : System.currentTimeMillis();
		if (currentTick == lastSwapTick) return;

		int primary   = HssConfig.getPrimarySlot();
		int secondary = HssConfig.getSecondarySlot();

		if (primary < 0 || secondary < 0) return;

		// Recorded before the mode-specific checks. A pair those checks reject still uses up this
		// tick's swap.
		lastSwapTick = currentTick;

		if (HssConfig.isWeaponMode()) {
			performWeaponSwap(client, primary, secondary);
		} else {
			performHotbarSwap(client, primary, secondary);
		}
	}

	// Hotbar slot swap helpers

	private static void performHotbarSwap(Minecraft client, int primary, int secondary) {
		if (primary < 0 || primary > 8 || secondary < 0 || secondary > 8 || primary == secondary) return;

		int current = client.player.getInventory().getSelectedSlot();

		// Acts only when the selected slot is one of the pair. In practice mode it stays on the
		// other slot instead of queuing a return.
		if (current == primary) {
			setSlot(client, secondary);
			if (!HssConfig.isPracticeMode()) {
				swapBackSlot  = primary;
				swapBackDelay = 1;
			}
		} else if (current == secondary) {
			setSlot(client, primary);
			if (!HssConfig.isPracticeMode()) {
				swapBackSlot  = secondary;
				swapBackDelay = 1;
			}
		}
	}

	// Weapon category swap helpers

	private static void performWeaponSwap(Minecraft client, int primaryIdx, int secondaryIdx) {
		if (primaryIdx < 0 || primaryIdx >= WEAPONS.length || secondaryIdx < 0 || secondaryIdx >= WEAPONS.length) return;

		Item primItem = WEAPONS[primaryIdx];
		Item secItem  = WEAPONS[secondaryIdx];

		// Find hotbar slots holding these weapon classes
		int primSlot = findItemInHotbar(client, primItem, -1);
		int secSlot  = findItemInHotbar(client, secItem, primSlot);

		if (primSlot == -1 || secSlot == -1 || primSlot == secSlot) return;

		int current = client.player.getInventory().getSelectedSlot();

		if (current == primSlot) {
			setSlot(client, secSlot);
			if (!HssConfig.isPracticeMode()) {
				swapBackSlot  = primSlot;
				swapBackDelay = 1;
			}
		} else if (current == secSlot) {
			setSlot(client, primSlot);
			if (!HssConfig.isPracticeMode()) {
				swapBackSlot  = secSlot;
				swapBackDelay = 1;
			}
		}
	}

	// Core helpers

	/** Checks if an ItemStack is any spear */
	public static boolean isSpear(ItemStack stack) {
		if (stack == null || stack.isEmpty()) return false;
		Item item = stack.getItem();
		return isSpearItem(item);
	}

	public static boolean isSpearItem(Item item) {
		return item == Items.WOODEN_SPEAR
			|| item == Items.STONE_SPEAR
			|| item == Items.COPPER_SPEAR
			|| item == Items.IRON_SPEAR
			|| item == Items.GOLDEN_SPEAR
			|| item == Items.DIAMOND_SPEAR
			|| item == Items.NETHERITE_SPEAR;
	}

	/** Finds the hotbar slot with a spear, preferring the current and configured slots */
	public static int findSpearSlot(Minecraft client) {
		if (client.player == null) return -1;
		// First check current slot
		int current = client.player.getInventory().getSelectedSlot();
		if (isSpear(client.player.getInventory().getItem(current))) return current;

		// Synchronize with our configured spear slot if it is part of the swap layout
		int prim = HssConfig.getPrimarySlot();
		int sec  = HssConfig.getSecondarySlot();
		if (!HssConfig.isWeaponMode()) {
			if (prim >= 0 && prim <= 8 && isSpear(client.player.getInventory().getItem(prim))) return prim;
			if (sec >= 0 && sec <= 8 && isSpear(client.player.getInventory().getItem(sec))) return sec;
		} else {
			// Index 6 in WEAPONS is the spear
			if (prim == 6 || sec == 6) {
				// Matches an exact diamond spear first, and otherwise any spear tier through the
				// category match.
				int found = findItemInHotbar(client, Items.DIAMOND_SPEAR, -1);
				if (found != -1) return found;
			}
		}

		// Otherwise scan the entire hotbar
		for (int i = 0; i < 9; i++) {
			if (isSpear(client.player.getInventory().getItem(i))) return i;
		}
		return -1;
	}

	/**
	 * Finds a hotbar slot to cancel into during the lunge.
	 * Prioritizes the configured hotbar pair, then empty slots, then non-spear slots.
	 */
	public static int findCancelSlot(Minecraft client, int spearSlot) {
		if (client.player == null) return -1;

		// Prioritize the configured hotbar pair
		if (!HssConfig.isWeaponMode()) {
			int prim = HssConfig.getPrimarySlot();
			int sec = HssConfig.getSecondarySlot();
			// The configured partner is returned only when the spear sits on one of the pair. The
			// partner is not checked for contents.
			if (spearSlot == prim && sec >= 0 && sec <= 8) return sec;
			if (spearSlot == sec && prim >= 0 && prim <= 8) return prim;
		}

		// Find empty slot as 2nd choice
		for (int i = 0; i < 9; i++) {
			if (i != spearSlot && client.player.getInventory().getItem(i).isEmpty()) {
				return i;
			}
		}

		// Find a non-spear slot as fallback
		for (int i = 0; i < 9; i++) {
			if (i != spearSlot && !isSpear(client.player.getInventory().getItem(i))) {
				return i;
			}
		}

		return -1;
	}

	/** Finds the first slot in the hotbar (0–8) excluding {@code excludeSlot} that contains {@code target} */
	private static int findItemInHotbar(Minecraft client, Item target, int excludeSlot) {
		// Strict equality search
		for (int i = 0; i < 9; i++) {
			if (i == excludeSlot) continue;
			ItemStack stack = client.player.getInventory().getItem(i);
			if (stack.getItem() == target) return i;
		}
		
		// Category matching search (e.g. a diamond sword template matches any sword tier)
		for (int i = 0; i < 9; i++) {
			if (i == excludeSlot) continue;
			ItemStack stack = client.player.getInventory().getItem(i);
			if (isWeaponCategoryMatch(stack.getItem(), target)) return i;
		}
		
		return -1;
	}

	/** Checks if an item belongs to the weapon category of the template */
	private static boolean isWeaponCategoryMatch(Item actual, Item template) {
		// Only the templates listed in WEAPONS are recognised. Any other template matches nothing.
		if (template == Items.DIAMOND_SWORD) {
			return actual == Items.WOODEN_SWORD || actual == Items.STONE_SWORD || actual == Items.COPPER_SWORD ||
			       actual == Items.IRON_SWORD || actual == Items.GOLDEN_SWORD || actual == Items.DIAMOND_SWORD ||
			       actual == Items.NETHERITE_SWORD;
		}
		if (template == Items.DIAMOND_AXE) {
			return actual == Items.WOODEN_AXE || actual == Items.STONE_AXE || actual == Items.COPPER_AXE ||
			       actual == Items.IRON_AXE || actual == Items.GOLDEN_AXE || actual == Items.DIAMOND_AXE ||
			       actual == Items.NETHERITE_AXE;
		}
		if (template == Items.DIAMOND_SPEAR) {
			return isSpearItem(actual);
		}
		if (template == Items.MACE) {
			return actual == Items.MACE;
		}
		if (template == Items.TRIDENT) {
			return actual == Items.TRIDENT;
		}
		if (template == Items.BOW) {
			return actual == Items.BOW;
		}
		if (template == Items.CROSSBOW) {
			return actual == Items.CROSSBOW;
		}
		if (template == Items.SHIELD) {
			return actual == Items.SHIELD;
		}
		return false;
	}

	/**
	 * Set the player's currently selected hotbar slot
	 *
	 * <p>Updates the inventory's selected slot and notifies the server via a ServerboundSetCarriedItemPacket. Does nothing if no player is present
	 * or if {@code slot} is outside the valid hotbar range (0..8)
	 *
	 * @param client the Minecraft client instance used to access the local player and connection
	 * @param slot the target hotbar slot index (expected range 0 through 8)
	 */
	public static void setSlot(Minecraft client, int slot) {
		// Out-of-range slots are ignored silently. Without a connection, only the local selection
		// changes.
		if (client.player == null || slot < 0 || slot > 8) return;
		client.player.getInventory().setSelectedSlot(slot);
		if (client.getConnection() != null) {
			client.getConnection().send(new ServerboundSetCarriedItemPacket(slot));
		}
		LOG.debug("Swapped active hotbar slot to {}", slot);
	}
}
