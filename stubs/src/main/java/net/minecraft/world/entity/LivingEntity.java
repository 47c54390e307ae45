// Stand-in of Minecraft's LivingEntity: hands and a loot table named after the type.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class LivingEntity extends Entity {
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ResourceLocation m_5743_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(getType());
        return new ResourceLocation(id.getNamespace(), "entities/" + id.getPath());
    }
}
