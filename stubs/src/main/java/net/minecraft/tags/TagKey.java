// Stand-in of Minecraft's TagKey; one key per registry and id, holding the tag's members.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new HashMap<>();
    private final ResourceLocation location;
    /**
     * Members live on the key in this stub; Minecraft's TagKey holds only the registry and id, and
     * membership is kept elsewhere.
     */
    private final Set<ResourceLocation> members = new HashSet<>();

    private TagKey(ResourceLocation location) { this.location = location; }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(String registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry + "/" + location, k -> new TagKey<>(location));
    }

    static <T> TagKey<T> of(String registry, String id, String... members) {
        TagKey<T> key = create(registry, new ResourceLocation(id));
        for (String m : members) key.members.add(new ResourceLocation(m));
        return key;
    }

    public boolean contains(ResourceLocation id) { return members.contains(id); }

    @Override
    public String toString() { return "#" + location; }
}
