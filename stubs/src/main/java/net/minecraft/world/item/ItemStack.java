// Stand-in of Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }

    public int m_41613_() { return count; }

    public void setCount(int count) { this.count = count; }

    /**
     * An empty stack gives null here, whereas Minecraft returns air.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }

    public void m_41774_(int amount) { count -= amount; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public boolean m_204117_(TagKey<Item> key) { return !m_41619_() && key.contains(ForgeRegistries.ITEMS.getKey(item)); }

    public CompoundTag m_41739_(CompoundTag out) {
        out.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.get(new ResourceLocation(in.getString("id")));
        if (item == null || in.m_128445_("Count") <= 0) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.contains("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    /** Forge: the enchantments in the stack's Enchantments list. */
    public Map<Enchantment, Integer> getAllEnchantments() {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        if (tag != null) {
            for (Tag t : tag.m_128437_("Enchantments", 10)) {
                CompoundTag e = (CompoundTag) t;
                Enchantment enchantment = Enchantment.BY_ID.get(new ResourceLocation(e.getString("id")));
                if (enchantment != null) map.put(enchantment, e.getInt("lvl"));
            }
        }
        return map;
    }

    public void enchant(Enchantment enchantment, int level) {
        if (tag == null) tag = new CompoundTag();
        ListTag list = tag.m_128437_("Enchantments", 10);
        CompoundTag e = new CompoundTag();
        e.putString("id", enchantment.id.toString());
        e.putShort("lvl", (short) level);
        list.add(e);
        tag.m_128365_("Enchantments", list);
    }

    /**
     * Adds the tag, which Minecraft's text leaves out.
     */
    @Override
    public String toString() { return m_41619_() ? "0 air" : count + " " + item + (tag == null ? "" : " " + tag); }
}
