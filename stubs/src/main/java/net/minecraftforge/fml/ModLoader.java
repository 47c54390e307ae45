// Stand-in of Forge's mod loading: finds the mod through META-INF/mods.toml and @Mod, constructs it,
// registers its subscribers by side, then fires the registries, config loading, setup, renderer
// registration and creative tab events, printing what was loaded.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CreativeModeTabEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public final ModContainer container;
    public final Map<CreativeModeTab, List<Item>> tabs = new LinkedHashMap<>();

    public ModLoader(Path gameDir, Dist dist) throws Exception {
        // A new start: what an earlier start in this JVM registered goes, the vanilla content stays
        // (its classes are loaded first, so that their registries and tags are filled).
        Stream.of(Blocks.AIR, Items.COD, EntityType.ITEM, Stats.f_12939_, Enchantments.f_44953_, ItemTags.f_13156_, FluidTags.f_13131_).count();
        MinecraftForge.EVENT_BUS.clear();
        List<ForgeRegistry<?>> registries = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS);
        registries.forEach(Registry::removeModEntries);
        BuiltInRegistries.f_256771_.removeModEntries();
        EntityRenderers.PROVIDERS.clear();
        EntityRenderers.BLOCK_ENTITY_PROVIDERS.clear();
        com.electronwill.nightconfig.core.Config.setInsertionOrderPreserved(true);
        FMLPaths.setGameDir(gameDir);
        Path configDir = FMLPaths.CONFIGDIR.get();
        Files.createDirectories(configDir);
        Map<Path, String> before = modified(configDir);

        // 1. The mod id from mods.toml, the @Mod class among the classes beside it.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
        String modId;
        try (InputStream in = toml.openStream()) {
            Config mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Only the first [[mods]] entry is read, though Forge loads every entry of that array.
            modId = mods.<List<Config>>get("mods").get(0).get("modId");
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(toml)) classes.add(Class.forName(name, false, loader));
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
            .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));
        System.out.println("mod " + modId + ": " + modClass.getName() + " from " + toml.toString().replace("META-INF/mods.toml", ""));
        loadLanguage(loader, modId);

        container = new ModContainer(modId);
        ModLoadingContext.get().setActiveContainer(container);
        modClass.getDeclaredConstructor().newInstance();

        // 2. Subscribers, by bus and side.
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(modId)) continue;
            if (!Arrays.asList(s.value()).contains(dist)) {
                System.out.println("subscriber " + c.getSimpleName() + ": skipped on " + dist);
                continue;
            }
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(c);
            System.out.println("subscriber " + c.getSimpleName() + ": " + s.bus() + " bus");
        }

        // 3. Registries in vanilla order.
        IEventBus bus = container.getEventBus();
        // Only these five registries get a RegisterEvent, in this list's order, where Forge fires
        // one for every registry.
        for (ForgeRegistry<?> registry : registries) {
            bus.post(new RegisterEvent(registry));
            registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(modId))
                .forEach(id -> System.out.println("registered " + registry.name + " " + id));
        }

        // 4. Config loading.
        for (ModConfig config : container.configs) bus.post(new ModConfigEvent.Loading(config));
        Map<Path, String> after = modified(configDir);
        after.forEach((file, time) -> System.out.println("config " + (time.equals(before.get(file)) ? "read " : "wrote ") + FMLPaths.CONFIGDIR.get().getParent().relativize(file)));
        for (Class<?> c : classes) printConfigFields(c);

        // 5. Setup, renderers and creative tabs.
        bus.post(new FMLCommonSetupEvent());
        BuiltInRegistries.f_256771_.entries().keySet().stream().filter(id -> id.getNamespace().equals(modId))
            .forEach(id -> System.out.println("custom stat " + id));
        if (dist == Dist.CLIENT) {
            bus.post(new FMLClientSetupEvent());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            EntityRenderers.PROVIDERS.keySet().forEach(t -> System.out.println("entity renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(t)));
            EntityRenderers.BLOCK_ENTITY_PROVIDERS.keySet().forEach(t -> System.out.println("block entity renderer for " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(t)));
            container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).ifPresent(f -> System.out.println("config screen factory registered"));
        }
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            CreativeModeTabEvent.BuildContents event = new CreativeModeTabEvent.BuildContents(tab);
            bus.post(event);
            tabs.put(tab, event.items);
        }
        System.out.println("loaded " + modId);
    }

    /** Each file's time and size, to tell the files a start wrote from those it only read. */
    private static Map<Path, String> modified(Path dir) throws IOException {
        Map<Path, String> stamps = new HashMap<>();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : files.sorted().toList()) stamps.put(f, Files.getLastModifiedTime(f) + " " + Files.size(f));
        }
        return stamps;
    }

    /** The mod's static settings: fields named in capitals that are neither final nor private. */
    private static void printConfigFields(Class<?> c) throws IllegalAccessException {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && Modifier.isPublic(m) && f.getName().equals(f.getName().toUpperCase())
                    && (f.getType().isPrimitive())) {
                System.out.println("value " + c.getSimpleName() + "." + f.getName() + " = " + f.get(null));
            }
        }
    }

    private static List<String> classNames(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(n));
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        return names.stream().map(n -> n.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "")).sorted().toList();
    }

    /** assets/MODID/lang/en_us.json: a flat object of keys and texts. */
    private static void loadLanguage(ClassLoader loader, String modId) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            // Only flat string pairs are matched and only escaped quotes are undone, where the
            // game parses the file as JSON, so other escapes such as \n stay as written.
            Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) Component.LANGUAGE.put(m.group(1), m.group(2).replace("\\\"", "\""));
        }
    }

}
