/*
 * Exercises the net's fishing on the server: the scheduled fishing tick, catching entities that
 * stay inside the net, pulling catches out by hand, baiting with meal, and rescheduling after
 * neighbour changes. Most tests put a waterlogged net at 0 60 0 in the pool, advance time with
 * tick commands, and read the level's scheduled block ticks to see when the next fishing is due.
 */
package com.pelvolor.fishing_net.block;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fishing, catching, pulling and baiting. */
class FishingTest {
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        NetBlockEntity.TIME_SPREAD = 0;
    }

    /** A waterlogged net in the middle of the pool at 0 60 0. */
    NetBlockEntity poolNet() {
        game.pool();
        game.run("give giacomos_fishing_net:fishing_net", "use 0 59 0 up");
        return game.net(0, 60, 0);
    }

    /**
     * Gives the ticks from the current game time to the block tick scheduled at that position, or
     * -1 if none is waiting; only the first match counts.
     */
    long due(int x, int y, int z) {
        return game.level.m_183326_().waiting().stream().filter(s -> s.pos().equals(new BlockPos(x, y, z)))
            .mapToLong(s -> s.time() - game.level.m_46467_()).findFirst().orElse(-1);
    }

    @Test
    void theWaitShrinksWithBaitsAndLure() {
        NetBlockEntity net = poolNet();
        assertEquals(9600, net.tickRate(game.level));
        net.baitsCount = 3;
        assertEquals(7200, net.tickRate(game.level));
        net.fishingSpeed = 3;
        assertEquals(4800, net.tickRate(game.level));
    }

    @Test
    void aWaterloggedNetFishesAndItsCatchFloatsIntoIt() {
        NetBlockEntity net = poolNet();
        net.baitsCount = 1;
        // The first fishing is scheduled 9600 ticks ahead at placement, and setting baitsCount
        // afterwards does not move that tick.
        assertEquals(9600, due(0, 60, 0));
        // Fishing drops one catch as an item entity, uses up the bait on both the entity and the
        // block's BAIT property, and schedules the next round.
        String out = game.run("tick 9600");
        assertTrue(out.contains("sound minecraft:entity.fishing_bobber.splash"), out);
        assertEquals(1, game.droppedItems().size());
        assertEquals(0, net.baitsCount);
        assertEquals(0, game.block(0, 60, 0).m_61143_(NetBlock.BAIT));
        assertTrue(due(0, 60, 0) > 0);
        // 15 ticks later, the dropped catch still lying in the net's space has been taken in like
        // any other item.
        game.run("tick 15");
        assertEquals(1, net.itemsCount);
        assertTrue(game.droppedItems().isEmpty());
    }

    @Test
    void aDryNetNeverFishes() {
        game.run("setblock 0 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net", "use 0 64 0 up");
        assertTrue(game.level.m_183326_().waiting().isEmpty());
    }

    @Test
    void aWalkThatLeavesTheWaterWaitsForTheNextUpdate() {
        // A single water cell walled in by stone: the net is waterlogged, yet after 9600 ticks
        // nothing is caught and a fresh tick is set 9600 ahead.
        game.run("fill -1 59 -1 1 61 1 minecraft:stone", "setblock 0 60 0 minecraft:water", "give giacomos_fishing_net:fishing_net", "use 0 59 0 up", "tick 9600");
        assertTrue(game.droppedItems().isEmpty());
        assertEquals(9600, due(0, 60, 0));
    }

    @Test
    void anItemIsCaughtAfter15TicksAndAFishAfter50() {
        NetBlockEntity net = poolNet();
        // An item must stay in the net for 15 ticks and a fish for 50, so 14 and 49 ticks are each
        // one short.
        game.run("summon minecraft:item 0.5 60.2 0.5 minecraft:bone", "tick 14");
        assertEquals(0, net.itemsCount);
        game.run("tick 1");
        assertEquals("[1 bone]", net.toString());
        game.run("summon minecraft:salmon 0.5 60.2 0.5", "tick 49");
        assertEquals(1, net.itemsCount);
        game.run("tick 1");
        assertEquals("[1 bone,1 salmon]", net.toString());
        assertTrue(game.level.entities.isEmpty());
    }

    @Test
    void aCounterThatMissesATickWhileAnotherIsCountedStartsOver() {
        NetBlockEntity net = poolNet();
        ItemEntity a = new ItemEntity(game.level, 0.5, 60.2, 0.5, new ItemStack(Items.BONE));
        ItemEntity b = new ItemEntity(game.level, 0.5, 60.2, 0.5, new ItemStack(Items.STICK));
        // For ten ticks both a and b are counted; the next tick counts only b, which drops a's
        // count.
        for (int i = 0; i < 10; i++) {
            game.run("tick");
            net.entityInside(null, game.level, net.m_58899_(), a);
            net.entityInside(null, game.level, net.m_58899_(), b);
        }
        game.run("tick");
        net.entityInside(null, game.level, net.m_58899_(), b);
        // a starts again from zero: 14 more ticks leave it in place and the 15th takes it, which
        // would have happened sooner had its first ten ticks been kept.
        for (int i = 0; i < 14; i++) {
            game.run("tick");
            net.entityInside(null, game.level, net.m_58899_(), a);
        }
        assertFalse(a.m_213877_());
        game.run("tick");
        net.entityInside(null, game.level, net.m_58899_(), a);
        assertTrue(a.m_213877_());
    }

    @Test
    void aFullNetADryNetAndPlayersAreNeverTaken() {
        NetBlockEntity net = poolNet();
        // The net is filled to capacity first, so the fish is never counted and no counter entry
        // is created.
        for (int i = 0; i < AbstractNetBlockEntity.ITEMS_COUNT_MAX; i++) net.addItem(new ItemStack(Items.COD));
        AbstractFish fish = EntityType.COD.create(game.level);
        for (int i = 0; i < 60; i++) {
            game.run("tick");
            net.entityInside(null, game.level, net.m_58899_(), fish);
            net.entityInside(null, game.level, net.m_58899_(), game.player);
        }
        assertFalse(fish.m_213877_());
        assertTrue(net.counters.isEmpty());
        // A dry net on stone takes nothing either, even with an item lying in it for 30 ticks.
        game.run("setblock 5 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net", "use 5 64 0 up", "summon minecraft:item 5.5 65.9 0.5", "tick 30");
        assertEquals(0, game.net(5, 65, 0).itemsCount);
    }

    @Test
    void anEmptyHandPullsTheLastCatchTowardThePlayer() {
        NetBlockEntity net = poolNet();
        net.addItem(new ItemStack(Items.BONE));
        net.addItem(new ItemStack(Items.SALMON));
        // Moving the player 5 blocks away along z lets the pulled item's motion be checked toward
        // them.
        game.run("tp 0.5 63 5.5", "use 0 60 0 up");
        ItemEntity pulled = (ItemEntity) game.level.entities.get(0);
        assertEquals("1 salmon", pulled.m_32055_().toString());
        assertTrue(pulled.m_32063_() && pulled.getDeltaMovement().f_82481_ > 0);
        assertEquals(1, game.player.stats.get(Stats.f_12988_.m_12902_(Stats.f_12939_)));
        // The second pull takes the bone; the interact stat counts both uses while the stat
        // checked above stays at 1.
        game.run("use 0 60 0 up");
        assertEquals(2, game.player.stats.get(com.pelvolor.fishing_net.NetMod.INTERACT_WITH_FISHINGNET));
        assertEquals(1, game.player.stats.get(Stats.f_12988_.m_12902_(Stats.f_12939_)));
        assertTrue(game.run("use 0 60 0 up").contains("block use: PASS"));
        net.addItem(new ItemStack(Items.COD));
        game.run("give minecraft:stick", "use 0 60 0 up");
        assertEquals(1, net.itemsCount);
    }

    @Test
    void fishingMealAddsBaitsUpToTheMaximum() {
        NetBlockEntity net = poolNet();
        // Five meals and four uses: the third use reaches the maximum of 3 baits and the fourth
        // uses none, leaving 2 in hand.
        game.run("give giacomos_fishing_net:fishing_meal 5", "use 0 60 0 up", "use 0 60 0 up", "use 0 60 0 up", "use 0 60 0 up");
        assertEquals(3, net.baitsCount);
        assertEquals(3, game.block(0, 60, 0).m_61143_(NetBlock.BAIT));
        assertEquals(2, game.hand().m_41613_());
        // At a success rate of 0, a meal is still used up but adds no bait.
        NetBlockEntity.BAIT_SUCCESS_RATE = 0;
        net.baitsCount = 0;
        game.run("use 0 60 0 up");
        assertEquals(0, net.baitsCount);
        assertEquals(1, game.hand().m_41613_());
    }

    @Test
    void aChangeBesideAWaterloggedNetSchedulesItsUpdateAndAWaterTick() {
        NetBlockEntity net = poolNet();
        // The net's scheduled tick is cleared first, so the check below shows that the neighbour
        // change scheduled a new one.
        net.clearScheduled();
        game.run("setblock 1 60 0 minecraft:stone");
        assertTrue(game.tickWaits(0, 60, 0));
        assertTrue(game.level.fluidTicks.hasScheduled(new BlockPos(0, 60, 0), Fluids.f_76193_));
        game.run("setblock 5 64 0 minecraft:stone", "give giacomos_fishing_net:fishing_net", "use 5 64 0 up", "setblock 6 65 0 minecraft:stone");
        assertFalse(game.tickWaits(5, 65, 0));
    }

    @Test
    void pullingFromAFullNetStartsItsFishingAgain() {
        // With a capacity of 2, two cods fill the net; the override comes after start, which sets
        // this field from config.
        AbstractNetBlockEntity.ITEMS_COUNT_MAX = 2;
        NetBlockEntity net = poolNet();
        net.addItem(new ItemStack(Items.COD));
        // update schedules fishing while there is room and not once the net is full; a pull then
        // frees a slot and schedules it again.
        net.update();
        assertTrue(game.tickWaits(0, 60, 0));
        net.addItem(new ItemStack(Items.COD));
        net.update();
        assertFalse(game.tickWaits(0, 60, 0));
        game.run("use 0 60 0 up");
        assertTrue(game.tickWaits(0, 60, 0));
    }
}
