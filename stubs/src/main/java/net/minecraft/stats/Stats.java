// Stand-in of Minecraft's Stats.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("custom");
    public static final StatType<Item> f_12982_ = new StatType<>("used");
    /**
     * Registers the id only; Minecraft also makes the stat here.
     */
    public static final ResourceLocation f_12939_ = Registry.m_122961_(BuiltInRegistries.f_256771_, "minecraft:fish_caught", new ResourceLocation("fish_caught"));
}
