// Stand-in for the game's Screen: the base that the game sizes, draws and passes input to.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	private final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) { this.title = title; }

	public Component getTitle() { return title; }

	/** Called by the game when the screen is shown. */
	public final void init(Minecraft minecraft, Font font, int width, int height) {
		this.minecraft = minecraft;
		this.font = font;
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {}

	public boolean isPauseScreen() { return true; }
	public boolean isInGameUi() { return false; }

	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		extractTransparentBackground(context);
	}

	public void extractTransparentBackground(GuiGraphicsExtractor context) {}

	/** Draws the screen's widgets; the base has none. */
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

	/**
	 * Always false here; the game's Screen passes clicks on to its child widgets.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }

	/**
	 * Always false here; the game's Screen calls onClose on Escape when shouldCloseOnEsc allows
	 * it.
	 */
	public boolean keyPressed(KeyEvent event) { return false; }

	public void onClose() { minecraft.setScreenAndShow(null); }
}
