// Stand-in for the game's font; the renderer is not rebuilt, so it measures and draws nothing.
package net.minecraft.client.gui;

public class Font {
}
