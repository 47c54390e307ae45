/*
 * Defines the server-side fishing net rules (capacity, catch timing, bait limits and odds, and
 * break chance), loads them from a TOML file in the game's config directory, and copies them into
 * static fields on AbstractNetBlockEntity and NetBlockEntity. load() must run before
 * setupFields(), because setupFields reads the values that load() attaches from the file. Doubles
 * from the file are narrowed to float on the way, so the block entities hold float copies rather
 * than the ConfigValue handles.
 */
package com.pelvolor.fishing_net.config;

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

public class NetConfigServer extends ConfigScreenHandler {
   
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Built once in the static block from the eight definitions below; loadServerConfig registers
     * it and attaches a file to it.
     */
    public static final ForgeConfigSpec server_config;

    public static final ForgeConfigSpec.ConfigValue<Integer> ITEMS_COUNT_MAX_VALUE;

    public static final ForgeConfigSpec.ConfigValue<Double> TIME_SPREAD_VALUE;
    public static final ForgeConfigSpec.ConfigValue<Double> TIME_NO_BONUS_VALUE;
    public static final ForgeConfigSpec.ConfigValue<Double> TIME_FULL_BONUS_VALUE;

    public static final ForgeConfigSpec.ConfigValue<Integer> BAIT_MAX_VALUE;
    public static final ForgeConfigSpec.ConfigValue<Double> BAIT_WEIGHT_VALUE;

    public static final ForgeConfigSpec.ConfigValue<Double> BAIT_SUCCESS_RATE_VALUE;

    public static final ForgeConfigSpec.ConfigValue<Double> BREAK_CHANCE_VALUE;

    static {
        ForgeConfigSpec.Builder server_builder = new ForgeConfigSpec.Builder();

        server_builder.comment("Fishingnet Server Config");

        server_builder.comment("Maximum number of items that can be contained in a fishing net.");
        ITEMS_COUNT_MAX_VALUE = server_builder.define("server.items_count_max", 5);

        server_builder.comment("The time for the next fish is multiplied by a random number between 1-time_spread and 1+time_spread.");
        // define is given only a default, so no range is checked. With the default 0.3, the
        // described multiplier runs from 0.7 to 1.3, so an 8-minute wait would vary between 5.6
        // and 10.4 minutes; a spread above 1 would allow a negative factor.
        TIME_SPREAD_VALUE = server_builder.define("server.time_spread", 0.3d);

        server_builder.comment("The waiting time in minutes for the next fish in a net with no bonus: bait=0 and lure=0.");
        TIME_NO_BONUS_VALUE = server_builder.define("server.time_no_bonus", 8.0d);

        server_builder.comment("The waiting time in minutes for the next fish in a full bonus net: bait=bait_max and lure=3.");
        // The full-bonus default is below the no-bonus default, so the bonus shortens the wait;
        // both values are in minutes.
        TIME_FULL_BONUS_VALUE = server_builder.define("server.time_full_bonus", 4.0d);

        server_builder.comment("Maximum number of fishmeal applicable.");
        BAIT_MAX_VALUE = server_builder.define("server.bait_max", 3);

        server_builder.comment("It determines how much influence the bait has in the calculation of the next time, the formula is: bait*bait_weight+lure*(1-bait_weight).");
        // With the default 0.5 and, for example, bait 2 and lure 1, the described formula gives
        // 2*0.5 + 1*0.5 = 1.5.
        BAIT_WEIGHT_VALUE = server_builder.define("server.bait_weight", 0.5d);

        server_builder.comment("The probability that the bait application works: 0=never, 1=always.");
        BAIT_SUCCESS_RATE_VALUE = server_builder.define("server.bait_success_rate", 1d);

        server_builder.comment("The probability that a net will break when it is collected: 0=never, 1=always. This parameter is multiplied by (1-unbreaking/3) which means that if the net is enchanted with unbreaking 3 it never breaks.");
        // By the described scaling, the default 0.3 becomes 0.3*(1-1/3) = 0.2 at unbreaking 1 and
        // 0.3*(1-2/3) = 0.1 at unbreaking 2.
        BREAK_CHANCE_VALUE = server_builder.define("server.break_chance", 0.3d);

        server_config = server_builder.build();
    }

    public static void load() {
        loadServerConfig();
    }

    /**
     * Loads the fishing net config or creates the config using the default values defined in this file.
     * @see net.minecraftforge.fml.loading.FMLPaths
     */
    public static void loadServerConfig() {
        
        String filename = "example_fishing_net-server.toml";
        
        LOGGER.debug("loadServerConfig filename=" + filename);
        
        // Registering with Forge's config system is separate from the manual load below, which
        // opens the file itself and attaches it so the values are readable as soon as this method
        // returns.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, server_config);
        
        // the server config is saved in the config directory
        String path = FMLPaths.CONFIGDIR.get().resolve(filename).toString();
        
        LOGGER.debug("loadServerConfig path=" + path);

        // Unlike the client loader, this builder adds autosave(), so changes made through the
        // attached config are also written back to the file; REPLACE rewrites the whole file on
        // each write.
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().autosave().writingMode(WritingMode.REPLACE).build();
        file.load();
        server_config.setConfig(file);
    }
    
    /**
     * At load time after reading the config file, feed some of the config values to AbstractNetBlockEntity and NetBlockEntity to allow fast reading when used by the mod code.
     */
    public static void setupFields() {

        // These are copies, so a later change in the file reaches these fields only through
        // another call to setupFields.
        AbstractNetBlockEntity.ITEMS_COUNT_MAX = ITEMS_COUNT_MAX_VALUE.get();
        LOGGER.debug("AbstractNetBlockEntity.ITEMS_COUNT_MAX=" + AbstractNetBlockEntity.ITEMS_COUNT_MAX);

        // floatValue() narrows each double, so 0.3 is stored as the nearest float, about
        // 0.30000001; the integer settings ITEMS_COUNT_MAX and BAIT_MAX are copied without
        // conversion.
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

        NetBlockEntity.BREAK_CHANCE = BREAK_CHANCE_VALUE.get().floatValue();
        LOGGER.debug("NetBlockEntity.BREAK_CHANCE=" + NetBlockEntity.BREAK_CHANCE);
    }

}
