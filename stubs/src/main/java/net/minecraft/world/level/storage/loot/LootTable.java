// Stand-in of Minecraft's LootTable: one weighted roll; luck moves each entry's weight by its quality.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    /** An item, or a nested table, with its weight and quality. */
    public record Entry(Object result, int weight, int quality) {}

    private final List<Entry> entries;

    public LootTable(List<Entry> entries) { this.entries = entries; }

    public ObjectArrayList<ItemStack> m_230922_(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        roll(context, out);
        return out;
    }

    /**
     * A single weighted pick with no pools, roll counts, conditions or functions, so each
     * top-level roll yields at most one stack, unlike Minecraft's tables.
     */
    private void roll(LootContext context, List<ItemStack> out) {
        int total = entries.stream().mapToInt(e -> weight(e, context)).sum();
        if (total <= 0) return;
        int r = context.random.nextInt(total);
        for (Entry e : entries) {
            r -= weight(e, context);
            if (r < 0) {
                if (e.result instanceof LootTable t) t.roll(context, out);
                else out.add(new ItemStack((Item) e.result));
                return;
            }
        }
    }

    private static int weight(Entry e, LootContext context) {
        return Math.max(0, (int) Math.floor(e.weight + e.quality * context.luck));
    }
}
