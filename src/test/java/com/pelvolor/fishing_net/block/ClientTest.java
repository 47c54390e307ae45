/*
 * Checks the client side of the mod against a game started fresh for each test: the client copy of
 * a net after syncing, what the block entity renderer emits per render type, a full frame, the
 * config screen and the bundled asset files. Render checks place a net in the pool and compare the
 * map that draw returns, with vertex counts as values. Tests set static NetMod fields directly
 * after start, so each assertion reflects those values and not the config.
 */
package com.pelvolor.fishing_net.block;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvolor.fishing_net.NetMod;
import com.pelvolor.fishing_net.config.NetConfigClient;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sync to the client, drawing, the config screen and the assets. */
class ClientTest {
    @TempDir
    Path dir;
    Game game;
    final ItemRenderer items = new ItemRenderer();

    @BeforeEach
    void start() throws Exception { game = new Game(dir); }

    /**
     * The click is on the top face of the stone floor at y 59, so the lure 2 net ends up in water
     * at 0 60 0.
     */
    NetBlockEntity poolNet() {
        game.pool();
        game.run("give giacomos_fishing_net:fishing_net 1 minecraft:lure=2", "use 0 59 0 up");
        return game.net(0, 60, 0);
    }

    /** Draws the net with a fresh renderer: each render type's texture and vertex count. */
    Map<String, Integer> draw(NetBlockEntity net) {
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        new NetBlockEntityRenderer(new BlockEntityRendererProvider.Context(items)).m_6922_(net, 0, new PoseStack(), buffer, 0, 0);
        // Render types without a texture are keyed by name, which is how the glint layer shows up
        // as entity_glint.
        return buffer.vertices.entrySet().stream().collect(Collectors.toMap(
            e -> e.getKey().texture() == null ? e.getKey().name() : e.getKey().texture().getPath(), e -> e.getValue().size()));
    }

    @Test
    void theClientCopyFollowsTheNetWithParticlesOnlyAfterTheFirstSync() {
        game.pool();
        game.run("give giacomos_fishing_net:fishing_net 1 minecraft:lure=2");
        // Setting the block directly skips placement by hand, so the held lure net's stack is
        // passed in through setItemStack; the client's fishingSpeed of 2 comes from it.
        game.level.m_7731_(new BlockPos(0, 60, 0), NetMod.NET_BLOCK.get().m_49966_().m_61124_(NetBlock.WATERLOGGED, true), 3);
        NetBlockEntity net = game.net(0, 60, 0);
        net.setItemStack(game.hand());
        net.addItem(new ItemStack(Items.COD));
        // The first meal use brings the first sync, and no particle is expected on that one.
        String first = game.run("give giacomos_fishing_net:fishing_meal", "use 0 60 0 up");
        assertFalse(first.contains("[client] particle"), first);
        net.addItem(new ItemStack(Items.SALMON));
        String later = game.run("tick");
        assertTrue(later.contains("[client] particle minecraft:splash"), later);
        NetBlockEntity client = game.clientNet(0, 60, 0);
        assertEquals("[1 cod,1 salmon]", client.toString());
        // baitsCount 1 comes from the single meal use and fishingSpeed 2 from lure 2.
        assertEquals(List.of(1, 2), List.of(client.baitsCount, client.fishingSpeed));
        assertNotEquals(net.orig, client.orig);
    }

    @Test
    void theGlintCubeUsesTheBaitTextureClampedToTheTen() {
        NetBlockEntity net = poolNet();
        NetMod.GLINT_ENABLED = true;
        // 15 baits clamp to net9, the last of net0 to net9; further down, -2 clamps to net0.
        net.baitsCount = 15;
        assertEquals(Map.of("entity_glint", 24, "textures/block/net9.png", 24), draw(net));
        net.baitsCount = -2;
        // After these two changes no entity_glint layer is expected, even though GLINT_ENABLED is
        // still true.
        net.fishingSpeed = 0;
        assertEquals(Map.of("textures/block/net0.png", 24), draw(net));
    }

    @Test
    void theCrossedSpriteIsClampedByTenAndByTheClientMaximum() {
        // The capacity is raised so the 14 cods below fit, and it is set after start because start
        // loads this field from the server config.
        AbstractNetBlockEntity.ITEMS_COUNT_MAX = 16;
        NetBlockEntity net = poolNet();
        NetMod.FANCY_GRAPHICS = false;
        assertEquals(Map.of(), draw(net));
        for (int i = 0; i < 14; i++) net.addItem(new ItemStack(Items.COD));
        NetMod.ITEM_COUNT_MAX = 16;
        // 14 items give fish10 with a client maximum of 16 and fish08 with 8, so the sprite index
        // is the count clamped both by ten and by ITEM_COUNT_MAX.
        assertEquals(Map.of("textures/block/fish10.png", 8), draw(net));
        NetMod.ITEM_COUNT_MAX = 8;
        assertEquals(Map.of("textures/block/fish08.png", 8), draw(net));
    }

    @Test
    void fancyGraphicsDrawTheFirstItemsInsteadOfTheSprite() {
        NetBlockEntity net = poolNet();
        for (int i = 0; i < 3; i++) net.addItem(new ItemStack(Items.SALMON));
        NetMod.FANCY_GRAPHICS = true;
        NetMod.ITEM_COUNT_MAX = 2;
        // Fancy mode sends items to the item renderer rather than into the buffer, and only the
        // first ITEM_COUNT_MAX of the three salmon.
        assertEquals(Map.of(), draw(net));
        assertEquals(2, items.drawn.size());
    }

    @Test
    void aFrameSetsTheWavesAndShowsNoMissingTexture() {
        poolNet();
        // The three wave fields are set to -1 so the check below proves that a tick and a render
        // wrote non-negative values.
        NetMod.t = NetMod.u = NetMod.v = -1;
        game.run("tick");
        // Renders before and after option 2 (the glint) is switched on; the second render is
        // expected to show an invisible shape plus a glint layer.
        String out = game.run("render 0 60 0", "screen config", "screen set 2 true", "render 0 60 0");
        assertTrue(NetMod.t >= 0 && NetMod.u >= 0 && NetMod.v >= 0);
        assertTrue(out.contains("render shape MODEL") && out.contains("texture giacomos_fishing_net:block/net0"), out);
        assertTrue(out.contains("render shape INVISIBLE") && out.contains("drew 24 vertices as entity_glint"), out);
        assertFalse(out.contains("MISSING"), out);
    }

    @Test
    void theConfigScreenSetsTheModAndTheClientConfig() {
        String out = game.run("screen config");
        assertTrue(out.contains("\"Fishing Net Settings\"") && out.contains("option 0: Max items shown: 4") && out.contains("button Done"), out);
        // Options 0, 1 and 2 map to ITEM_COUNT_MAX, FANCY_GRAPHICS and GLINT_ENABLED, and each set
        // also reaches the matching client config value.
        game.run("screen set 0 9", "screen set 1 false", "screen set 2 true");
        assertEquals(List.of(9, false, true), List.of(NetMod.ITEM_COUNT_MAX, NetMod.FANCY_GRAPHICS, NetMod.GLINT_ENABLED));
        assertEquals(List.of(9, false, true), List.of(NetConfigClient.CLIENT_ITEMS_COUNT_MAX_VALUE.get(),
            NetConfigClient.CLIENT_GRAPHICS_FANCY_VALUE.get(), NetConfigClient.CLIENT_GLINT_ENABLED_VALUE.get()));
        // 17 is refused, so the accepted range for option 0 ends below 17.
        assertTrue(game.run("screen set 0 17").contains("refused"));
        game.run("screen done");
        assertNull(game.main.minecraft.screen);
    }

    @Test
    void theAssetsHoldEveryTextureLangKeyAndSound() throws Exception {
        String root = "/assets/giacomos_fishing_net/";
        // Textures run net0 to net9 and fish01 to fish10, matching the clamps checked in the
        // render tests.
        for (int i = 0; i < 10; i++) assertNotNull(getClass().getResource(root + "textures/block/net" + i + ".png"));
        for (int i = 1; i <= 10; i++) assertNotNull(getClass().getResource(root + String.format("textures/block/fish%02d.png", i)));
        String lang = read(root + "lang/en_us.json");
        for (String key : List.of("config.title", "config.itemscount", "item.giacomos_fishing_net.fishing_net", "item.giacomos_fishing_net.fishing_meal",
                "block.giacomos_fishing_net.fishing_net", "stat.giacomos_fishing_net.interact")) {
            assertTrue(lang.contains("\"" + key + "\""), key);
        }
        String sounds = read(root + "sounds.json");
        for (String s : List.of("splash", "throw", "bait", "fail", "swish", "place", "snatch")) {
            assertTrue(sounds.contains("\"" + s + "\"") && getClass().getResource(root + "sounds/" + s + ".ogg") != null, s);
        }
    }

    String read(String path) throws Exception {
        // Reads the whole resource as UTF-8; a missing resource gives a null stream, and the read
        // then throws.
        try (InputStream in = getClass().getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
