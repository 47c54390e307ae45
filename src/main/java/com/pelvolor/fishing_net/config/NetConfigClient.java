/*
 * Defines the client-side settings (how many floating items a net may show, whether floating-item
 * graphics are used, and whether enchanted nets glint), loads them from a TOML file in the game's
 * config directory, and copies them into static fields on NetMod. load() has to run before
 * setupFields(), because setupFields reads the values that load() attaches from the file.
 * NetConfigScreen later writes to the same ConfigValue handles and NetMod fields when the player
 * changes an option.
 */
package com.pelvolor.fishing_net.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.mojang.logging.LogUtils;
import com.pelvolor.fishing_net.NetMod;

import java.io.File;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class NetConfigClient extends ConfigScreenHandler {
   
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Built once in the static block from the three definitions below; loadClientConfig both
     * registers it and attaches a file to it.
     */
    public static final ForgeConfigSpec client_config;

    public static final ForgeConfigSpec.ConfigValue<Integer> CLIENT_ITEMS_COUNT_MAX_VALUE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> CLIENT_GRAPHICS_FANCY_VALUE;
    public static final ForgeConfigSpec.ConfigValue<Boolean> CLIENT_GLINT_ENABLED_VALUE;

    static {
        ForgeConfigSpec.Builder client_builder = new ForgeConfigSpec.Builder();

        client_builder.comment("Maximum number of floating items that can be viewed within a fishing net. Used only if fancy_graphics = true.");
        // Each path puts its key under a client table in the TOML file. define is given only a
        // default here, so no numeric bounds are set, and the screen's 1 to 16 slider limit does
        // not apply to values read from the file.
        CLIENT_ITEMS_COUNT_MAX_VALUE = client_builder.define("client.items_count_max", 4);

        client_builder.comment("If true: Graphics with floating items. If false: Graphics with crossed textures.");
        CLIENT_GRAPHICS_FANCY_VALUE = client_builder.define("client.fancy_graphics", true);

        client_builder.comment("Enable the glint effect for enchanted net blocks.");
        CLIENT_GLINT_ENABLED_VALUE = client_builder.define("client.glint_enabled", false);

        client_config = client_builder.build();
    }

    public static void load() {
        loadClientConfig();
    }
    
    /**
     * Loads the fishing net config or creates the config using the default values defined in this file.
     * @see net.minecraftforge.fml.loading.FMLPaths
     */
    public static void loadClientConfig() {
        
        String filename = "example_fishing_net-client.toml";
        
        LOGGER.debug("loadClientConfig filename=" + filename);

        // Registering hands the spec to Forge's config system; the lines after it open a file
        // directly and attach it, so the values can be read as soon as this method returns.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, client_config);
        
        // the client config is saved in the config directory
        String path = FMLPaths.CONFIGDIR.get().resolve(filename).toString();
        
        LOGGER.debug("loadClientConfig path=" + path);
        
        // sync() makes file operations synchronous, and WritingMode.REPLACE rewrites the whole
        // file when it is saved.
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().writingMode(WritingMode.REPLACE).build();
        file.load();
        client_config.setConfig(file);
    }
    
    /**
     * At load time after reading the config file, feed some of the config values to NetMod to allow fast reading when used by the mod code.
     */
    public static void setupFields() {

        // Copies into plain NetMod fields so that per-frame code avoids a config lookup; these
        // copies are refreshed here and by NetConfigScreen's callbacks.
        NetMod.FANCY_GRAPHICS = CLIENT_GRAPHICS_FANCY_VALUE.get();
        LOGGER.debug("NetMod.FANCY_GRAPHICS=" + NetMod.FANCY_GRAPHICS);

        NetMod.ITEM_COUNT_MAX = CLIENT_ITEMS_COUNT_MAX_VALUE.get();
        LOGGER.debug("NetMod.ITEM_COUNT_MAX=" + NetMod.ITEM_COUNT_MAX);

        NetMod.GLINT_ENABLED = CLIENT_GLINT_ENABLED_VALUE.get();
        LOGGER.debug("NetMod.GLINT_ENABLED=" + NetMod.GLINT_ENABLED);
    }
}
