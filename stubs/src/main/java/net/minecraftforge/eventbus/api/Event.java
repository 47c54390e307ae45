// Stand-in of Forge's Event base class.
package net.minecraftforge.eventbus.api;

public class Event {}
