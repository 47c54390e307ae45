// Stand-in of the game's start: loads the mod on a client with an integrated server, then reads one
// console command a line on standard input and prints what each did.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's client entry point, which reads many launch options and starts the game
 * window, this one reads only --gameDir and --seed as pairs. It builds the mod loader and an
 * integrated server with its level and player, then turns each console line into direct calls on
 * them and prints what happened. No window or game loop runs, so the world changes only when a
 * command asks it to.
 */
public class Main {
    public final ModLoader mod;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final Player player;
    public final Minecraft minecraft = new Minecraft();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<Object, BlockEntityRenderer<BlockEntity>> renderers = new java.util.HashMap<>();

    public Main(Path gameDir, long seed) throws Exception {
        mod = new ModLoader(gameDir, Dist.CLIENT);
        server = new MinecraftServer(seed);
        level = server.level;
        player = server.player;
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        long seed = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
            else if (args[i].equals("--seed")) seed = Long.parseLong(args[i + 1]);
        }
        Main game = new Main(gameDir, seed);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            if (line.trim().equals("quit")) break;
            game.run(line);
        }
    }

    /** Runs one console command; a wrong command or id prints a line saying so. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            command(a);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            say("wrong command: " + line);
        } catch (IllegalArgumentException e) {
            say(e.getMessage());
        }
        level.sendChanges(server.clientLevel);
    }

    private static void say(String s) { System.out.println(s); }

    private BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    private static <T> T id(net.minecraft.core.Registry<T> registry, String id, String what) {
        T value = registry.get(new ResourceLocation(id));
        if (value == null) throw new IllegalArgumentException("unknown " + what + ": " + id);
        return value;
    }

    private void command(String[] a) throws IllegalArgumentException {
        switch (a[0]) {
            case "setblock" -> setBlock(pos(a, 1), pos(a, 1), a[4]);
            // Unlike the vanilla fill command, no limit caps the size of the box, so a large box
            // sets every block in it one by one.
            case "fill" -> setBlock(pos(a, 1), pos(a, 4), a[7]);
            // Unlike the vanilla give command, this takes no target, and the new stack replaces
            // whatever is in the main hand instead of going into the inventory; enchantments
            // follow the count as id=level words.
            case "give" -> give(a);
            case "summon" -> summon(a);
            case "tp" -> {
                player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                if (a.length > 5) player.setRot(Float.parseFloat(a[4]), Float.parseFloat(a[5]));
                say("player at " + Level.at(player.m_20185_(), player.m_20186_(), player.m_20189_()) + " looking " + player.m_146908_() + " " + player.m_146909_());
            }
            case "gamemode" -> {
                if (!a[1].equals("creative") && !a[1].equals("survival")) throw new IllegalArgumentException("unknown game mode: " + a[1]);
                player.m_150110_().f_35937_ = a[1].equals("creative");
                say("game mode " + a[1]);
            }
            case "use" -> {
                if (a.length > 1) useOn(pos(a, 1), a[4]);
                else useInAir();
            }
            case "break" -> breakBlock(pos(a, 1));
            case "enchant" -> enchant(a[1], Integer.parseInt(a[2]));
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                // The game's server ticks twenty times a second by itself, but here the world
                // moves on only through this loop, n ticks per command.
                for (int i = 0; i < n; i++) server.tick();
                say("ticked " + n + ", game time " + level.m_46467_());
            }
            case "look" -> look(pos(a, 1));
            case "reload" -> reload(pos(a, 1));
            case "entities" -> {
                for (Entity e : level.entities) say(e + " at " + Level.at(e.m_20185_(), e.m_20186_(), e.m_20189_()) + " moving " + e.getDeltaMovement());
                say(level.entities.size() + " entities");
            }
            case "player" -> {
                say("hand: " + player.m_21120_(InteractionHand.MAIN_HAND) + (player.m_150110_().f_35937_ ? " (creative)" : " (survival)"));
                player.stats.forEach((stat, n) -> say("stat " + stat + " = " + n));
            }
            case "render" -> render(pos(a, 1));
            case "tab" -> {
                CreativeModeTab tab = mod.tabs.keySet().stream().filter(t -> t.id.equals(a[1])).findFirst().orElseThrow(() -> new IllegalArgumentException("unknown tab: " + a[1]));
                say("tab " + tab + ": " + mod.tabs.get(tab).stream().map(i -> String.valueOf(ForgeRegistries.ITEMS.getKey(i))).toList());
            }
            case "screen" -> screen(a);
            default -> throw new IllegalArgumentException("unknown command: " + a[0]);
        }
    }

    private void setBlock(BlockPos from, BlockPos to, String id) {
        Block block = id(ForgeRegistries.BLOCKS, id, "block");
        for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++)
            for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++)
                for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    boolean set = level.m_7731_(p, block.m_49966_(), 3);
                    if (from.equals(to)) say(set ? "set " + p + " to " + block.m_49966_() : "could not set " + p);
                }
        if (!from.equals(to)) say("filled with " + id);
    }

    private void give(String[] a) {
        Item item = id(ForgeRegistries.ITEMS, a[1], "item");
        int i = 2;
        int count = a.length > 2 && !a[2].contains("=") ? Integer.parseInt(a[i++]) : 1;
        ItemStack stack = new ItemStack(item, count);
        for (; i < a.length; i++) {
            String[] kv = a[i].split("=");
            stack.enchant(enchantment(kv[0]), Integer.parseInt(kv[1]));
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        say("hand: " + stack);
    }

    private static Enchantment enchantment(String id) {
        Enchantment e = Enchantment.BY_ID.get(new ResourceLocation(id));
        if (e == null) throw new IllegalArgumentException("unknown enchantment: " + id);
        return e;
    }

    private void summon(String[] a) {
        EntityType<?> type = id(ForgeRegistries.ENTITY_TYPES, a[1], "entity");
        if (type == EntityType.PLAYER) throw new IllegalArgumentException("cannot summon a player");
        Entity e = type.create(level);
        e.setPos(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        if (e instanceof ItemEntity ie) {
            ie.setItem(new ItemStack(id(ForgeRegistries.ITEMS, a.length > 5 ? a[5] : "minecraft:cod", "item"), a.length > 6 ? Integer.parseInt(a[6]) : 1));
        }
        level.m_7967_(e);
    }

    /** Right-click a block face: the block's use, then the held item's useOn, then its use in the air. */
    private void useOn(BlockPos pos, String faceName) {
        Direction face = java.util.Arrays.stream(Direction.values()).filter(d -> d.toString().equals(faceName)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("unknown face: " + faceName));
        BlockState state = level.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).add(new Vec3(face.dx * 0.5, face.dy * 0.5, face.dz * 0.5)), face, pos);
        InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        say("block use: " + r);
        if (r.consumesAction()) return;
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) return;
        r = stack.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, hit));
        say("item use on block: " + r);
        if (!r.consumesAction()) useInAir();
    }

    private void useInAir() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) {
            say("nothing in hand");
            return;
        }
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, r.object());
        say("item use: " + r.result() + ", hand: " + r.object());
    }

    private void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Only the block's own hook runs before removal; unlike breaking a block in the game,
        // nothing drops and the held tool takes no damage.
        state.m_60734_().m_5707_(level, pos, state, player);
        level.removeBlock(pos);
        say("broke " + state + ", now " + level.m_8055_(pos));
    }

    /** The enchanting table's rule: isEnchantable, an enchantment value above 0 and the item's consent. */
    private void enchant(String id, int lvl) {
        Enchantment e = enchantment(id);
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        Item item = stack.m_41720_();
        // No experience or lapis is spent and the level is applied as typed, where the enchanting
        // table charges both and chooses the levels itself.
        if (item != null && item.m_8120_(stack) && item.getEnchantmentValue(stack) > 0 && item.canApplyAtEnchantingTable(stack, e)) {
            stack.enchant(e, lvl);
            say("enchanted: " + stack);
        } else {
            say("refused: " + e + " on " + stack);
        }
    }

    private void look(BlockPos pos) {
        for (Level l : List.of(level, server.clientLevel)) {
            String side = l.f_46443_ ? "client" : "server";
            say(side + " block " + l.m_8055_(pos) + ", fluid " + l.m_6425_(pos));
            BlockEntity be = l.blockEntities().get(pos);
            if (be != null) say(side + " block entity " + be.getClass().getSimpleName() + " " + be + " " + be.saveWithoutMetadata());
        }
        level.m_183326_().waiting().stream().filter(s -> s.pos().equals(pos))
            .forEach(s -> say("server tick of " + s.type() + " due in " + (s.time() - level.m_46467_())));
    }

    /** Saves the block entity, makes it anew and loads it back. */
    private void reload(BlockPos pos) {
        BlockEntity be = level.blockEntities().get(pos);
        if (be == null) throw new IllegalArgumentException("no block entity at " + pos);
        var tag = be.saveWithoutMetadata();
        BlockEntity fresh = be.getType().create(pos, be.getBlockState());
        level.putBlockEntity(pos, fresh);
        fresh.m_142466_(tag);
        say("saved " + tag);
        say("reloaded " + fresh + " " + fresh.saveWithoutMetadata());
    }

    /** One frame: render tick START, the block entity's renderer into a recording buffer, then END. */
    @SuppressWarnings("unchecked")
    private void render(BlockPos pos) {
        Level client = server.clientLevel;
        BlockState state = client.m_8055_(pos);
        RenderShape shape = state.m_60734_().m_7514_(state);
        say("render shape " + shape + " of " + state);
        if (shape == RenderShape.MODEL && !state.toString().startsWith("minecraft:")) modelTextures(state);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        BlockEntity be = client.blockEntities().get(pos);
        BlockEntityRendererProvider<BlockEntity> provider = be == null ? null : (BlockEntityRendererProvider<BlockEntity>) EntityRenderers.BLOCK_ENTITY_PROVIDERS.get(be.getType());
        if (provider != null) {
            BlockEntityRenderer<BlockEntity> renderer = renderers.computeIfAbsent(be.getType(), t -> provider.create(new BlockEntityRendererProvider.Context(itemRenderer)));
            MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
            itemRenderer.drawn.clear();
            renderer.m_6922_(be, 0, new PoseStack(), buffer, 0xF000F0, 0xA0000);
            for (Map.Entry<RenderType, List<float[]>> e : buffer.vertices.entrySet()) {
                ResourceLocation tex = e.getKey().texture();
                say("drew " + e.getValue().size() + " vertices as " + e.getKey().name() + (tex == null ? "" : " with " + tex + texture(tex)));
            }
            itemRenderer.drawn.forEach(s -> say("drew item " + s));
            if (buffer.vertices.isEmpty() && itemRenderer.drawn.isEmpty()) say("drew nothing");
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0));
    }

    private static String texture(ResourceLocation tex) {
        return Main.class.getClassLoader().getResource("assets/" + tex.getNamespace() + "/" + tex.getPath()) == null ? " (MISSING texture)" : "";
    }

    /** The block state file's models and the textures they name, each checked in the jar. */
    private static void modelTextures(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String blockstate = resource("assets/" + id.getNamespace() + "/blockstates/" + id.getPath() + ".json");
        if (blockstate == null) {
            say("block state file missing for " + id);
            return;
        }
        Matcher models = Pattern.compile("\"model\"\\s*:\\s*\"([^\"]+)\"").matcher(blockstate);
        while (models.find()) {
            ResourceLocation model = new ResourceLocation(models.group(1));
            String json = resource("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json");
            say("model " + model + (json == null ? " (MISSING model)" : ""));
            Matcher textures = Pattern.compile("\"(?!parent\")\\w+\"\\s*:\\s*\"([\\w:]*(?:block|item)/[\\w/]+)\"").matcher(json == null ? "" : json);
            while (textures.find()) {
                ResourceLocation t = new ResourceLocation(textures.group(1));
                say("texture " + t + texture(new ResourceLocation(t.getNamespace(), "textures/" + t.getPath() + ".png")));
            }
        }
    }

    private static String resource(String path) {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The config screen the mod registered: open, set an option, press Done. */
    private void screen(String[] a) {
        switch (a[1]) {
            case "config" -> {
                ConfigScreenHandler.ConfigScreenFactory factory = mod.container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                    .orElseThrow(() -> new IllegalArgumentException("no config screen registered"));
                // The parent screen passed is null, where Forge's mod list passes itself as the
                // parent.
                Screen screen = factory.screenFunction().apply(minecraft, null);
                minecraft.setScreen(screen);
                screen.init(minecraft, 854, 480);
                minecraft.font.drawn.clear();
                screen.m_86412_(new PoseStack(), 0, 0, 0);
                minecraft.font.drawn.forEach(s -> say("text " + s));
            }
            case "set" -> {
                OptionInstance<?> option = options().get(Integer.parseInt(a[2]));
                if (!option.set(a[3])) say("refused " + a[3]);
            }
            case "done" -> {
                Button done = (Button) widgets().stream().filter(w -> w instanceof Button).findFirst().orElseThrow();
                done.onPress();
            }
            default -> throw new IllegalArgumentException("unknown screen command: " + a[1]);
        }
        if (minecraft.screen == null) {
            say("no screen open");
            return;
        }
        List<OptionInstance<?>> options = options();
        for (int i = 0; i < options.size(); i++) say("option " + i + ": " + options.get(i));
        for (Object w : widgets()) if (w instanceof Button b) say("button " + b.message.getString());
    }

    private List<Object> widgets() {
        if (minecraft.screen == null) throw new IllegalArgumentException("no screen open");
        return minecraft.screen.children;
    }

    private List<OptionInstance<?>> options() {
        List<OptionInstance<?>> options = new ArrayList<>();
        for (Object w : widgets()) if (w instanceof OptionsList list) options.addAll(list.options);
        return options;
    }
}
