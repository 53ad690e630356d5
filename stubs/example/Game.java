// The example that does the game's part, on the stand-ins of stubs/: it loads the mod from fabric.mod.json as
// Fabric Loader would, then reads one input a line from standard input and hands it on as the game would.
// It is not part of the mod's jar.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Only the first modmenu entrypoint is used here, while Mod Menu itself gathers every one that
 * mods declare.
 */
public final class Game {
	private static final Minecraft MC = Minecraft.getInstance();
	private static ModMenuApi modMenu;
	private static int shownSlot;

	private Game() {}

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			handle(line);
		}
	}

	/** Calls each "client" entrypoint of fabric.mod.json, keeps the "modmenu" one, and enters a world. */
	public static void start() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
		MC.player = new Player();
		MC.level = new Level();
		MC.gameMode = new MultiPlayerGameMode(MC);
	}

	/**
	 * Only a plain class name is read here and its no-argument constructor run; Fabric Loader also
	 * accepts an object with a value key, and a Class::member reference to a field or method.
	 */
	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getConstructor().newInstance();
	}

	/** Hands one line of input to the game. A line it cannot read is named and skipped. */
	public static void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "" -> { }
				case "put" -> MC.player.getInventory().setItem(slot(words[1]), new ItemStack(item(words[2])));
				case "select" -> MC.player.getInventory().setSelectedSlot(slot(words[1]));
				case "press" -> press(number(words[1]));
				case "hold", "release" -> hold(number(words[1]), words[0].equals("hold"));
				case "bind" -> mapping(words[1]).setKey(number(words[2]));
				case "click" -> click(number(words[1]), number(words[2]), number(words[3]));
				case "attack" -> attack(words[1]);
				case "tick" -> tick(words.length > 1 ? number(words[1]) : 1);
				case "modmenu" -> openModMenu();
				case "draw" -> draw(number(words[1]), number(words[2]));
				default -> throw new IllegalArgumentException("unknown word " + words[0]);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("cannot read \"" + line + "\": a number or a name is missing");
		} catch (IllegalArgumentException e) {
			System.out.println("cannot read \"" + line + "\": " + e.getMessage());
		}
		showSlot();
	}

	private static int number(String word) {
		try {
			return Integer.parseInt(word);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad number " + word);
		}
	}

	/** Slots are numbered 1 to 9, as the hotbar shows them. */
	private static int slot(String word) {
		int slot = number(word);
		if (slot < 1 || slot > 9) throw new IllegalArgumentException("slot " + word + " is not 1 to 9");
		return slot - 1;
	}

	private static Item item(String name) {
		try {
			return (Item) Items.class.getField(name.toUpperCase(Locale.ROOT)).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("unknown item " + name);
		}
	}

	private static KeyMapping mapping(String name) {
		for (KeyMapping mapping : MC.options.keyMappings) {
			if (mapping.getName().equals(name)) return mapping;
		}
		throw new IllegalArgumentException("unknown key mapping " + name);
	}

	/** The open screen takes the key first; else each key mapping bound to it counts a click. */
	private static void press(int key) {
		KeyEvent event = new KeyEvent(key);
		Screen screen = MC.gui.screen();
		if (screen != null && screen.keyPressed(event)) return;
		for (KeyMapping mapping : MC.options.keyMappings) {
			if (mapping.matches(event)) mapping.click();
		}
	}

	/**
	 * Holding only marks the key and its mappings down and counts no click, and press only counts
	 * clicks; in the game one key press does both.
	 */
	private static void hold(int key, boolean down) {
		KeyEvent event = new KeyEvent(key);
		InputConstants.setKeyDown(key, down);
		for (KeyMapping mapping : MC.options.keyMappings) {
			if (mapping.matches(event)) mapping.setDown(down);
		}
	}

	/** A click goes to the open screen; in the world, the attack button clicks the attack key. */
	private static void click(int x, int y, int button) {
		Screen screen = MC.gui.screen();
		if (screen != null) {
			screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
		} else if (button == MC.options.keyAttack.getKey()) {
			MC.options.keyAttack.click();
		}
	}

	private static void attack(String target) {
		switch (target) {
			case "entity" -> {
				Entity entity = new Entity();
				AttackEntityCallback.EVENT.invoker().interact(MC.player, MC.level, InteractionHand.MAIN_HAND, entity, new EntityHitResult(entity));
			}
			case "block" -> AttackBlockCallback.EVENT.invoker().interact(MC.player, MC.level, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), Direction.UP);
			default -> throw new IllegalArgumentException("unknown target " + target + " (entity or block)");
		}
	}

	private static void tick(int count) {
		for (int i = 0; i < count; i++) {
			MC.level.tick();
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
			showSlot();
		}
	}

	/** Mod Menu shows its own screen, which Esc closes, and the mod's settings screen over it from the factory. */
	private static void openModMenu() {
		Screen modMenuScreen = new Screen(Component.literal("Mod Menu")) {
			@Override
			public boolean keyPressed(KeyEvent event) {
				if (event.isEscape()) onClose();
				return event.isEscape();
			}
		};
		MC.setScreenAndShow(modMenuScreen);
		// The settings screen opens here at once over Mod Menu's screen, whereas Mod Menu builds
		// it only when the mod's configure button is clicked.
		MC.setScreenAndShow(modMenu.getModConfigScreenFactory().create(modMenuScreen));
	}

	private static void draw(int mouseX, int mouseY) {
		Screen screen = MC.gui.screen();
		if (screen == null) throw new IllegalArgumentException("no screen is open");
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractBackground(graphics, mouseX, mouseY, 0);
		screen.extractRenderState(graphics, mouseX, mouseY, 0);
		graphics.lines().forEach(MC::record);
	}

	private static void showSlot() {
		int slot = MC.player.getInventory().getSelectedSlot();
		if (slot != shownSlot) {
			shownSlot = slot;
			MC.record("selected slot " + (slot + 1));
		}
	}
}
