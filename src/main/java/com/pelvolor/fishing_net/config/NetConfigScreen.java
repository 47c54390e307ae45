/*
 * Builds an options screen with three entries: a 1 to 16 slider for the maximum shown item count
 * and two on/off toggles. Each entry starts from the current NetMod value. When an entry changes,
 * it writes the new value both into NetConfigClient's config handle and into the matching NetMod
 * field. NetConfigClient.setupFields must already have set those NetMod values for the entries to
 * open at the right positions.
 */
package com.pelvolor.fishing_net.config;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvolor.fishing_net.NetMod;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Custom configuration screen.
 */
public class NetConfigScreen extends Screen {
    
    private OptionsList list;

    protected NetConfigScreen(Component title) {
        super(title);
    }

    public NetConfigScreen() {
        this(Component.m_237115_("config.title"));
    }

    @Override
    protected void m_7856_() {
        // 32 and f_96544_ - 32 bound the list vertically, and 25 is the height passed for each
        // entry.
        this.list = new OptionsList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 25);

        this.list.m_232528_(new OptionInstance<>("config.itemscount", OptionInstance.m_231498_(),
                (component, integer) -> Component.m_237113_("Max items shown: " + integer),
                new OptionInstance.IntRange(1, 16),
                NetMod.ITEM_COUNT_MAX,
                integer -> {
                    // Setting the config value and the NetMod field together means code reading
                    // NetMod sees the change at once, without waiting for setupFields to run
                    // again.
                    NetConfigClient.CLIENT_ITEMS_COUNT_MAX_VALUE.set(integer);
                    NetMod.ITEM_COUNT_MAX = integer;
                }
        ));

        this.list.m_232528_(OptionInstance.m_257874_("Fancy graphics", OptionInstance.m_231498_(), NetMod.FANCY_GRAPHICS,
                aBoolean -> {
                    NetConfigClient.CLIENT_GRAPHICS_FANCY_VALUE.set(aBoolean);
                    NetMod.FANCY_GRAPHICS = aBoolean;
                }
        ));

        this.list.m_232528_(OptionInstance.m_257874_("Enchanted net blocks glint", OptionInstance.m_231498_(), NetMod.GLINT_ENABLED,
                aBoolean -> {
                    NetConfigClient.CLIENT_GLINT_ENABLED_VALUE.set(aBoolean);
                    NetMod.GLINT_ENABLED = aBoolean;
                }
        ));
        
        this.m_7787_(this.list);

        // The button is 200 wide starting at f_96543_ / 2 - 100, so its middle is f_96543_ / 2;
        // with f_96543_ = 400 it spans 100 to 300. At height 20, its bottom edge lands 7 above
        // f_96544_.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, (button) -> {
                this.m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20).m_253136_());
    }
    
    @Override
    public void m_86412_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Each later call paints over the earlier ones, so the list goes after m_7333_, and the
        // title and the widgets drawn by super come last.
        this.m_7333_(poseStack);
        this.list.m_86412_(poseStack, mouseX, mouseY, partialTick);
        m_93208_(poseStack, this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 8, 16777215);
        super.m_86412_(poseStack, mouseX, mouseY, partialTick);
    }
}
