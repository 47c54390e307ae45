// Stand-in of Minecraft's Items: the vanilla items the stand-in's fishing and fish use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42523_ = register("fishing_rod", 1);
    public static final Item COD = register("cod", 64);
    public static final Item SALMON = register("salmon", 64);
    public static final Item PUFFERFISH = register("pufferfish", 64);
    public static final Item TROPICAL_FISH = register("tropical_fish", 64);
    public static final Item LEATHER_BOOTS = register("leather_boots", 1);
    public static final Item STICK = register("stick", 64);
    public static final Item BONE = register("bone", 64);
    public static final Item STRING = register("string", 64);
    public static final Item BOWL = register("bowl", 64);
    public static final Item LILY_PAD = register("lily_pad", 64);
    public static final Item NAME_TAG = register("name_tag", 64);
    public static final Item SADDLE = register("saddle", 1);
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", 64);
    public static final Item BOW = register("bow", 1);

    private static Item register(String id, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
