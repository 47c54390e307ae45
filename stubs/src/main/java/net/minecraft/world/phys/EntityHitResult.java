// Stand-in of Minecraft's EntityHitResult: located at the entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    public EntityHitResult(Entity entity) { super(entity.m_20182_()); }
}
