// Stand-in of Minecraft's BuiltInRegistries: the custom stat registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class BuiltInRegistries {
    public static final Registry<ResourceLocation> f_256771_ = new Registry<>("custom_stat");
}
