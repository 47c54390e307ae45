/*
 * Declares the server-side gameplay settings for fishing nets (net capacity, catch timing, bait
 * and breaking odds), registers them as Forge's SERVER config and loads the mod's server TOML file
 * into them. The static block builds the spec, and load() registers it and binds the file.
 * setupFields() then copies each value into static fields of AbstractNetBlockEntity and
 * NetBlockEntity. Those classes read these copies, not the ConfigValues.
 */
package com.pelvolor.fishing_net;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.mojang.logging.LogUtils;
import com.pelvolor.fishing_net.block.AbstractNetBlockEntity;
import com.pelvolor.fishing_net.block.NetBlockEntity;

import java.io.File;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Configuration data.
 */
public class NetConfigServer extends ConfigScreenHandler {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Server configuration specification.
	 */
	private static final ForgeConfigSpec server_config;

	// ITEMS
	private static final ForgeConfigSpec.ConfigValue<Integer> ITEMS_COUNT_MAX_VALUE;

	// TIME
	public static final ForgeConfigSpec.ConfigValue<Double> TIME_SPREAD_VALUE;
	/**
	 * Minutes to wait with no bait or lure, before the spread is applied.
	 */
	public static final ForgeConfigSpec.ConfigValue<Double> TIME_NO_BONUS_VALUE;
	/**
	 * Minutes to wait with full bait and lure 3.
	 */
	public static final ForgeConfigSpec.ConfigValue<Double> TIME_FULL_BONUS_VALUE;

	// BAIT
	public static final ForgeConfigSpec.ConfigValue<Integer> BAIT_MAX_VALUE;
	/**
	 * Weight in 0..1 that sets how bait and lure share the bonus.
	 */
	public static final ForgeConfigSpec.ConfigValue<Double> BAIT_WEIGHT_VALUE; 
	/**
	 * Chance in 0..1 that applying bait takes effect.
	 */
	public static final ForgeConfigSpec.ConfigValue<Double> BAIT_SUCCESS_RATE_VALUE; 
	
	// BREAK
	public static final ForgeConfigSpec.ConfigValue<Double> BREAK_CHANCE_VALUE; 

	/**
	 * Builds the configuration specification
	 */
	static {
		ForgeConfigSpec.Builder server_builder = new ForgeConfigSpec.Builder();
		server_builder.comment("Fishingnet Server Config");

		server_builder.comment("Maximum number of items that can be contained in a fishing net.");
		// Defaults to 16 items per net, and no range is enforced.
		ITEMS_COUNT_MAX_VALUE = server_builder.define("server.items_count_max", 16);

		server_builder.comment("The time for the next fish is multiplied by a random number between 1-time_spread and 1+time_spread.");
		// With the defaults 8 and 0.2, the wait falls between 8*0.8=6.4 and 8*1.2=9.6 minutes.
		TIME_SPREAD_VALUE = server_builder.define("server.time_spread", 0.2d);

		server_builder.comment("The waiting time in minutes for the next fish in a net with no bonus: bait=0 and lure=0.");
		TIME_NO_BONUS_VALUE = server_builder.define("server.time_no_bonus", 8d);
		
		server_builder.comment("The waiting time in minutes for the next fish in a full bonus net: bait=bait_max and lure=3.");
		TIME_FULL_BONUS_VALUE = server_builder.define("server.time_full_bonus", 4d);	
		
		server_builder.comment("Maximum number of fishmeal applicable.");
		BAIT_MAX_VALUE = server_builder.define("server.bait_max", 3);

		server_builder.comment("It determines how much influence the bait has in the calculation of the next time, the formula is: bait*bait_weight+lure*(1-bait_weight).");
		// For example, bait=2, lure=1 and weight 0.5 give 2*0.5+1*0.5=1.5.
		BAIT_WEIGHT_VALUE = server_builder.define("server.bait_weight", 0.5d);

		server_builder.comment("The probability that the bait application works: 0=never, 1=always.");
		BAIT_SUCCESS_RATE_VALUE = server_builder.define("server.bait_success_rate", 1d);

		server_builder.comment("The probability that a net will break when it is collected: 0=never, 1=always. This parameter is multiplied by (1-unbreaking/3) which means that if the net is enchanted with unbreaking 3 it never breaks.");
		// With unbreaking 1 the default becomes 0.3*(1-1/3)=0.2. At unbreaking 3 the factor is 0,
		// so the net never breaks.
		BREAK_CHANCE_VALUE = server_builder.define("server.break_chance", 0.3d);

		server_config = server_builder.build();
	}

	/**
	 * Loads server config during initialization.
	 */
	public static void load() {
		loadServerConfig();
	}
	
	public static void loadServerConfig() {
		String filename = NetMod.MODID + "-server.toml";
		LOGGER.debug("loadServerConfig filename=" + filename);

		// Registered as SERVER, Forge's per-world config type.
		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, server_config);
		final String path = FMLPaths.CONFIGDIR.get().resolve(filename).toString();
		LOGGER.debug("loadServerConfig path=" + path);

		// Same file handling as the client config: synchronous saves, with the file replaced on
		// write.
		final CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().writingMode(WritingMode.REPLACE).build();
		file.load();
		server_config.setConfig(file);
	}

	/**
	 * Loads the server config options and sets the corresponding flags (called in CommonModEvents onModConfigEvent()).
	 */
	public static void setupFields() {
		// Integer options are copied as they are.
		AbstractNetBlockEntity.ITEMS_COUNT_MAX = ITEMS_COUNT_MAX_VALUE.get();
		LOGGER.debug("AbstractNetBlockEntity.ITEMS_COUNT_MAX=" + AbstractNetBlockEntity.ITEMS_COUNT_MAX);
		
		// Every double option is narrowed to float with floatValue(), because the receiving fields
		// store floats.
		NetBlockEntity.TIME_SPREAD = TIME_SPREAD_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.TIME_SPREAD=" + NetBlockEntity.TIME_SPREAD);
		
		NetBlockEntity.TIME_NO_BONUS = TIME_NO_BONUS_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.TIME_NO_BONUS=" + NetBlockEntity.TIME_NO_BONUS);
		
		NetBlockEntity.TIME_FULL_BONUS = TIME_FULL_BONUS_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.TIME_FULL_BONUS=" + NetBlockEntity.TIME_FULL_BONUS);
		
		NetBlockEntity.BAIT_MAX = BAIT_MAX_VALUE.get();
		LOGGER.debug("NetBlockEntity.BAIT_MAX=" + NetBlockEntity.BAIT_MAX);
		
		NetBlockEntity.BAIT_WEIGHT = BAIT_WEIGHT_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.BAIT_WEIGHT=" + NetBlockEntity.BAIT_WEIGHT);

		NetBlockEntity.BAIT_SUCCESS_RATE = BAIT_SUCCESS_RATE_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.BAIT_SUCCESS_RATE=" + NetBlockEntity.BAIT_SUCCESS_RATE);

		// Any value from the file is copied as it is, so a chance above 1 or below 0 reaches
		// NetBlockEntity unclamped.
		NetBlockEntity.BREAK_CHANCE = BREAK_CHANCE_VALUE.get().floatValue();
		LOGGER.debug("NetBlockEntity.BREAK_CHANCE=" + NetBlockEntity.BREAK_CHANCE);
	}

}
