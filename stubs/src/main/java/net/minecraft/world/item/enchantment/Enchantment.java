// Stand-in of Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    public static final Map<ResourceLocation, Enchantment> BY_ID = new HashMap<>();
    public final ResourceLocation id;

    /**
     * Only an id, with none of Minecraft's rarity, category or level limits.
     */
    Enchantment(String id) {
        this.id = new ResourceLocation(id);
        BY_ID.put(this.id, this);
    }

    @Override
    public String toString() { return id.toString(); }
}
