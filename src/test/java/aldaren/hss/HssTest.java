/*
 * Drives the mod end to end through the text commands that Game.handle reads. It writes hss.json
 * with toggle key 75 before the one start, and reads the loaded key back right after. Before each
 * test, reset releases keys, closes screens, drains pending clicks, clears both saved pairs and
 * the hotbar, and empties the seen log, because every test shares one Minecraft instance and one
 * config file. The click helpers find a label by parsing the lines a draw records and click at
 * that spot, so tests follow the layout rather than fixed coordinates. Each test then checks
 * HssConfig, the saved file, the selected slot or the exact lines in MC.seen.
 */
package aldaren.hss;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aldaren.hss.gui.HssConfigScreen;
import example.Game;

/** Starts the mod once, as the example does, and drives it with the example's input. */
class HssTest {
	/**
	 * The same singleton that Game and the mod use, so anything one test leaves here is seen by
	 * the next unless reset clears it.
	 */
	private static final Minecraft MC = Minecraft.getInstance();
	/**
	 * Relative to the working directory, and the file the mod loads at start, as the first test's
	 * 75 shows; several tests delete or rewrite it.
	 */
	private static final Path CONFIG = Path.of("config", "hss.json");
	/**
	 * The recorded line for a slot packet ends in the 0-based slot and "]". For example, after
	 * hotbarPair and an attack, TO_SLOT + "1]" is the packet for the second hotbar slot.
	 */
	private static final String TO_SLOT = "packet: ServerboundSetCarriedItemPacket[slot=";
	/**
	 * Captured before the first reset sets the key to -1, since afterwards the loaded value is
	 * gone.
	 */
	private static int toggleKeyAtStart;

	@BeforeAll
	static void start() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Written before Game.start so that the load at start-up reads toggleKey 75.
		Files.writeString(CONFIG, "{\"toggleKey\": 75}");
		// @BeforeAll, so the entrypoints run once for the class and the mod's key mappings are
		// added to MC.options only once.
		Game.start();
		toggleKeyAtStart = HssConfig.getToggleKey();
	}

	@BeforeEach
	void reset() {
		// A key still held from the last test would otherwise keep reading as down. Unbinding the
		// lunge mapping stops 82 from reaching it until a test binds it again.
		run("release 75", "release 82", "bind key.hss.lunge_swap -1");
		// With no screen open, clicks and attacks reach the world rather than a screen.
		MC.setScreenAndShow(null);
		// Drops clicks counted but not yet consumed, so the next tick neither attacks nor opens
		// the settings screen. The single | calls both on each pass, and the loop ends only when
		// neither has a click left.
		while (MC.options.keyAttack.consumeClick() | HSS.OPEN_CONFIG.consumeClick()) { }
		HssConfig.setToggleKey(-1);
		// save writes the pair of the mode it is given, as configRules shows. Saving -1,-1 in
		// weapon mode and then in hotbar mode clears both pairs and leaves hotbar mode, with HSS
		// and practice off.
		HssConfig.save(-1, -1, true, false, false);
		HssConfig.save(-1, -1, false, false, false);
		// Ticks with HSS already off, so work left for coming ticks runs now and not inside the
		// next test.
		run("tick 2");
		for (int i = 0; i < 9; i++) MC.player.getInventory().setItem(i, ItemStack.EMPTY);
		// Game slots are 1-based, so this selects index 0.
		run("select 1");
		// Cleared last so that the exact-list checks in the lunge tests see only their own lines.
		MC.seen.clear();
	}

	private static void run(String... lines) {
		// Game.handle prints a line it cannot read and goes on, so a mistyped command shows up
		// only as a later failed assertion.
		for (String line : lines) Game.handle(line);
	}

	/**
	 * 0-based, so after "select 2" this returns 1.
	 */
	private static int selected() { return MC.player.getInventory().getSelectedSlot(); }

	private static JsonObject saved() throws IOException {
		// Reads the file on each call, so it reflects what save wrote and not the config held in
		// memory.
		return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
	}

	/** Hotbar pair of slots 1 and 2 holding a sword and an axe, HSS on. */
	private static void hotbarPair() {
		// put takes 1-based slots, so these fill indexes 0 and 1, the pair saved next.
		run("put 1 diamond_sword", "put 2 diamond_axe");
		HssConfig.save(0, 1, false, true, false);
	}

	private static void openScreen() {
		// Pressing 11 only counts a click on the config mapping. The screen opens on the following
		// tick, which is why the tick is needed before the check.
		run("press 11", "tick");
		assertInstanceOf(HssConfigScreen.class, MC.gui.screen());
	}

	/** Draws the open screen with the mouse at x y and returns the lines drawn. */
	private static List<String> draw(int x, int y) {
		// Marks where this draw's lines begin in the log. The copy keeps later records out of the
		// returned list.
		int from = MC.seen.size();
		run("draw " + x + " " + y);
		return List.copyOf(MC.seen.subList(from, MC.seen.size()));
	}

	/** Where the nth line that starts with what (after its verb) is drawn, or null. */
	private static int[] drawnAt(String what, int nth) {
		// quote makes quotes and glyphs in a label literal. For what "\"OK\"", a line text "OK" at
		// 300,200 colour ... gives {300, 200}.
		Pattern place = Pattern.compile(Pattern.quote(what) + " at (\\d+),(\\d+)");
		// The mouse is at 0,0, so a hover tooltip is drawn only for something placed there.
		for (String line : draw(0, 0)) {
			Matcher m = place.matcher(line);
			// find, not matches, so the verb before and the colour after may vary. Post-decrement
			// counts only matching lines: nth 1 skips the first match and returns the second.
			if (m.find() && nth-- == 0) return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
		}
		return null;
	}

	/** Clicks where the screen draws the label. */
	private static void click(String what, int nth) {
		int[] at = drawnAt(what, nth);
		// at is null when the label is not drawn, and then this line throws. Tests that expect a
		// label to be absent call drawnAt instead. Button 0 is the left button.
		run("click " + at[0] + " " + at[1] + " 0");
	}

	/**
	 * The quotes make it match text lines only, never item lines.
	 */
	private static void click(String label) { click("\"" + label + "\"", 0); }

	// Job 1
	@Test
	void startUpLoadsConfigAndRegistersKeysUnderRexCategory() {
		assertEquals(75, toggleKeyAtStart);
		List<KeyMapping> mappings = MC.options.keyMappings;
		// keyAttack is a separate Options field and not in this list, so the list holds exactly
		// the mod's two mappings, in this order.
		assertEquals(List.of("key.hss.config", "key.hss.lunge_swap"), mappings.stream().map(KeyMapping::getName).toList());
		assertEquals(11, HSS.OPEN_CONFIG.getKey());
		assertEquals(-1, HSS.LUNGE_SWAP.getKey());
		for (KeyMapping mapping : mappings) assertEquals("rex:main", mapping.getCategory().id().toString());
	}

	// Job 2
	@Test
	void configKeyOpensSettingsOverTheOpenScreen() {
		Screen open = new Screen(Component.literal("Inventory")) {};
		MC.setScreenAndShow(open);
		// Only a click is counted, so the inventory screen stays until the tick.
		run("press 11");
		assertSame(open, MC.gui.screen());
		run("tick");
		assertInstanceOf(HssConfigScreen.class, MC.gui.screen());
		// 256 is Esc; closing the settings screen is expected to return to the screen it opened
		// over.
		run("press 256");
		assertSame(open, MC.gui.screen());
	}

	// Job 3
	@Test
	void modMenuOpensSettingsAndClosingReturnsToModMenu() {
		// Shows a Mod Menu screen, then the settings screen built over it by the mod's factory.
		run("modmenu");
		assertInstanceOf(HssConfigScreen.class, MC.gui.screen());
		run("press 256");
		assertEquals("Mod Menu", MC.gui.screen().getTitle().getString());
	}

	// Job 4
	@Test
	void headerButtonTurnsHssOnAndOff() throws IOException {
		openScreen();
		// The label shows the current state, so OFF is the button to click while HSS is off.
		click("HSS: OFF");
		assertTrue(HssConfig.isEnabled());
		assertTrue(saved().get("enabled").getAsBoolean());
		click("HSS: ON");
		assertFalse(HssConfig.isEnabled());
	}

	// Job 5
	@Test
	void modeSwitchKeepsAPairPerMode() {
		// Hotbar pair 0,1 with HSS off; switching to weapon mode is expected to show that mode's
		// own pair, left unset by reset.
		HssConfig.save(0, 1, false, false, false);
		openScreen();
		click("Mode: Hotbar");
		assertTrue(HssConfig.isWeaponMode());
		assertEquals(-1, HssConfig.getPrimarySlot());
		// In these tests, nth 0 is the Source row and nth 1 the Swap With row.
		click("item Bow", 0);
		click("item Mace", 1);
		click("Mode: Weapons");
		assertFalse(HssConfig.isWeaponMode());
		// Switching back restores the hotbar pair, while the weapon pair chosen above is kept.
		assertEquals(0, HssConfig.getPrimarySlot());
		assertEquals(1, HssConfig.getSecondarySlot());
		assertEquals(3, HssConfig.getWeaponPrimary());
		assertEquals(5, HssConfig.getWeaponSecondary());
	}

	// Job 6
	@Test
	void practiceButtonTurnsPracticeOnAndOff() throws IOException {
		openScreen();
		click("Practice: OFF");
		assertTrue(HssConfig.isPracticeMode());
		assertTrue(saved().get("practiceMode").getAsBoolean());
		click("Practice: ON");
		assertFalse(HssConfig.isPracticeMode());
	}

	// Job 7, with the rules of the two rows and OK
	@Test
	void sourceAndSwapWithAreChosenAndConfirmed() throws IOException {
		run("put 1 diamond_sword", "put 2 diamond_axe");
		openScreen();
		// The Swap With row is not drawn until a Source is chosen.
		assertNull(drawnAt("\"Swap With\"", 0));
		click("item Diamond Sword", 0);
		// OK is not drawn while Swap With is still unset.
		assertNull(drawnAt("\"OK\"", 0));
		// The Swap With row shows no slot 1 and ignores a click there.
		assertEquals(drawnAt("\"1\"", 0)[0] + 11, drawnAt("\"—\"", 0)[0]);
		click("\"—\"", 0);
		assertEquals(-1, HssConfig.getSecondarySlot());
		click("item Diamond Axe", 1);
		// A new Source equal to Swap With clears Swap With.
		click("item Diamond Axe", 0);
		assertEquals(1, HssConfig.getPrimarySlot());
		assertEquals(-1, HssConfig.getSecondarySlot());
		click("item Diamond Sword", 1);
		// OK saves and closes, storing the pair as indexes: the axe at 1 and the sword at 0.
		click("OK");
		assertNull(MC.gui.screen());
		assertEquals(1, saved().get("hotbarPrimary").getAsInt());
		assertEquals(0, saved().get("hotbarSecondary").getAsInt());
	}

	// Job 8
	@Test
	void keybindButtonTakesTheNextKeyEscClearsAClickCancels() {
		openScreen();
		click("KB");
		// The next key pressed after the button is clicked becomes the toggle key.
		run("press 75");
		assertEquals(75, HssConfig.getToggleKey());
		click("KB");
		// A click while waiting cancels, so the key stays 75 and the screen stays open.
		run("click 0 0 0");
		assertEquals(75, HssConfig.getToggleKey());
		assertInstanceOf(HssConfigScreen.class, MC.gui.screen());
		click("KB");
		// Esc while waiting unbinds the key (-1) and does not close the screen.
		run("press 256");
		assertEquals(-1, HssConfig.getToggleKey());
		assertInstanceOf(HssConfigScreen.class, MC.gui.screen());
	}

	// Job 9
	@Test
	void closeGlyphEscAndConfigKeySaveAndClose() throws IOException {
		for (String close : new String[] {"glyph", "press 256", "press 11"}) {
			// Deleting the file first means its existence afterwards proves that this way of
			// closing saved.
			Files.delete(CONFIG);
			openScreen();
			if (close.equals("glyph")) click("✕"); else run(close);
			assertNull(MC.gui.screen(), close);
			assertTrue(Files.exists(CONFIG), close);
		}
	}

	// Job 10
	@Test
	void screenDrawsPanelRowsAndHoverTooltips() {
		run("put 1 diamond_sword");
		openScreen();
		List<String> lines = draw(0, 0);
		// The screen is 854x480, so a 340x224 panel centred in it runs from (854-340)/2 = 257 to
		// 597 and from (480-224)/2 = 128 to 352.
		assertTrue(lines.contains("fill 257,128 to 597,352 colour 4C000000"));
		assertTrue(lines.contains("text \"HotbarSlotSwapper\" at 265,135 colour FFFF0000"));
		assertTrue(lines.contains("item Diamond Sword at 299,197"));
		assertTrue(lines.contains("centred text \"Source\" at 427,180 colour FFA0A0A0"));
		// Each anchor is found from the drawn lines, then hovered, and the tooltip is expected at
		// the mouse position. The empty slot 3 is drawn as the text "3".
		int[] button = drawnAt("\"HSS: OFF\"", 0), sword = drawnAt("item Diamond Sword", 0), empty = drawnAt("\"3\"", 0);
		assertTrue(draw(button[0], button[1]).contains("tooltip \"HSS is OFF (Click to Enable)\" at " + button[0] + "," + button[1]));
		assertTrue(draw(sword[0], sword[1]).contains("tooltip \"Diamond Sword\" at " + sword[0] + "," + sword[1]));
		assertTrue(draw(empty[0], empty[1]).contains("tooltip \"Hotbar Slot 3\" at " + empty[0] + "," + empty[1]));
	}

	// Job 11
	@Test
	void toggleKeyFlipsOncePerPressOutsideScreens() throws IOException {
		HssConfig.setToggleKey(75);
		// hold marks 75 down over two ticks, yet HSS is expected to flip only once.
		run("hold 75", "tick 2");
		assertTrue(HssConfig.isEnabled());
		assertTrue(saved().get("enabled").getAsBoolean());
		// The tick after release lets the key be seen as up, so the next hold counts as a new
		// press and flips HSS back.
		run("release 75", "tick", "hold 75", "tick");
		assertFalse(HssConfig.isEnabled());
		// With the settings screen open from press 11, holding the key is expected to change
		// nothing.
		run("release 75", "press 11", "tick", "hold 75", "tick 2");
		assertFalse(HssConfig.isEnabled());
	}

	// Job 12
	@Test
	void attackInPairSwapsAndSwapsBackNextTick() {
		hotbarPair();
		// With the sword at index 0 selected, an attack selects index 1 and sends its packet.
		run("attack entity");
		assertEquals(1, selected());
		assertTrue(MC.seen.contains(TO_SLOT + "1]"));
		run("tick");
		assertEquals(0, selected());
		assertTrue(MC.seen.contains(TO_SLOT + "0]"));
		// With no screen open, button 0 equals keyAttack's key 0, so the click counts an
		// attack-key press and the tick swaps as a direct attack does.
		run("click 5 5 0", "tick");
		assertEquals(1, selected());
		// The tick first swaps back to 0, then the block attack swaps again to 1.
		run("tick", "attack block");
		assertEquals(1, selected());
	}

	@Test
	void swapRules() {
		hotbarPair();
		// "select 5" is index 4, outside the pair.
		run("select 5", "attack entity");
		assertEquals(4, selected(), "a slot outside the pair");
		HssConfig.save(0, 1, false, false, false);
		// "tick" lets the earlier swap settle before the attack with HSS off.
		run("select 1", "tick", "attack entity");
		assertEquals(0, selected(), "HSS off");
		HssConfig.save(0, -1, false, true, false);
		run("attack entity");
		assertEquals(0, selected(), "pair unset");
		HssConfig.save(0, 1, false, true, false);
		MC.setScreenAndShow(new Screen(Component.literal("Chat")) {});
		run("attack entity");
		assertEquals(0, selected(), "screen open");
		MC.setScreenAndShow(null);
		// Practice on: two attacks in one tick give one swap, the next tick brings no swap-back,
		// and a later attack swaps from 1 back to 0.
		HssConfig.save(0, 1, false, true, true);
		run("attack entity", "attack block");
		assertEquals(1, selected(), "one swap a tick");
		run("tick");
		assertEquals(1, selected(), "practice stays");
		run("attack entity");
		assertEquals(0, selected());
	}

	// Job 13
	@Test
	void weaponModeSwapsBetweenAnyTierOfTheTwoTypes() {
		// The iron sword is at index 3 and the golden axe at index 6; weapon mode with pair 0 and
		// 1 is expected to go 3 to 6 and back on the tick.
		run("put 4 iron_sword", "put 7 golden_axe", "select 4");
		HssConfig.save(0, 1, true, true, false);
		run("attack entity");
		assertEquals(6, selected());
		run("tick");
		assertEquals(3, selected());
	}

	@Test
	void weaponModeRules() {
		run("put 2 stone_spear", "put 5 mace", "select 2");
		HssConfig.save(6, 5, true, true, false);
		run("attack entity");
		assertEquals(4, selected(), "any spear and the mace");
		// The tick runs first so that the swap-back lands before the mace is removed; with the
		// mace gone, the attack keeps index 1.
		run("tick", "put 5 air", "select 2", "tick", "attack entity");
		assertEquals(1, selected(), "one type missing");
	}

	// Job 14
	@Test
	void lungeKeyRunsTheSpearCycle() {
		// Sword at index 0, spear at index 2, lunge bound to 82, and no pair with HSS on.
		run("put 1 diamond_sword", "put 3 diamond_spear", "bind key.hss.lunge_swap 82");
		HssConfig.save(-1, -1, false, true, false);
		run("hold 82", "tick");
		// The log must equal exactly these four lines, which is why reset empties it. "selected
		// slot 2" is showSlot's 1-based line, written only when the selection changes.
		assertEquals(List.of(TO_SLOT + "2]", "attack: piercing STAB with Diamond Spear", TO_SLOT + "1]", "selected slot 2"), MC.seen);
		run("release 82", "tick");
		assertEquals(2, selected());
	}

	@Test
	void lungeRules() {
		run("put 2 diamond_sword", "put 3 iron_spear", "put 6 diamond_axe", "bind key.hss.lunge_swap 82");
		HssConfig.save(2, 5, false, true, false);
		run("hold 82", "tick");
		// Pair 2 and 5: index 2 holds the spear, and the lunge is expected to end on index 5.
		assertEquals(5, selected(), "the configured partner");
		// A rapid swap waits while the lunge's swap-back is pending.
		HssConfig.save(1, 2, false, true, false);
		// Release without a tick leaves the lunge's swap-back pending while the attack is tried.
		run("release 82", "select 2", "attack entity");
		assertEquals(1, selected(), "swap-back pending");
		HssConfig.save(-1, -1, false, true, false);
		for (int i = 1; i <= 9; i++) run("put " + i + " wooden_spear");
		// Every slot but index 7 holds a spear; the lunge is expected to end on that bow.
		run("put 8 bow", "tick", "select 1", "hold 82", "tick");
		assertEquals(7, selected(), "a non-spear");
		run("release 82", "tick");
		for (int i = 1; i <= 9; i++) run("put " + i + " air");
		MC.seen.clear();
		run("hold 82", "tick");
		// With no spear anywhere, not even a slot change is recorded.
		assertEquals(List.of(), MC.seen, "no spear");
	}

	// Job 15
	@Test
	void savedSettingsLoadAtNextStartAndOldFilesFillTheActivePair() throws IOException {
		HssConfig.setToggleKey(75);
		HssConfig.save(2, 5, false, true, true);
		HssConfig.setEnabled(false);
		HssConfig.setToggleKey(-1);
		// The toggle key, HSS and practice changed in memory after the save are expected to come
		// back from the file.
		HssConfig.load();
		assertTrue(HssConfig.isEnabled());
		assertTrue(HssConfig.isPracticeMode());
		assertEquals(75, HssConfig.getToggleKey());
		assertEquals(5, HssConfig.getSecondarySlot());
		// An older file with only primary and secondary in weapon mode fills the weapon pair.
		// hotbarPrimary, which this file lacks, is expected to stay 2 from the save above.
		Files.writeString(CONFIG, "{\"weaponMode\": true, \"primary\": 3, \"secondary\": 4}");
		HssConfig.load();
		assertEquals(3, HssConfig.getWeaponPrimary());
		assertEquals(4, HssConfig.getWeaponSecondary());
		assertEquals(2, HssConfig.getHotbarPrimary());
	}

	@Test
	void configRules() throws IOException {
		Files.delete(CONFIG);
		HssConfig.load();
		// Loading with no file does not create one, and the defaults are unset pairs with HSS off.
		assertFalse(Files.exists(CONFIG));
		assertEquals(-1, HssConfig.getPrimarySlot());
		assertFalse(HssConfig.isEnabled());
		Files.writeString(CONFIG, "{\"toggleKey\": 0}");
		HssConfig.load();
		assertEquals(-1, HssConfig.getToggleKey(), "0 reads as unbound");
		for (String broken : List.of("", "{\"enabled\": tru", "{\"toggleKey\": \"x\"}")) {
			Files.writeString(CONFIG, broken);
			// Empty, cut-off and wrongly typed files must each load without an exception escaping.
			assertDoesNotThrow(HssConfig::load, "the start goes on with [" + broken + "]");
		}
		HssConfig.save(1, 2, false, false, false);
		HssConfig.save(3, 4, true, false, false);
		JsonObject file = saved();
		// After saving hotbar 1,2 and then weapon 3,4, primary and secondary mirror the active
		// weapon pair, 3 and 4, while both stored pairs are kept.
		assertEquals(List.of(3, 4, 1, 2, 3, 4), List.of(file.get("primary").getAsInt(), file.get("secondary").getAsInt(),
			file.get("hotbarPrimary").getAsInt(), file.get("hotbarSecondary").getAsInt(),
			file.get("weaponPrimary").getAsInt(), file.get("weaponSecondary").getAsInt()));
	}
}
