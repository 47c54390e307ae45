// Stand-in of Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

public class CreativeModeTabs {
    public static final CreativeModeTab BUILDING_BLOCKS = new CreativeModeTab("building_blocks");
    public static final CreativeModeTab NATURAL_BLOCKS = new CreativeModeTab("natural_blocks");
    public static final CreativeModeTab f_256869_ = new CreativeModeTab("tools_and_utilities");
    public static final CreativeModeTab COMBAT = new CreativeModeTab("combat");
    public static final CreativeModeTab FOOD_AND_DRINKS = new CreativeModeTab("food_and_drinks");
    public static final CreativeModeTab INGREDIENTS = new CreativeModeTab("ingredients");

    /**
     * Only six tabs, whereas Minecraft's list also holds others, such as the redstone and spawn
     * egg tabs.
     */
    public static List<CreativeModeTab> allTabs() {
        return List.of(BUILDING_BLOCKS, NATURAL_BLOCKS, f_256869_, COMBAT, FOOD_AND_DRINKS, INGREDIENTS);
    }
}
