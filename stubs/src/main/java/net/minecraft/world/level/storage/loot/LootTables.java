// Stand-in of Minecraft's LootTables: fishing (fish, junk and treasure) and the four fish.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class LootTables {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTables() {
        LootTable fish = new LootTable(List.of(e(Items.COD, 60, 0), e(Items.SALMON, 25, 0), e(Items.TROPICAL_FISH, 2, 0), e(Items.PUFFERFISH, 13, 0)));
        // The junk and treasure lists hold fewer items than Minecraft's fishing tables, and the
        // bow here carries no enchantment, unlike Minecraft's treasure bow.
        LootTable junk = new LootTable(List.of(e(Items.LEATHER_BOOTS, 10, 0), e(Items.STICK, 5, 0), e(Items.BONE, 10, 0), e(Items.STRING, 5, 0), e(Items.BOWL, 10, 0), e(Items.LILY_PAD, 17, 0)));
        LootTable treasure = new LootTable(List.of(e(Items.NAME_TAG, 1, 0), e(Items.SADDLE, 1, 0), e(Items.NAUTILUS_SHELL, 1, 0), e(Items.BOW, 1, 0)));
        tables.put(BuiltInLootTables.f_78720_, new LootTable(List.of(e(fish, 85, -1), e(junk, 10, -2), e(treasure, 5, 2))));
        for (Item item : List.of(Items.COD, Items.SALMON, Items.PUFFERFISH, Items.TROPICAL_FISH)) {
            tables.put(new ResourceLocation("entities/" + item), new LootTable(List.of(e(item, 1, 0))));
        }
    }

    private static LootTable.Entry e(Object result, int weight, int quality) { return new LootTable.Entry(result, weight, quality); }

    public LootTable m_79217_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); }
}
