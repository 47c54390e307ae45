// Stand-in of Forge's CreativeModeTabEvent: BuildContents collects the items added to one tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class CreativeModeTabEvent extends Event {
    /**
     * Keeps only the Item in a list, where Forge's event stores each entry as an ItemStack
     * together with its tab visibility.
     */
    public static class BuildContents extends CreativeModeTabEvent implements CreativeModeTab.Output {
        private final CreativeModeTab tab;
        public final List<Item> items = new ArrayList<>();

        public BuildContents(CreativeModeTab tab) { this.tab = tab; }

        public CreativeModeTab getTab() { return tab; }

        @Override
        public void m_246326_(ItemLike item) { items.add(item.m_5456_()); }
    }
}
