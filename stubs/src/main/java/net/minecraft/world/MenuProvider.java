// Stand-in of Minecraft's MenuProvider.
package net.minecraft.world;

public interface MenuProvider {}
