// Stand-in of a Forge registry: a vanilla Registry with tags.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<T> extends Registry<T> {
    public ForgeRegistry(String name) { super(name); }

    /**
     * A new tag manager is made on each call, where Forge returns the registry's single stored
     * manager.
     */
    public ITagManager<T> tags() {
        return new ITagManager<>() {
            @Override
            public TagKey<T> createTagKey(ResourceLocation location) { return TagKey.create(name, location); }

            @Override
            public ITag<T> getTag(TagKey<T> key) { return value -> key.contains(getKey(value)); }
        };
    }
}
