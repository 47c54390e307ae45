/*
 * Wraps one game started in a given directory and lets tests drive it through text commands,
 * capturing what they print. The constructor runs the whole start, and the other methods read the
 * server level, the client level and the player it exposes.
 */
package com.pelvolor.fishing_net.block;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The stand-in game with the mod loaded, driven through its console commands. */
public class Game {
    public final Main main;
    public final ServerLevel level;
    public final Player player;

    public Game(Path dir) throws Exception {
        main = new Main(dir, 1);
        level = main.level;
        player = main.player;
    }

    /** Runs the commands and returns what they printed. */
    public String run(String... commands) {
        // System.out is swapped for a buffer while the commands run and is restored in finally,
        // even if a command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            for (String c : commands) main.run(c);
        } finally {
            System.setOut(out);
        }
        return text.toString();
    }

    /** A 7×7 pool three blocks deep, its floor at y 59 around x 0 z 0. */
    public void pool() { run("fill -3 59 -3 3 59 3 minecraft:stone", "fill -3 60 -3 3 62 3 minecraft:water"); }

    public BlockState block(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)); }

    /**
     * Casts whatever block entity is at the position: null if there is none, a ClassCastException
     * if it is another kind.
     */
    public NetBlockEntity net(int x, int y, int z) { return (NetBlockEntity) level.blockEntities().get(new BlockPos(x, y, z)); }

    public NetBlockEntity clientNet(int x, int y, int z) { return (NetBlockEntity) main.server.clientLevel.blockEntities().get(new BlockPos(x, y, z)); }

    public ItemStack hand() { return player.m_21120_(InteractionHand.MAIN_HAND); }

    public List<ItemStack> droppedItems() {
        return level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    /**
     * Checks for a tick scheduled for the block now at that position, so the answer is false once
     * that block has been replaced.
     */
    public boolean tickWaits(int x, int y, int z) { return level.m_183326_().hasScheduled(new BlockPos(x, y, z), block(x, y, z).m_60734_()); }
}
