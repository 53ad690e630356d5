// Stand-in for the game's sound list: the sound that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.button.click"));

	private SoundEvents() {}
}
