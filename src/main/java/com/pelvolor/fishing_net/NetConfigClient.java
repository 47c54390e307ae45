/*
 * Declares the three client-side display options (floating item cap, fancy item rendering,
 * enchantment glint), registers them with Forge as the CLIENT config and reads the mod's client
 * TOML file into them. The static block builds the spec first. load() then registers it and
 * attaches the file. setupFields() must come after that, because it reads each value and copies it
 * into a public static field of NetMod.
 */
package com.pelvolor.fishing_net;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.mojang.logging.LogUtils;
import com.pelvolor.fishing_net.block.NetBlockEntityRenderer;

import java.io.File;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Client-only class: code that also runs on a dedicated server must not reference it.
 */
@OnlyIn(Dist.CLIENT)
public class NetConfigClient extends ConfigScreenHandler {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Client configuration specification.
	 */
	private static final ForgeConfigSpec client_config;

	// GRAPHICS
	private static ForgeConfigSpec.ConfigValue<Integer> CLIENT_ITEMS_COUNT_MAX_VALUE;
	/**
	 * Copied into NetMod by setupFields; while false, items_count_max has no
	 * effect.
	 */
	private static ForgeConfigSpec.ConfigValue<Boolean> CLIENT_GRAPHICS_FANCY_VALUE; 
	/**
	 * Defaults to false, so the glint is off until a player turns it on.
	 */
	private static ForgeConfigSpec.ConfigValue<Boolean> CLIENT_GLINT_ENABLED_VALUE;

	/**
	 * Builds the configuration specification
	 */
	static {
		// Each comment() call attaches its text to the next define(), and the "client." prefix
		// puts every key under a [client] table in the TOML file.
		ForgeConfigSpec.Builder client_builder = new ForgeConfigSpec.Builder();
		client_builder.comment("Maximum number of floating items that can be viewed within a fishing net. Used only if fancy_graphics = true.");
		// Defaults to 4, and this two-argument define sets no min or max, so any integer in the
		// file is accepted.
		CLIENT_ITEMS_COUNT_MAX_VALUE = client_builder.define("client.items_count_max", 4);
		
		client_builder.comment("If true: Graphics with floating items. If false: Graphics with crossed textures.");
		CLIENT_GRAPHICS_FANCY_VALUE = client_builder.define("client.fancy_graphics", true);

		client_builder.comment("Enable the glint effect for enchanted net blocks.");
		CLIENT_GLINT_ENABLED_VALUE = client_builder.define("client.glint_enabled", false);

		client_config = client_builder.build();
	}

	/**
	 * Loads client config during initialization.
	 */
	public static void load() {
		loadClientConfig();
	}
	
	public static void loadClientConfig() {
		// The name is the mod id followed by "-client.toml", resolved under Forge's config
		// directory.
		String filename = NetMod.MODID + "-client.toml";
		LOGGER.debug("loadClientConfig filename=" + filename);

		// Registration gives the spec to Forge's config system, and the file is also opened and
		// loaded here so the values can be read before any config event.
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, client_config);
		final String path = FMLPaths.CONFIGDIR.get().resolve(filename).toString();
		LOGGER.debug("loadClientConfig path=" + path);

		// sync() makes writes save to disk straight away, and WritingMode.REPLACE overwrites the
		// file's content on save instead of appending.
		final CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().writingMode(WritingMode.REPLACE).build();
		file.load();
		// After this the ConfigValue fields read from the loaded file, which is what setupFields
		// relies on.
		client_config.setConfig(file);
	}
	
	/**
	 * Loads the client config options and sets the corresponding flags (called in CommonModEvents onModConfigEvent()).
	 */
	public static void setupFields() {
		// get() reads through the spec, so this must run only after a config has been attached by
		// loadClientConfig or by Forge.
		NetMod.FANCY_GRAPHICS = CLIENT_GRAPHICS_FANCY_VALUE.get();
		LOGGER.debug("NetMod.FANCY_GRAPHICS=" + NetMod.FANCY_GRAPHICS);

		NetMod.ITEM_COUNT_MAX = CLIENT_ITEMS_COUNT_MAX_VALUE.get();
		LOGGER.debug("NetMod.ITEM_COUNT_MAX=" + NetMod.ITEM_COUNT_MAX);

		NetMod.GLINT_ENABLED = CLIENT_GLINT_ENABLED_VALUE.get();
		LOGGER.debug("NetMod.GLINT_ENABLED=" + NetMod.GLINT_ENABLED);
	}

}
