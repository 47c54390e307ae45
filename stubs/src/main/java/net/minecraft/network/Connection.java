// Stand-in of Minecraft's network Connection (the stand-in has no network).
package net.minecraft.network;

public class Connection {}
