// Stand-in of Minecraft's Item with Forge's enchanting hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    /**
     * Properties are ignored here, so stack size and durability settings have no effect.
     */
    public Item(Properties properties) {}

    @Override
    public Item m_5456_() { return this; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /**
     * Always false here, whereas Minecraft allows it for unstackable items that take damage.
     */
    public boolean m_8120_(ItemStack stack) { return false; }

    public int getEnchantmentValue(ItemStack stack) { return 0; }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return false; }

    @Override
    public String toString() { return ForgeRegistries.ITEMS.getKey(this).getPath(); }

    public static class Properties {
        public Properties m_41487_(int size) { return this; }
    }
}
