/*
 * Covers a net's life as a block: placing it by hand or by throwing, breaking, dropping, saving
 * and loading, and enchanting. Each test starts a fresh game, builds blocks and held items through
 * commands, then checks block states, the NetBlockEntity fields taken from the item's
 * enchantments, dropped item entities and printed sounds. Static chances such as BREAK_CHANCE are
 * set by hand wherever a result must not depend on chance.
 */
package com.pelvolor.fishing_net.block;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvolor.fishing_net.NetMod;
import com.pelvolor.fishing_net.item.ThrownNet;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placing, throwing, breaking, reloading and enchanting a net. */
class NetInWorldTest {
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() throws Exception { game = new Game(dir); }

    @Test
    void aNetPlacedByHandTakesTheStackAndIsUsedUpOnlyInSurvival() {
        // Clicking the top of the stone at 0 64 0 puts the net at 0 65 0, dry and unbaited.
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net 2 minecraft:lure=2", "use 0 64 0 up");
        assertEquals("giacomos_fishing_net:fishing_net[bait=0,waterlogged=false]", game.block(0, 65, 0).toString());
        assertEquals(1, game.hand().m_41613_());
        NetBlockEntity net = game.net(0, 65, 0);
        assertEquals(2, net.fishingSpeed);
        // orig must equal the held stack's CompoundTag; the breaking test later drops the net
        // carrying that same tag.
        assertEquals(game.hand().m_41783_(), net.orig);
        // In creative, a second use places another net on top without lowering the held value.
        game.run("gamemode creative", "use 0 65 0 up");
        assertTrue(game.block(0, 66, 0).m_60734_() instanceof NetBlock);
        assertEquals(1, game.hand().m_41613_());
    }

    @Test
    void aNetIsWaterloggedByTheFluidWhereItIsPlaced() {
        game.pool();
        game.run("give giacomos_fishing_net:fishing_net", "use 0 59 0 up");
        assertTrue(game.block(0, 60, 0).m_61143_(NetBlock.WATERLOGGED));
    }

    @Test
    void lavaBeyondTheClickedFaceStopsThePlacementAndTheNetIsThrownInstead() {
        // Lava above the stone blocks placement, so the use falls back to a throw and a ThrownNet
        // entity appears.
        game.run("setblock 0 64 0 minecraft:stone", "setblock 0 65 0 minecraft:lava", "give giacomos_fishing_net:fishing_net", "use 0 64 0 up");
        assertSame(Blocks.LAVA, game.block(0, 65, 0).m_60734_());
        assertTrue(game.level.entities.get(0) instanceof ThrownNet);
    }

    @Test
    void aNetThrownFromTheShoreLandsOnThePoolBottomWithItsEnchantments() {
        // The player stands on stone at 0 62 0 beside a pool spanning z 1 to 15, faces 0 45 and
        // throws with a bare use.
        game.run("fill -5 59 1 5 59 15 minecraft:stone", "fill -5 60 1 5 62 15 minecraft:water", "setblock 0 62 0 minecraft:stone",
            "tp 0.5 63 0.5 0 45", "give giacomos_fishing_net:fishing_net 1 minecraft:luck_of_the_sea=1", "use");
        assertTrue(game.hand().m_41619_());
        // The throw uses up the held net and counts once in the item stat checked here.
        assertEquals(1, game.player.stats.get(Stats.f_12982_.m_12902_(NetMod.NET_ITEM.get())));
        String out = game.run("tick 20");
        // Only one block entity exists, so the first one found is the thrown net.
        NetBlockEntity net = (NetBlockEntity) game.level.blockEntities().values().iterator().next();
        // It settles on the pool floor at y 60, waterlogged, with luck 1 from luck of the sea.
        assertEquals(60, net.m_58899_().m_123342_());
        assertTrue(net.getBlockState().m_61143_(NetBlock.WATERLOGGED));
        assertEquals(1, net.fishingLuck);
        assertTrue(out.contains("sound giacomos_fishing_net:place"), out);
    }

    @Test
    void aNetThrownAtAFishIsSetWhereTheFishIs() {
        // The cod stands on stone at 0 62 6, so the net is expected in the cod's block at 0 63 6.
        game.run("setblock 0 62 0 minecraft:stone", "setblock 0 62 6 minecraft:stone", "tp 0.5 63 0.5 0 10",
            "summon minecraft:cod 0.5 63 6.5", "give giacomos_fishing_net:fishing_net", "use");
        String out = game.run("tick 10");
        assertTrue(game.block(0, 63, 6).m_60734_() instanceof NetBlock);
        assertTrue(out.contains("sound giacomos_fishing_net:swish"), out);
    }

    @Test
    void aNetThrownAtAFishInAnotherNetLeavesThatNetAsItIsAndDropsItself() {
        // A lure 3 net baited once sits at 0 61 0 with a cod inside; the player then throws an
        // unbreaking net from x 4.5 facing 90 toward it.
        game.run("fill -3 60 -3 3 60 3 minecraft:stone", "give giacomos_fishing_net:fishing_net 1 minecraft:lure=3", "use 0 60 0 up",
            "give giacomos_fishing_net:fishing_meal", "use 0 61 0 up", "summon minecraft:cod 0.95 61.3 0.5", "tp 4.5 60 0.5 90 0",
            "give giacomos_fishing_net:fishing_net 1 minecraft:unbreaking=1", "use");
        assertEquals(1, game.block(0, 61, 0).m_61143_(NetBlock.BAIT));
        CompoundTag lure = game.net(0, 61, 0).orig.copy();
        String out = game.run("tick 10");
        // The first net keeps its tag and bait, the thrown net drops as an item, and the fail
        // sound plays.
        assertEquals(lure, game.net(0, 61, 0).orig);
        assertEquals(1, game.block(0, 61, 0).m_61143_(NetBlock.BAIT));
        assertSame(NetMod.NET_ITEM.get(), game.droppedItems().get(0).m_41720_());
        assertTrue(out.contains("sound giacomos_fishing_net:fail"), out);
    }

    @Test
    void aThrowThatCanSetNoNetDropsItAsAnItem() {
        ThrownNet thrown = new ThrownNet(game.level, game.player);
        thrown.m_37446_(new ItemStack(NetMod.NET_ITEM.get()));
        // Placement at 0 400 0 fails, and the throw then drops its item and removes itself.
        assertFalse(thrown.place(new BlockPos(0, 400, 0)));
        assertSame(Blocks.AIR, game.block(0, 400, 0).m_60734_());
        assertSame(NetMod.NET_ITEM.get(), game.droppedItems().get(0).m_41720_());
        assertTrue(thrown.m_213877_());
    }

    @Test
    void breakingThrowsTheContentsAndTheNetTowardThePlayer() {
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net 1 minecraft:unbreaking=1", "use 0 64 0 up");
        CompoundTag tag = game.net(0, 65, 0).orig.copy();
        game.net(0, 65, 0).addItem(new ItemStack(Items.COD));
        NetBlockEntity.BREAK_CHANCE = 0;
        game.run("tp 5.5 65 0.5", "break 0 65 0");
        assertSame(Blocks.AIR, game.block(0, 65, 0).m_60734_());
        List<ItemStack> dropped = game.droppedItems();
        // The contents drop first, then the net with its saved tag, and both move toward the
        // player at x 5.5.
        assertEquals(List.of("1 cod", "1 fishing_net " + tag), dropped.stream().map(ItemStack::toString).toList());
        game.level.entities.forEach(e -> assertTrue(e.getDeltaMovement().f_82479_ > 0));
    }

    @Test
    void theBreakChanceShrinksWithUnbreakingAndIsNoneAtThree() {
        // At chance 1 the plain net is lost, while unbreaking 3 removes the chance entirely, so
        // only the enchanted net drops.
        NetBlockEntity.BREAK_CHANCE = 1;
        game.run("setblock 0 64 0 minecraft:stone", "setblock 1 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net 1 minecraft:unbreaking=3",
            "use 0 64 0 up", "give giacomos_fishing_net:fishing_net", "use 1 64 0 up");
        String out = game.run("break 0 65 0", "break 1 65 0");
        assertEquals(1, game.droppedItems().size());
        assertEquals(3, game.droppedItems().get(0).getAllEnchantments().get(Enchantments.f_44986_));
        assertTrue(out.contains("sound giacomos_fishing_net:snatch"), out);
    }

    @Test
    void aBrokenWaterloggedNetLeavesWaterAndAReplacedNetDropsEverything() {
        game.pool();
        NetBlockEntity.BREAK_CHANCE = 0;
        // Breaking the waterlogged first net leaves water in its place.
        game.run("give giacomos_fishing_net:fishing_net 2", "use 0 59 0 up", "use 1 59 0 up", "break 0 60 0");
        assertSame(Blocks.WATER, game.block(0, 60, 0).m_60734_());
        game.net(1, 60, 0).addItem(new ItemStack(Items.COD));
        assertTrue(game.tickWaits(1, 60, 0));
        // The first net's drop is cleared so that only the second net's drops are counted.
        game.level.entities.clear();
        // Replacing the net with stone drops both the cod and the net, and clears its scheduled
        // tick.
        game.run("setblock 1 60 0 minecraft:stone");
        assertEquals(2, game.droppedItems().size());
        assertTrue(game.level.m_183326_().waiting().isEmpty());
    }

    @Test
    void aReloadKeepsContentsBaitsEnchantmentsAndTag() {
        game.pool();
        game.run("give giacomos_fishing_net:fishing_net 1 minecraft:lure=3 minecraft:luck_of_the_sea=1 minecraft:unbreaking=2", "use 0 59 0 up",
            "give giacomos_fishing_net:fishing_meal 2", "use 0 60 0 up", "use 0 60 0 up");
        NetBlockEntity before = game.net(0, 60, 0);
        before.addItem(new ItemStack(Items.COD));
        before.addItem(new ItemStack(Items.BONE));
        // reload builds a new block entity from the saved data, as assertNotSame below requires.
        game.run("reload 0 60 0");
        NetBlockEntity after = game.net(0, 60, 0);
        assertNotSame(before, after);
        assertEquals("[1 cod,1 bone]", after.toString());
        assertEquals(List.of(2, 3, 1, 2), List.of(after.baitsCount, after.fishingSpeed, after.fishingLuck, after.unbreaking));
        assertEquals(before.orig, after.orig);
    }

    @Test
    void aStoredByteOfMinusOneIsReadBackAs255() {
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net", "use 0 64 0 up");
        CompoundTag tag = new CompoundTag();
        // Baits is read as an unsigned byte, so -1 comes back as 255.
        tag.m_128344_("Baits", (byte) -1);
        game.net(0, 65, 0).m_142466_(tag);
        assertEquals(255, game.net(0, 65, 0).baitsCount);
    }

    @Test
    void loadingSkipsEmptyStacksAndDropsEntriesPastCapacity() {
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net", "use 0 64 0 up");
        ListTag list = new ListTag();
        for (ItemStack s : List.of(new ItemStack(Items.COD), ItemStack.f_41583_, new ItemStack(Items.SALMON), new ItemStack(Items.BONE),
                new ItemStack(Items.STICK), new ItemStack(Items.BOWL), new ItemStack(Items.STRING))) {
            // At the default capacity of 5, the expected result counts list positions: 0 to 4 hold
            // cod, empty, salmon, bone and stick, the empty entry is skipped, and bowl and string
            // past position 4 are left out.
            list.add(s.m_41619_() ? new CompoundTag() : s.m_41739_(new CompoundTag()));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", list);
        game.net(0, 65, 0).m_142466_(tag);
        assertEquals("[1 cod,1 salmon,1 bone,1 stick]", game.net(0, 65, 0).toString());
    }

    @Test
    void onlyASingleNetTakesLureLuckOrUnbreakingAtTheTable() {
        // Enchanting succeeds only for a single net with lure, luck of the sea or unbreaking; a
        // stack of 2 or another enchantment is refused.
        assertTrue(game.run("give giacomos_fishing_net:fishing_net", "enchant minecraft:lure 3").contains("enchanted"));
        assertTrue(game.run("give giacomos_fishing_net:fishing_net 2", "enchant minecraft:lure 3").contains("refused"));
        assertTrue(game.run("give giacomos_fishing_net:fishing_net", "enchant minecraft:sharpness 1").contains("refused"));
    }

    @Test
    void aNetSlowsWhatIsInItAndStopsAThrownNet() {
        // An item dropped into the net at 0 65 0 must fall less than 0.01 in one tick.
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net 3", "use 0 64 0 up", "summon minecraft:item 0.5 65.9 0.5", "tick 1");
        ItemEntity item = (ItemEntity) game.level.entities.get(0);
        double y = item.m_20186_();
        game.run("tick 1");
        assertTrue(y - item.m_20186_() < 0.01, "fell " + (y - item.m_20186_()));
        // A second net at 0 66 5 stops a net thrown along z, which is set just in front of it at 0
        // 66 4.
        game.run("setblock 0 65 5 minecraft:stone", "use 0 65 5 up", "tp 0.5 65 0.5 0 0", "use", "tick 10");
        assertTrue(game.block(0, 66, 4).m_60734_() instanceof NetBlock);
        assertTrue(game.block(0, 66, 5).m_60734_() instanceof NetBlock);
    }
}
