// Stand-in of Minecraft's Projectile: each tick it tests its path for the first block whose
// collision shape for it is not empty, or the first living entity other than its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class Projectile extends Entity {
    protected Entity owner;

    public Projectile(EntityType<?> type, Level level) { super(type, level); }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        Vec3 dir = new Vec3(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + roll) * r), Math.cos(yRot * r) * Math.cos(xRot * r)).normalize();
        Vec3 jitter = new Vec3(f_19853_.f_46441_.nextGaussian(), f_19853_.f_46441_.nextGaussian(), f_19853_.f_46441_.nextGaussian()).scale(0.0075 * inaccuracy);
        // Adds all of the shooter's motion; Minecraft drops its vertical part when the shooter is
        // on the ground, and also turns the projectile to face its path.
        setDeltaMovement(dir.add(jitter).scale(velocity).add(shooter.getDeltaMovement()));
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof BlockHitResult b) m_8060_(b);
        else if (hit instanceof EntityHitResult e) m_5790_(e);
    }

    protected void m_8060_(BlockHitResult hit) {}

    protected void m_5790_(EntityHitResult hit) {}

    @Override
    public void tick() {
        Vec3 from = m_20182_(), step = getDeltaMovement();
        int steps = (int) Math.ceil(step.length() / 0.05) + 1;
        BlockPos last = blockPosition();
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.add(step.scale((double) i / steps));
            for (Entity e : f_19853_.entities) {
                // Only living entities can be hit here; Minecraft's canHitEntity also accepts
                // others.
                if (e != this && e != owner && e instanceof LivingEntity && !e.m_213877_() && e.contains(p, 0.3)) {
                    m_6532_(new EntityHitResult(e));
                    return;
                }
            }
            BlockPos pos = BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!pos.equals(last) && !f_19853_.m_8055_(pos).getCollisionShape(f_19853_, pos, CollisionContext.of(this)).isEmpty()) {
                m_6532_(new BlockHitResult(p, face(pos, last), pos));
                return;
            }
            last = pos;
        }
        boolean inWater = isInWater();
        setPos(from.f_82479_ + step.f_82479_, from.f_82480_ + step.f_82480_, from.f_82481_ + step.f_82481_);
        setDeltaMovement(step.scale(inWater ? 0.8 : 0.99).add(new Vec3(0, -0.03, 0)));
        checkInsideBlocks();
    }

    /** The face of the hit block that looks toward the block the path came from. */
    private static Direction face(BlockPos hit, BlockPos from) {
        int dx = from.m_123341_() - hit.m_123341_(), dy = from.m_123342_() - hit.m_123342_(), dz = from.m_123343_() - hit.m_123343_();
        if (dy != 0) return dy > 0 ? Direction.UP : Direction.DOWN;
        if (dx != 0) return dx > 0 ? Direction.EAST : Direction.WEST;
        return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
