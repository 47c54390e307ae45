/*
 * Starts the game in a fresh directory for each test and checks what loading the mod leaves
 * behind: registry entries under the mod id, renderers, a config screen factory, the two TOML
 * config files, the interact stat and the creative tab contents. Each test builds its own Game,
 * whose constructor runs the whole start, so the assertions read global registries and static mod
 * fields right after it. The config test starts twice in one directory, so the second start reads
 * what the first one wrote.
 */
package com.pelvolor.fishing_net;

import static org.junit.jupiter.api.Assertions.*;

import com.pelvolor.fishing_net.block.AbstractNetBlockEntity;
import com.pelvolor.fishing_net.block.Game;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    /**
     * JUnit gives each test a new empty directory, so every Game here is a first start with no
     * config files present.
     */
    @TempDir
    Path dir;

    /**
     * Building ids in the mod's namespace means a lookup only matches entries the mod registered
     * itself.
     */
    private static ResourceLocation id(String path) { return new ResourceLocation(NetMod.MODID, path); }

    @Test
    void theModLoadsWithEveryEntryUnderItsId() throws Exception {
        Game game = new Game(dir);
        assertSame(NetMod.NET_BLOCK.get(), ForgeRegistries.BLOCKS.get(id("fishing_net")));
        assertSame(NetMod.NET_ITEM.get(), ForgeRegistries.ITEMS.get(id("fishing_net")));
        assertSame(NetMod.MEAL_ITEM.get(), ForgeRegistries.ITEMS.get(id("fishing_meal")));
        assertSame(NetMod.BLOCK_ENTITY_TYPE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.get(id("giacomos_fishing_net_block_entity")));
        assertSame(NetMod.ENTITY_TYPE.get(), ForgeRegistries.ENTITY_TYPES.get(id("giacomos_fishing_net")));
        // Gathering every sound path in the mod namespace makes the equality check below fail on
        // an extra sound as well as on a missing one.
        Set<String> sounds = ForgeRegistries.SOUND_EVENTS.entries().keySet().stream()
            .filter(k -> k.getNamespace().equals(NetMod.MODID)).map(ResourceLocation::getPath).collect(Collectors.toSet());
        assertEquals(Set.of("splash", "throw", "bait", "fail", "trap", "place", "snatch"), sounds);
        assertTrue(EntityRenderers.BLOCK_ENTITY_PROVIDERS.containsKey(NetMod.BLOCK_ENTITY_TYPE.get()));
        assertTrue(EntityRenderers.PROVIDERS.containsKey(NetMod.ENTITY_TYPE.get()));
        // The factory is looked up on the mod's own container and must be present once start
        // finishes.
        assertTrue(game.main.mod.container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).isPresent());
    }

    @Test
    void aFirstStartWritesBothConfigFilesWithDefaultsAndComments() throws Exception {
        new Game(dir);
        String server = Files.readString(dir.resolve("config/example_fishing_net-server.toml"));
        String client = Files.readString(dir.resolve("config/example_fishing_net-client.toml"));
        // The checks match raw file text, so they depend on the written form key = value and on
        // comments being prefixed with #.
        assertTrue(server.contains("items_count_max = 5") && server.contains("break_chance = 0.3"), server);
        assertTrue(server.contains("#Maximum number of items that can be contained in a fishing net."), server);
        assertTrue(client.contains("fancy_graphics = true") && client.contains("#Enable the glint effect for enchanted net blocks."), client);
    }

    @Test
    void anEditedConfigReachesTheModOnTheNextStart() throws Exception {
        new Game(dir);
        Path server = dir.resolve("config/example_fishing_net-server.toml");
        Path client = dir.resolve("config/example_fishing_net-client.toml");
        Files.writeString(server, Files.readString(server).replace("items_count_max = 5", "items_count_max = 3"));
        Files.writeString(client, Files.readString(client).replace("fancy_graphics = true", "fancy_graphics = false"));
        new Game(dir);
        // The server value lands in a static field of AbstractNetBlockEntity and the client value
        // in NetMod, and both are set during the second start.
        assertEquals(3, AbstractNetBlockEntity.ITEMS_COUNT_MAX);
        assertFalse(NetMod.FANCY_GRAPHICS);
    }

    @Test
    void theInteractStatExistsAfterCommonSetup() throws Exception {
        new Game(dir);
        // The stat id must already be registered when the Game constructor returns, and the stat
        // object built from it must be the same instance the mod keeps.
        assertTrue(BuiltInRegistries.f_256771_.containsKey(id("interact")));
        assertSame(Stats.f_12988_.m_12902_(BuiltInRegistries.f_256771_.get(id("interact"))), NetMod.INTERACT_WITH_FISHINGNET);
    }

    @Test
    void bothItemsAreInTheToolsTabAndNoOther() throws Exception {
        Game game = new Game(dir);
        assertTrue(game.run("tab tools_and_utilities").contains("[giacomos_fishing_net:fishing_meal, giacomos_fishing_net:fishing_net]"));
        // Every other tab the mod tracks must stay empty, so an item added to a second tab fails
        // here.
        game.main.mod.tabs.forEach((tab, items) -> {
            if (!tab.id.equals("tools_and_utilities")) assertTrue(items.isEmpty(), tab.id);
        });
    }
}
