// Stand-in of Minecraft's ItemDisplayContext.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GROUND, GUI, FIXED }
