package aldaren.hss;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import aldaren.hss.gui.HssConfigScreen;

/**
 * Client entry point. It registers the two key mappings and routes the tick and attack callbacks
 * into SwapHandler.
 */
public class HSS implements ClientModInitializer {
	public static final String MOD_ID      = "hss";
	public static final String MOD_NAME    = "HSS";
	public static final String MOD_VERSION = "1.0.1";

	private static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
	/**
	 * Remembers the toggle key's state from the last tick, so holding the key flips the enabled
	 * flag only once per press.
	 */
	private static boolean toggleKeyWasDown = false;

	// KeyMappings
	public static KeyMapping OPEN_CONFIG;
	public static KeyMapping LUNGE_SWAP;

	@Override
	public void onInitializeClient() {
		LOG.info("[{} v{}] Initialising client side", MOD_NAME, MOD_VERSION);

		// Load configuration on startup
		HssConfig.load();

		// Look up the shared REX category dynamically via reflection
		Identifier categoryId = Identifier.fromNamespaceAndPath("rex", "main");
		KeyMapping.Category rexCategory = null;

		// Reflection avoids any compile-time dependency on Pancreas. Catching Throwable covers a
		// missing class, a missing field and a value of the wrong type. In each of these cases
		// rexCategory stays null and the block below supplies a category instead.
		try {
			Class<?> pancreasClass = Class.forName("aldaren.pancreas.Pancreas");
			try {
				Field field = pancreasClass.getField("CATEGORY_REX");
				rexCategory = (KeyMapping.Category) field.get(null);
			} catch (NoSuchFieldException e) {
				// Fall back to the CATEGORY_PANCREAS field
				Field field = pancreasClass.getField("CATEGORY_PANCREAS");
				rexCategory = (KeyMapping.Category) field.get(null);
			}
		} catch (Throwable ignored) {
			// Pancreas/REX category not available, use a self-contained category
		}

		if (rexCategory == null) {
			// If registration rejects the id, the catch builds a plain Category instance with the
			// same id instead.
			try {
				rexCategory = KeyMapping.Category.register(categoryId);
			} catch (IllegalArgumentException e) {
				// Already registered, create a category instance directly
				rexCategory = new KeyMapping.Category(categoryId);
			}
		}

		// Key to open the in-game settings GUI
		OPEN_CONFIG = new KeyMapping(
			"key.hss.config",
			11,
			rexCategory
		);

		// Key for continuous spear poke cycle
		LUNGE_SWAP = new KeyMapping(
			"key.hss.lunge_swap",
			InputConstants.UNKNOWN.getValue(), // Default unbound
			rexCategory
		);

		KeyMappingHelper.registerKeyMapping(OPEN_CONFIG);
		KeyMappingHelper.registerKeyMapping(LUNGE_SWAP);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Runs before any new swap so that a pending swap-back is applied and cleared first.
			// Otherwise performRapidSwap would bail out on the still-pending slot.
			SwapHandler.onClientTick(client);

			// Handle opening the HSS configuration screen via the keybind
			while (OPEN_CONFIG.consumeClick()) {
				Screen current = client.gui != null ? client.gui.screen() : null;
				client.setScreenAndShow(new HssConfigScreen(current));
			}

			// Handle toggle master enabled key press (only works when NO screen is open)
			Screen currentScreen = client.gui != null ? client.gui.screen() : null;
			int tKey = HssConfig.getToggleKey();
			// A key value of zero or below means unbound, which matches how HssConfig.load
			// normalises it.
			if (tKey > 0 && currentScreen == null) {
				boolean isDown = InputConstants.isKeyDown(tKey);
				if (isDown && !toggleKeyWasDown) {
					// Toggle state and save
					HssConfig.setEnabled(!HssConfig.isEnabled());
					// Re-saves the current active pair unchanged, so the only persisted change is
					// the enabled flag.
					HssConfig.save(
						HssConfig.getPrimarySlot(),
						HssConfig.getSecondarySlot(),
						HssConfig.isWeaponMode(),
						HssConfig.isEnabled(),
						HssConfig.isPracticeMode()
					);
				}
				toggleKeyWasDown = isDown;
			} else {
				// Cleared while a screen is open or the key is unbound. A key still held when the
				// screen closes therefore counts as a fresh press.
				toggleKeyWasDown = false;
			}

			// Process continuous lunge swap or rapid swap if in game and NO GUI is open
			if (client.player != null && currentScreen == null) {
				// The lunge key takes priority. While it is held, attack clicks are not consumed
				// here.
				if (LUNGE_SWAP.isDown()) {
					SwapHandler.performContinuousLunge(client);
				} else if (client.options.keyAttack.consumeClick()) {
					SwapHandler.performRapidSwap(client);
				}
			}
		});

		// Trigger swap handler when attacking entities
		AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
			// Only trigger on the local client
			if (player == Minecraft.getInstance().player) {
				SwapHandler.performRapidSwap(Minecraft.getInstance());
			}
			// PASS lets normal attack handling continue, so the swap is added alongside the
			// attack.
			return InteractionResult.PASS;
		});

		// Ensure swap triggers when mining/breaking blocks
		AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
			if (player == Minecraft.getInstance().player) {
				SwapHandler.performRapidSwap(Minecraft.getInstance());
			}
			return InteractionResult.PASS;
		});
	}
}
