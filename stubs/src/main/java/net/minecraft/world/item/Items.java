// Stand-in of Minecraft's Items: the vanilla items the stand-in's fishing and fish use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42523_ = register("fishing_rod");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");
    public static final Item PUFFERFISH = register("pufferfish");
    public static final Item TROPICAL_FISH = register("tropical_fish");
    public static final Item LEATHER_BOOTS = register("leather_boots");
    public static final Item STICK = register("stick");
    public static final Item BONE = register("bone");
    public static final Item STRING = register("string");
    public static final Item BOWL = register("bowl");
    public static final Item LILY_PAD = register("lily_pad");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item SADDLE = register("saddle");
    public static final Item NAUTILUS_SHELL = register("nautilus_shell");
    public static final Item BOW = register("bow");

    /**
     * Each entry is a plain Item, whereas in Minecraft the rod, bow, boots, saddle and name tag
     * have their own classes and the fish are food.
     */
    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
