// Stand-in for the renderer's draw list: it paints nothing, and keeps each call as a readable line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
	private final List<String> lines = new ArrayList<>();

	public List<String> lines() { return lines; }

	public void fill(int x1, int y1, int x2, int y2, int color) {
		lines.add(String.format("fill %d,%d to %d,%d colour %08X", x1, y1, x2, y2, color));
	}

	public void outline(int x, int y, int width, int height, int color) {
		lines.add(String.format("outline %d,%d size %dx%d colour %08X", x, y, width, height, color));
	}

	/**
	 * Font and shadow are ignored, unlike the game, which shadows the text when shadow is true.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		lines.add(String.format("text \"%s\" at %d,%d colour %08X", text, x, y, color));
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		lines.add(String.format("centred text \"%s\" at %d,%d colour %08X", text, x, y, color));
	}

	public void item(ItemStack stack, int x, int y) {
		lines.add(String.format("item %s at %d,%d", stack.getHoverName().getString(), x, y));
	}

	public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
		lines.add(String.format("tooltip \"%s\" at %d,%d", text.getString(), x, y));
	}
}
