// Stand-in of Minecraft's Level: blocks, block entities, entities and scheduled ticks of one side.
// The server level runs the vanilla rules; the client level is a mirror filled by the server.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.ticks.LevelTicks;

public class Level implements LevelAccessor {
    public static final int MIN_Y = -64, MAX_Y = 319;
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private final LevelTicks<Block> blockTicks = new LevelTicks<>();
    public final LevelTicks<Fluid> fluidTicks = new LevelTicks<>();
    private final Set<BlockPos> changed = new LinkedHashSet<>();
    protected long gameTime;

    public Level(boolean isClientSide, long seed) {
        f_46443_ = isClientSide;
        f_46441_ = RandomSource.create(seed);
    }

    public static void print(String line) { System.out.println(line); }

    protected void say(String line) { print("[" + (f_46443_ ? "client" : "server") + "] " + line); }

    public static String at(double x, double y, double z) { return String.format("%.2f %.2f %.2f", x, y, z); }

    public static boolean outsideHeight(BlockPos pos) { return pos.m_123342_() < MIN_Y || pos.m_123342_() > MAX_Y; }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** On the server, makes the block entity at once when the block has one and none exists yet. */
    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        if (be == null && !f_46443_ && m_8055_(pos).m_60734_() instanceof EntityBlock block) {
            be = block.m_142194_(pos, m_8055_(pos));
            if (be != null) putBlockEntity(pos, be);
        }
        return be;
    }

    public void putBlockEntity(BlockPos pos, BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(pos, be);
    }

    /**
     * The entry is only dropped, whereas Minecraft also marks the block entity removed.
     */
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outsideHeight(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        // The client stops here, whereas Minecraft's client level still runs neighbour shape
        // updates unless flag 16 is set.
        if (f_46443_) return true;
        old.m_60734_().m_6810_(old, this, pos, state, false);
        state.m_60734_().m_6807_(state, this, pos, old, false);
        if (state.m_60734_() instanceof EntityBlock) {
            BlockEntity be = m_7702_(pos);
            if (be != null) be.setBlockState(state);
        }
        // Shape updates recurse without Minecraft's depth limit of 512, and neighbour writes keep
        // flag 1, which Minecraft clears along with 32. No neighbour-changed calls are made for
        // flag 1.
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_121945_(d);
                BlockState ns = m_8055_(np);
                BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, pos);
                if (updated != ns) m_7731_(np, updated, flags & ~32);
            }
        }
        if ((flags & 2) != 0) changed.add(pos);
        return true;
    }

    /** A player's removal: the block's fluid stays behind. */
    public boolean removeBlock(BlockPos pos) { return m_7731_(pos, m_6425_(pos).createLegacyBlock(), 3); }

    @Override
    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        entities.add(entity);
        say("added " + entity + " at " + at(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        return true;
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (blockTicks.schedule(pos, block, gameTime + delay)) say("scheduled tick of " + block + " at " + pos + " in " + delay + " ticks");
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        if (fluidTicks.schedule(pos, fluid, gameTime + delay)) say("scheduled tick of " + fluid + " at " + pos + " in " + delay + " ticks");
    }

    @Override
    public boolean m_5776_() { return f_46443_; }

    public LevelTicks<Block> m_183326_() { return blockTicks; }

    public RandomSource m_213780_() { return f_46441_; }

    /**
     * A new instance is made on each call, whereas Minecraft's level builds one and returns it
     * every time.
     */
    public DamageSources m_269111_() { return new DamageSources(); }

    public long m_46467_() { return gameTime; }

    /**
     * Only logged, with volume, pitch and the excluded player ignored, whereas Minecraft plays the
     * sound to nearby players other than the one given.
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        say("sound " + sound + " at " + at(x, y, z) + " (" + source.name().toLowerCase() + ")");
    }

    /** Particles are shown on the client only. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        if (f_46443_) say("particle " + particle + " at " + at(x, y, z));
    }

    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) { changed.add(pos); }

    public void m_7605_(Entity entity, byte event) { say("entity event " + event + " of " + entity); }

    /**
     * Null here, whereas Minecraft's server level returns its server.
     */
    @Nullable
    public MinecraftServer m_7654_() { return null; }

    /** One game tick: due block ticks, then every entity. */
    public void tick() {
        gameTime++;
        for (LevelTicks.Scheduled<Block> s : blockTicks.takeDue(gameTime)) {
            BlockState state = m_8055_(s.pos());
            if (state.m_60734_() == s.type()) state.m_60734_().m_213897_(state, (net.minecraft.server.level.ServerLevel) this, s.pos(), f_46441_);
        }
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_()) e.tick();
            if (e.m_20186_() < MIN_Y - 64) e.m_146870_();
        }
        entities.removeIf(Entity::m_213877_);
    }

    /** Sends the changed blocks and their block entities to the client level. */
    public void sendChanges(Level client) {
        for (BlockPos pos : List.copyOf(changed)) {
            client.blocks.put(pos, m_8055_(pos));
            BlockEntity be = blockEntities.get(pos);
            BlockEntity mirror = client.blockEntities.get(pos);
            if (be == null) {
                client.blockEntities.remove(pos);
            } else if (mirror == null || mirror.getType() != be.getType()) {
                mirror = be.getType().create(pos, m_8055_(pos));
                client.putBlockEntity(pos, mirror);
                mirror.handleUpdateTag(be.m_5995_());
            } else if (be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
                mirror.setBlockState(m_8055_(pos));
                mirror.onDataPacket(new Connection(), packet);
            }
        }
        changed.clear();
    }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }
}
