// Stand-in for the game's entity: something that can be attacked.
package net.minecraft.world.entity;

public class Entity {
}
