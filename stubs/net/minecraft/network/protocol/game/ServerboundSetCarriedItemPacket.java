// Stand-in for the packet that tells the server which hotbar slot (0 to 8) is held.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {
}
