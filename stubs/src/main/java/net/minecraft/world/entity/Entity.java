// Stand-in of Minecraft's Entity: a point with a box that moves by its velocity each tick.
// Falls in air, its vertical speed dies away in water, stops at blocks that collide with it.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final EntityType<?> type;
    public Level f_19853_;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public EntityType<?> getType() { return type; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_20192_() { return type.height * 0.85f; }

    public void m_146870_() {
        removed = true;
        if (f_19853_ != null) Level.print("[" + (f_19853_.f_46443_ ? "client" : "server") + "] discarded " + this);
    }

    public boolean m_213877_() { return removed; }

    public void m_7601_(BlockState state, Vec3 motionMultiplier) { stuckSpeedMultiplier = motionMultiplier; }

    public void m_7822_(byte event) {
        Level.print("[" + (f_19853_.f_46443_ ? "client" : "server") + "] entity event " + event + " of " + this);
    }

    /**
     * Reads only the fluid in the block holding the entity's position; Minecraft checks the whole
     * box, updated each tick.
     */
    public boolean isInWater() { return f_19853_.m_6425_(blockPosition()).m_205070_(FluidTags.f_13131_); }

    /**
     * Minecraft's Entity.tick moves nothing by itself, but here every entity that keeps this tick
     * gets gravity, water damping and air drag.
     */
    public void tick() {
        boolean inWater = isInWater();
        deltaMovement = inWater ? deltaMovement.multiply(0.8, 0.5, 0.8) : deltaMovement.add(new Vec3(0, -0.04, 0));
        move();
        if (!inWater) deltaMovement = deltaMovement.scale(0.98);
        checkInsideBlocks();
    }

    /** Moves by the velocity, axis by axis, stopping at blocks whose collision shape for it is not empty. */
    protected void move() {
        // Tests single points at the feet, or at the head when rising, rather than Minecraft's
        // sweep of the whole box.
        Vec3 m = deltaMovement;
        if (stuckSpeedMultiplier.length() > 1e-7) {
            m = m.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            deltaMovement = Vec3.ZERO;
        }
        double dx = m.f_82479_, dy = m.f_82480_, dz = m.f_82481_;
        if (blocked(x, y + dy + (dy > 0 ? type.height : 0), z)) {
            if (dy < 0) y = Math.floor(y + dy) + 1;
            dy = 0;
            deltaMovement = deltaMovement.multiply(1, 0, 1);
        } else {
            y += dy;
        }
        if (blocked(x + dx, y, z)) {
            deltaMovement = deltaMovement.multiply(0, 1, 1);
        } else {
            x += dx;
        }
        if (blocked(x, y, z + dz)) {
            deltaMovement = deltaMovement.multiply(1, 1, 0);
        } else {
            z += dz;
        }
    }

    private boolean blocked(double px, double py, double pz) {
        BlockPos pos = BlockPos.containing(px, py, pz);
        return !f_19853_.m_8055_(pos).getCollisionShape(f_19853_, pos, CollisionContext.of(this)).isEmpty();
    }

    /** Calls entityInside of every block that the entity's box overlaps. */
    protected void checkInsideBlocks() {
        double h = type.width / 2 - 1e-7;
        for (int bx = (int) Math.floor(x - h); bx <= (int) Math.floor(x + h); bx++)
            for (int by = (int) Math.floor(y + 1e-7); by <= (int) Math.floor(y + type.height - 1e-7); by++)
                for (int bz = (int) Math.floor(z - h); bz <= (int) Math.floor(z + h); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = f_19853_.m_8055_(pos);
                    state.m_60734_().m_7892_(state, f_19853_, pos, this);
                }
    }

    public boolean contains(Vec3 p, double inflate) {
        double h = type.width / 2 + inflate;
        return Math.abs(p.f_82479_ - x) <= h && Math.abs(p.f_82481_ - z) <= h
            && p.f_82480_ >= y - inflate && p.f_82480_ <= y + type.height + inflate;
    }

    @Override
    public String toString() { return ForgeRegistries.ENTITY_TYPES.getKey(type) + "#" + id; }
}
