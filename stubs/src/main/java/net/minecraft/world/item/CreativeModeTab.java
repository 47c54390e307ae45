// Stand-in of Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public final String id;

    /**
     * Only a name, whereas Minecraft's tab also holds a title, an icon and its display items.
     */
    CreativeModeTab(String id) { this.id = id; }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    @Override
    public String toString() { return id; }
}
