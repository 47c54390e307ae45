// Stand-in of Minecraft's ThrowableItemProjectile: starts at the thrower's eyes less 0.1 and keeps
// a copy of the thrown stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends Projectile {
    /**
     * Kept in a plain field, whereas Minecraft keeps the thrown stack in synched entity data so
     * that clients see it.
     */
    private ItemStack item = ItemStack.f_41583_;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_() - 0.1, shooter.m_20189_());
        owner = shooter;
    }

    protected abstract Item m_7881_();

    public void m_37446_(ItemStack stack) {
        item = stack.m_41777_();
        item.setCount(1);
    }

    public ItemStack m_7846_() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; }
}
