package aldaren.hss;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores and persists user configuration for the HSS mod in config/hss.json.
 */
public class HssConfig {
	private static final Logger LOG = LoggerFactory.getLogger("HSS/Config");
	private static final Path   CONFIG_PATH = Path.of("config", "hss.json");
	private static final Gson   GSON        = new GsonBuilder().setPrettyPrinting().create();

	// Hotbar Mode settings
	private static int hotbarPrimary   = -1;
	/**
	 * A slot or index of -1 means unset. performRapidSwap does nothing while either value of the
	 * active pair is negative.
	 */
	private static int hotbarSecondary = -1;

	// Weapon Mode settings
	private static int weaponPrimary   = -1;
	private static int weaponSecondary = -1;

	// State configurations
	private static boolean weaponMode    = false;
	private static boolean enabled       = false; // Disabled by default, toggled via keybind
	private static boolean practiceMode   = false; // When true, stays on the target slot
	/**
	 * toggleKey is not a save() parameter. Whatever this field holds at the time is written out.
	 */
	private static int toggleKey         = InputConstants.UNKNOWN.getValue();

	/**
	 * A missing file keeps the defaults. An empty or malformed file, or a value of the wrong type,
	 * is logged and does not stop the start; fields read before the fault keep what they read.
	 */
	public static void load() {
		try {
			if (Files.exists(CONFIG_PATH)) {
				String json = Files.readString(CONFIG_PATH);
				JsonObject obj = GSON.fromJson(json, JsonObject.class);

				// A missing boolean reads as false. weaponMode is read first because the slot
				// fallbacks below depend on it.
				weaponMode    = obj.has("weaponMode")    && obj.get("weaponMode").getAsBoolean();
				enabled       = obj.has("enabled")       && obj.get("enabled").getAsBoolean();
				practiceMode  = obj.has("practiceMode")  && obj.get("practiceMode").getAsBoolean();
				toggleKey     = obj.has("toggleKey")     ? obj.get("toggleKey").getAsInt() : InputConstants.UNKNOWN.getValue();
				// Normalises stored values of zero or below to unbound, which HSS treats as "no
				// toggle key".
				if (toggleKey <= 0) {
					toggleKey = InputConstants.UNKNOWN.getValue();
				}

				// Read Hotbar Mode slots
				if (obj.has("hotbarPrimary")) {
					hotbarPrimary = obj.get("hotbarPrimary").getAsInt();
				} else if (!weaponMode && obj.has("primary")) {
					hotbarPrimary = obj.get("primary").getAsInt();
				}

				if (obj.has("hotbarSecondary")) {
					hotbarSecondary = obj.get("hotbarSecondary").getAsInt();
				} else if (!weaponMode && obj.has("secondary")) {
					hotbarSecondary = obj.get("secondary").getAsInt();
				}

				// Read Weapon Mode slots
				if (obj.has("weaponPrimary")) {
					weaponPrimary = obj.get("weaponPrimary").getAsInt();
				} else if (weaponMode && obj.has("primary")) {
					weaponPrimary = obj.get("primary").getAsInt();
				}

				if (obj.has("weaponSecondary")) {
					weaponSecondary = obj.get("weaponSecondary").getAsInt();
				} else if (weaponMode && obj.has("secondary")) {
					weaponSecondary = obj.get("secondary").getAsInt();
				}

				LOG.info("Loaded HSS config: hotbar=({}, {}), weapon=({}, {}), weaponMode={}, enabled={}, practiceMode={}, toggleKey={}",
					hotbarPrimary, hotbarSecondary, weaponPrimary, weaponSecondary, weaponMode, enabled, practiceMode, toggleKey);
			} else {
				LOG.info("HSS config file not found, using defaults");
			}
		} catch (IOException | RuntimeException e) {
			LOG.error("Failed to read HSS config", e);
		}
	}

	/**
	 * The passed pair goes only into the mode selected by weapons; the other mode's pair is
	 * written from memory unchanged. Example: save(2, 5, false, ...) writes hotbar=(2, 5),
	 * primary=2, secondary=5, and leaves the weapon pair as it was.
	 */
	public static void save(int primary, int secondary, boolean weapons, boolean isEnabled, boolean isPractice) {
		// Write to the appropriate mode's fields first based on the mode passed in
		if (weapons) {
			weaponPrimary   = primary;
			weaponSecondary = secondary;
		} else {
			hotbarPrimary   = primary;
			hotbarSecondary = secondary;
		}

		// Update state
		weaponMode    = weapons;
		enabled       = isEnabled;
		practiceMode  = isPractice;

		// Prepare JSON representation
		JsonObject obj = new JsonObject();
		// Active pair, also read by load() as a fallback for the active mode
		obj.addProperty("primary",   primary);
		obj.addProperty("secondary", secondary);

		// Distinct persistent configurations for both modes
		obj.addProperty("hotbarPrimary",   hotbarPrimary);
		obj.addProperty("hotbarSecondary", hotbarSecondary);
		obj.addProperty("weaponPrimary",   weaponPrimary);
		obj.addProperty("weaponSecondary", weaponSecondary);

		// State flags
		obj.addProperty("weaponMode",   weaponMode);
		obj.addProperty("enabled",      enabled);
		obj.addProperty("practiceMode", practiceMode);
		obj.addProperty("toggleKey",    toggleKey);

		try {
			// Creates the config directory on first save. On a write failure the in-memory fields
			// are already updated, and only the file falls behind.
			Files.createDirectories(CONFIG_PATH.getParent());
			Files.writeString(CONFIG_PATH, GSON.toJson(obj));
			LOG.info("Saved HSS config: primary={}, secondary={}, hotbar=({}, {}), weapon=({}, {}), weaponMode={}, enabled={}, practiceMode={}, toggleKey={}",
				primary, secondary, hotbarPrimary, hotbarSecondary, weaponPrimary, weaponSecondary, weaponMode, enabled, practiceMode, toggleKey);
		} catch (IOException e) {
			LOG.error("Failed to write HSS config", e);
		}
	}

	/**
	 * In weapon mode these values are indices into SwapHandler.WEAPONS. In hotbar mode they are
	 * hotbar slots 0..8.
	 */
	public static int getPrimarySlot() {
		return weaponMode ? weaponPrimary : hotbarPrimary;
	}

	public static int getSecondarySlot() {
		return weaponMode ? weaponSecondary : hotbarSecondary;
	}

	public static int getHotbarPrimary() { return hotbarPrimary; }
	public static int getHotbarSecondary() { return hotbarSecondary; }
	public static int getWeaponPrimary() { return weaponPrimary; }
	public static int getWeaponSecondary() { return weaponSecondary; }

	public static boolean isWeaponMode() { return weaponMode; }

	public static boolean isEnabled() { return enabled; }
	/**
	 * The setters change memory only. The value reaches the file on the next save().
	 */
	public static void setEnabled(boolean value) { enabled = value; }

	public static boolean isPracticeMode() { return practiceMode; }
	public static void setPracticeMode(boolean value) { practiceMode = value; }

	public static int getToggleKey() { return toggleKey; }
	public static void setToggleKey(int key) { toggleKey = key; }
}
