// Stand-in of Minecraft's integrated server: one server level, the client level that mirrors it,
// the player and the loot tables.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTables;

public class MinecraftServer {
    public final ServerLevel level;
    public final Level clientLevel;
    public final Player player;
    private final LootTables lootTables = new LootTables();

    public MinecraftServer(long seed) {
        level = new ServerLevel(this, seed);
        clientLevel = new Level(true, seed + 1);
        player = new Player(level);
        player.setPos(0.5, 65, 0.5);
    }

    public LootTables m_129898_() { return lootTables; }

    public void tick() {
        level.tick();
        level.sendChanges(clientLevel);
    }
}
