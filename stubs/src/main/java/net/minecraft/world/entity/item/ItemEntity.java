// Stand-in of Minecraft's ItemEntity: a stack in the world with a pick-up delay.
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /**
     * Starts with no motion here; Minecraft gives a small random push.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, 0, 0, 0); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        m_20334_(dx, dy, dz);
        item = stack;
    }

    public ItemStack m_32055_() { return item; }

    public void setItem(ItemStack stack) { item = stack; }

    public void m_32010_(int ticks) { pickupDelay = ticks; }

    public boolean m_32063_() { return pickupDelay > 0; }

    /**
     * Always null here; Minecraft looks up the thrower's entity when one is set.
     */
    @Nullable
    public Entity m_19749_() { return null; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
    }

    @Override
    public String toString() { return super.toString() + " (" + item + ")"; }
}
