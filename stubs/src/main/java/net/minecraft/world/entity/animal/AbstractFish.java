// Stand-in of Minecraft's fish: one class for cod, salmon, pufferfish and tropical fish, told apart
// by their type. Fish do not swim in the stand-in.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractFish extends LivingEntity {
    public AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }
}
