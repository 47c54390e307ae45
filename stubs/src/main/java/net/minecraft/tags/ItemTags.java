// Stand-in of Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    /**
     * Minecraft's tag also lists cooked fish.
     */
    public static final TagKey<Item> f_13156_ = TagKey.of("item", "fishes", "cod", "salmon", "pufferfish", "tropical_fish");
}
