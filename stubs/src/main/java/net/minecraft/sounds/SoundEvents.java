// Stand-in of Minecraft's SoundEvents: the fishing splash.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12537_ = SoundEvent.m_262824_(new ResourceLocation("entity.fishing_bobber.splash"));
}
