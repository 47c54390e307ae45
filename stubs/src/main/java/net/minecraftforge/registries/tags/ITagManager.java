// Stand-in of Forge's ITagManager.
package net.minecraftforge.registries.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Forge's interface declares many more methods.
 */
public interface ITagManager<V> {
    TagKey<V> createTagKey(ResourceLocation location);

    ITag<V> getTag(TagKey<V> key);
}
