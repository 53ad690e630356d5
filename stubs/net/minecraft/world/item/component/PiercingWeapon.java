// Stand-in for the game's piercing weapon component, which spears carry.
package net.minecraft.world.item.component;

public record PiercingWeapon() {
}
