/*
 * Extends the block item with a throwing use: when level.f_46443_ is false it plays NET_THROW and
 * spawns a ThrownNet built from the held stack. The stat award and the stack decrement run
 * regardless of that flag. Use on a block passes when the adjacent position holds fluid tagged
 * f_13132_, and table enchanting is restricted to three enchantments.
 */
package com.pelvolor.fishing_net.item;

import com.pelvolor.fishing_net.NetMod;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class NetItem extends BlockItem {

    public NetItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The super call's return value is discarded; only its side effects count before the throw
        // logic.
        super.m_7203_(level, player, hand);
        ItemStack itemstack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // The pitch is 0.4 divided by a randomized divisor: a random value of 0.5 gives 0.4 /
            // (0.2 + 0.8) = 0.4.
            level.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    NetMod.NET_THROW.get(),
                    SoundSource.PLAYERS,
                    0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F)
            );
            // The net is given the stack and its m_37251_ values before m_7967_ adds it to the
            // level.
            ThrownNet thrownNet = new ThrownNet(level, player);
            thrownNet.m_37446_(itemstack);
            thrownNet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(thrownNet);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // The decrement is skipped when f_35937_ is true.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPos blockPos = context.m_8083_().m_121945_(context.m_43719_());
        FluidState fluidState = context.m_43725_().m_6425_(blockPos);
        // Returning PASS here means super.m_6225_ is never reached for that position.
        if (fluidState.m_205070_(FluidTags.f_13132_))
            return InteractionResult.PASS;
        return super.m_6225_(context);
    }

    public int getEnchantmentValue(ItemStack itemstack) {
        // The value is fixed and ignores the stack.
        return 2;
    }

    public boolean m_8120_(ItemStack itemstack) {
        // Only a result of exactly 1 gives true; 0 or 2 give false.
        return itemstack.m_41613_() == 1;
    }

    public boolean canApplyAtEnchantingTable(ItemStack itemstack, Enchantment e) {
        // Compares by identity, so any enchantment other than these three returns false.
        return e == Enchantments.f_44953_ || e == Enchantments.f_44954_ || e == Enchantments.f_44986_;
    }

}
