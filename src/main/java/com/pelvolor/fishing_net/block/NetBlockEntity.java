package com.pelvolor.fishing_net.block;

import com.pelvolor.fishing_net.NetMod;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * Block entity for a placed net. It periodically rolls fishing loot while submerged, catches
 * floating items and fish that keep touching it, and holds the baits and enchant levels copied
 * from the item.
 */
public class NetBlockEntity extends AbstractNetBlockEntity {

    // update speed
    public static float TIME_SPREAD = 0.2f; // +/- 20%
    /**
     * Wait in minutes with no bonus. The bonus blends linearly from this value down to
     * TIME_FULL_BONUS, and tickRate converts the result at 1200 ticks per minute.
     */
    public static float TIME_NO_BONUS = 8.0f; // minutes
    public static float TIME_FULL_BONUS = 4.0f; // minutes

    // bonus attraction
    public static int BAIT_MAX = 3; // max baits
    /**
     * Share of the bonus that comes from baits; the rest comes from the speed enchant. At 0.5,
     * full baits alone or full speed alone each give half the bonus.
     */
    public static float BAIT_WEIGHT = 0.5f; // bonus contribution from enchants vs baits

    // enchants
    public static final int SPEED_MAX = 3; // max speed bonus

    // bait use chance
    public static float BAIT_SUCCESS_RATE = 1.0f;

    // net break propability
    public static float BREAK_CHANCE = 0.3f;

    // net unbreaking
    public static final float UNBREAKING_MAX = 3.0f;

    // utils for fishing loot (we don't want to actually use any existing FishingHooks)
    public static final FishingHook DUMMY_HOOK = new FishingHook(EntityType.f_20533_, null);

    // utils for fishing loot (we don't want to actually use any existing ItemStacks)
    public static final ItemStack DUMMY_STACK = new ItemStack(Items.f_42523_);

    // stored settings
    int baitsCount; // current baits
    int fishingSpeed; // mirror of enchant copied from the item
    int fishingLuck; // mirror of enchant copied from the item
    int unbreaking; // mirror of unbreaking copied from the item
    
    // handling fish counters
    class Counter {
        int value;
        long tick;

        @Override
        public String toString() {
            return "Counter[value=" + value + ",tick=" + tick;
        }
    }
    /**
     * Collision count per entity. Entries leave on purge, on capture, or when the entity is being
     * removed.
     */
    HashMap<Entity, Counter> counters = new HashMap<>();
    /**
     * Last game time at which entityInside ran; purgeTable uses it to drop counters that missed a
     * tick.
     */
    long lastCollisionTick; 

    CompoundTag orig; // tag of the original item from which we were created

    // to vary the net orientation
    int phase = (int)(Math.random() * 4) * 90;
    int posPhaseX = (int)(NetMod.TLEN * (this.m_58899_().m_123341_() + this.m_58899_().m_123342_() + this.m_58899_().m_123343_()) / 8.0f);
    int posPhaseY = (int)(NetMod.TLEN * (this.m_58899_().m_123341_() + this.m_58899_().m_123342_() + this.m_58899_().m_123343_()) / 8.0f);

    // textures UV
    int posU;
    int posV;
    int posT;

    // constructors
    public NetBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public NetBlockEntity(BlockPos pos, BlockState state) {
        this(NetMod.BLOCK_ENTITY_TYPE.get(), pos, state);
    }

    // self is submerged?
    public boolean isWet() {
        return isWet(this.f_58858_);
    }

    // given position is submerged?
    public boolean isWet(BlockPos pos) {
        return this.f_58857_.m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }

    // reschedule update
    public void scheduleUpdate(int tickRate) {
        if (this.f_58857_.f_46443_) { // on client is anyway ignored
            return;
        }
        if (itemsCount >= ITEMS_COUNT_MAX) { // we are full, so no need to update
            return;
        }
        if (!isWet()) { // dry block doesn't update
            return;
        }
        this.f_58857_.m_186460_(this.f_58858_, NetMod.NET_BLOCK.get(), tickRate);
    }

    @Override
    public void scheduleUpdate() {
        scheduleUpdate(tickRate(this.f_58857_));
    }
    public void clearScheduled() {
        // clear scheduled events in area
        LevelTicks<Block> ticks = (LevelTicks<Block>)this.f_58857_.m_183326_();
        ticks.m_193234_(new BoundingBox(this.f_58858_));
    }

    
    // the "dropped" flag prevents double spawns
    @Override
    public void onRemove(Level level, BlockPos pos) {
        if (level.f_46443_) { // client doesn't spawn items
            return;
        }
        if (this.dropped) { // also do not drop if dropped already
            return;
        }
        super.onRemove(level, pos); // super stuff
        spawnNet(null); // drop on ground
        clearScheduled(); // clear scheduled ticks for that pos
    }

    @Override
    public void playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (level.f_46443_) { // client doesn't spawn items
            return;
        }
        if (this.dropped) { // also do not drop if dropped already
            return;
        }
        super.playerWillDestroy(level, pos, state, player); // super stuff
        spawnNet(player); // drop on ground
        clearScheduled(); // clear scheduled ticks for that pos
    }
    
    public void spawnNet(Player player) {        
        // Break chance is BREAK_CHANCE scaled down by unbreaking: 0 gives 0.3, 1 gives 0.2, 3
        // gives 0. A broken net plays a sound and drops nothing.
        if (this.f_58857_.f_46441_.m_188501_() < BREAK_CHANCE * (1.0f - this.unbreaking / UNBREAKING_MAX)) { // net broken!
            // play break sound
            this.f_58857_.m_6263_(null, this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D, NetMod.NET_BREAK.get(), SoundSource.BLOCKS, 0.25F, 0.7F + this.f_58857_.m_213780_().m_188501_() * 0.3F);
            return;
        }
        ItemStack itemstack = this.getItemStack();
        float x = this.f_58858_.m_123341_() + 0.5F;
        float y = this.f_58858_.m_123342_() + 0.5F;
        float z = this.f_58858_.m_123343_() + 0.5F;
        
        float dx, dy, dz;
        if (player == null) { // if no player provided, throw in random direction
            dx = (float)this.f_58857_.f_46441_.m_216328_(0.0D, 0.11485000171139836D);
            dy = (float)this.f_58857_.f_46441_.m_216328_(0.2D, 0.11485000171139836D);
            dz = (float)this.f_58857_.f_46441_.m_216328_(0.0D, 0.11485000171139836D);
        } else { // throw towards the player
            // Velocity is 5% of the offset to the player; a player 4 blocks east gives dx = 0.2.
            dx = (float)(player.m_20185_() - x) * 0.05F;
            dy = (float)(player.m_20186_() + player.m_20192_() * 0.5D - y) * 0.05F;
            dz = (float)(player.m_20189_() - z) * 0.05F;
        }

        ItemEntity itementity = new ItemEntity(this.f_58857_, x, y, z, itemstack, dx, dy, dz);
        this.f_58857_.m_7967_(itementity);
    }

    // compute ticks for next update
    public int tickRate(Level world) {
        // With 3 baits and speed 0, bait = 1 and speed = 0, so bonus = 0.5 and time = 8*0.5 +
        // 4*0.5 = 6 minutes, or 7200 ticks before spread. With no bonus it is 9600 ticks, and with
        // a full bonus 4800.
        float bait = (float)this.baitsCount / BAIT_MAX; // bait attractivness bonus
        float speed = (float)this.fishingSpeed / SPEED_MAX; // speed bonus 

        float bonus = bait * BAIT_WEIGHT + speed * (1.0f - BAIT_WEIGHT);

        float time = TIME_NO_BONUS * (1.0f - bonus) + TIME_FULL_BONUS * bonus; // apply bonus
        time *= world.f_46441_.m_216328_(1.0, TIME_SPREAD); // apply random spread
        // 20 ticks per second times 60.
        return (int)(1200 * time); // go to ticks!
    }

    public void update() {
        // Pending ticks for this position are cleared first. The full and dry returns below
        // therefore leave nothing scheduled until something else calls scheduleUpdate.
        clearScheduled(); // clear leftovers

        if (this.isFull()) { // we are full! no need to fish
            return;
        }
        if (!this.isWet()) { // dry block doesn't update
            return;
        }

        // walk a random path of water blocks, one step longer than the
        // items on the net; a step back is turned into a step forward
        int pathLength = this.itemsCount + 1;
        BlockPos blockPos = this.f_58858_;
        Direction direction = Direction.m_235672_(f_58857_.f_46441_);
        // An empty net walks 1 step. Every step must land in water, or fishing is skipped and only
        // rescheduled, so a fuller net needs a larger body of water.
        while (pathLength-- > 0) {
            Direction newDirection = Direction.m_235672_(f_58857_.f_46441_);
            if (newDirection == direction.m_122424_()) {
                newDirection = direction;
            }
            direction = newDirection;
            blockPos = blockPos.m_121945_(direction);
            if (!this.isWet(blockPos)) {
                // we can't close the loop, just wait
                this.scheduleUpdate();
                return;
            }
        }

        // Saved so the block state and clients are only refreshed when a bait was actually used.
        int oldBaitsCount = this.baitsCount; // to check if baits changed

        List<ItemStack> list = this.fish(); // the biggest part!

        if (list.size() > 0) {
            double x = this.f_58858_.m_123341_() + 0.5d;
            double y = this.f_58858_.m_123342_();
            double z = this.f_58858_.m_123343_() + 0.5d;

            for (ItemStack stack : list) {
                ItemEntity itementity = new ItemEntity(this.f_58857_, x, y, z, stack);
                this.f_58857_.m_7967_(itementity);

                ((ServerLevel)this.f_58857_).m_8767_(ParticleTypes.f_123774_, x, y + 0.5D, z, this.f_58857_.f_46441_.m_216332_(1, 3), 0.0D, 0.0D, 0.0D, 0.5D);
                 this.f_58857_.m_6263_(null, x, y + 0.5D, z, SoundEvents.f_12537_, SoundSource.AMBIENT, 0.25F, 0.7F + this.f_58857_.m_213780_().m_188501_() * 0.3F);

                 // decrement baits count
                 if (this.baitsCount > 0 && this.f_58857_.f_46441_.m_188501_() < BAIT_SUCCESS_RATE) {
                    this.baitsCount--;
                 }
            }
        }

        if (this.baitsCount != oldBaitsCount) { // update baits info
            // The state is rebuilt from the default with WATERLOGGED forced true, which holds
            // because isWet passed above. Only BAIT carries over from the net.
            this.f_58857_.m_7731_(this.m_58899_(), NetMod.NET_BLOCK.get().m_49966_().m_61124_(NetBlock.WATERLOGGED, true).m_61124_(NetBlock.BAIT, this.baitsCount), 3);
            
            this.m_6596_();
            this.sendUpdate();
        }

        this.scheduleUpdate(); // schedule next update
    }

    // roll the vanilla fishing loot table
    private List<ItemStack> fish() {
        // The shared dummy stack and hook stand in for the rod and bobber. Luck is three times the
        // luck enchant level: level 2 gives 6.
        LootContext.Builder lootContextBuilder = new LootContext.Builder((ServerLevel)this.f_58857_)
            .m_78972_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
            .m_78972_(LootContextParams.f_81463_, DUMMY_STACK)
            .m_230911_(this.f_58857_.f_46441_)
            .m_78963_(this.fishingLuck * 3) // luck bonus
            .m_78972_(LootContextParams.f_81455_, DUMMY_HOOK); // bobber
        LootContext context = lootContextBuilder.m_78975_(LootContextParamSets.f_81414_);
        LootTable loottable = this.f_58857_.m_7654_().m_129898_().m_79217_(BuiltInLootTables.f_78720_);
        return loottable.m_230922_(context);
    }

    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity instanceof Player) {
            return;
        }
        if (level.f_46443_) {
            return; // client doesn't spawn items
        }
        if (this.isFull()) {
            return; // we are full!
        }
        if (entity.m_213877_()) { // entity in the process of being deleted
            this.counters.remove(entity);
            return;
        }
        long currentCollisionTick = level.m_46467_();

        // Purging before the lookup keeps a stale count from resuming after the entity left the
        // net.
        this.purgeTable(this.counters, currentCollisionTick); 

        Counter counter = this.counters.get(entity);
        if (counter == null) {
            counter = new Counter();
            this.counters.put(entity, counter);
        }
        counter.tick = currentCollisionTick;
        counter.value++;

        boolean captured = false;

        if (entity instanceof ItemEntity ie) {
            // An item must be counted on 15 collision ticks and a fish on 50. A failed fish
            // capture leaves the counter growing, so it retries on every later collision.
            if (counter.value >= 15) {
                captured = captureItemEntity(ie);
            }
        } else if (entity instanceof AbstractFish af) {
            if (counter.value >= 50) {
                captured = captureLivingEntity(af);
            }
        }
        if (captured) {
            entity.m_7822_((byte)3);
            this.counters.remove(entity); // per correttezza, non sarà raccolto più
            level.m_6263_(null, this.f_58858_.m_123341_() + 0.5D, this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D, NetMod.NET_CATCH.get(), SoundSource.BLOCKS, 0.25F, 1.f/3.f + level.m_213780_().m_188501_() * (1.f/6.f)); 
            ((ServerLevel)level).m_8767_(ParticleTypes.f_123774_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), level.f_46441_.m_216332_(1, 3), 0.0D, 0.0D, 0.0D, 0.05D);
        }
    }

    /**
     * Runs at most once per game time. Counters not refreshed since the previous collision tick
     * are dropped, so an entity that skips a tick while others collide starts over from 1.
     */
    private void purgeTable(HashMap<Entity, Counter> counters, long currentCollisionTick) {
        if (currentCollisionTick == this.lastCollisionTick) {
            return;
        }

        // outdated is necessary, removing from counters makes mess
        ArrayList<Entity> toRemove = new ArrayList<>();
        for (Map.Entry<Entity, Counter> entry : counters.entrySet()) {
            Entity key = entry.getKey();
            Counter val = entry.getValue();
            if (val.tick < this.lastCollisionTick) {
                toRemove.add(key);
            }
        }
        // now we can safely remove
        for (Entity entity : toRemove) {
            counters.remove(entity);
        }
        this.lastCollisionTick = currentCollisionTick;
    }

    // capture a floating item entity
    private boolean captureItemEntity(ItemEntity entity) {
        ItemStack itemstack = entity.m_32055_();
        if (itemstack == null || itemstack.m_41619_()) {
            return false;
        }
        // Empty stacks are not captured. The entity is discarded before its stack goes into the
        // net.
        entity.m_146870_(); // discard entity

        this.addItem(itemstack);
        return true;
    }

    // capture living entities
    private boolean captureLivingEntity(LivingEntity entity) {
        // The fish stays alive unless its loot yields something in the fishes tag. Other drops are
        // thrown away.
        ItemStack itemstack = getFishFromLoot(entity);
        if (itemstack == null || itemstack.m_41619_()) {
            return false;
        }
        entity.m_146870_(); // discard entity

        this.addItem(itemstack);
        return true;
    }

    // get a fish item from the entity's loot table
    private ItemStack getFishFromLoot(LivingEntity entity) {
        LootTable loottable = this.f_58857_.m_7654_().m_129898_().m_79217_(entity.m_5743_());
        LootContext.Builder lootContextBuilder = new LootContext.Builder((ServerLevel)this.f_58857_)
            .m_230911_(this.f_58857_.f_46441_)
            .m_78972_(LootContextParams.f_81455_, entity)
            .m_78972_(LootContextParams.f_81460_, entity.m_20182_())
            .m_78972_(LootContextParams.f_81457_, this.f_58857_.m_269111_().m_269264_());
        LootContext context = lootContextBuilder.m_78975_(LootContextParamSets.f_81415_);

        // return the first fish among the generated loot
        {
            ITagManager<Item> tagManager = ForgeRegistries.ITEMS.tags();
            if (tagManager == null) {
                return null;
            }
            // Returns null when no generated stack is in the tag, and also when the tag manager is
            // missing.
            TagKey<Item> tagKey = tagManager.createTagKey(new ResourceLocation("minecraft:fishes"));

            ITag<Item> tag = tagManager.getTag(tagKey);
            
            ObjectArrayList<ItemStack> itemstacks = loottable.m_230922_(context);
            for (ItemStack itemstack : itemstacks) {
                if (tag.contains(itemstack.m_41720_())) {
                    return itemstack;
                }
            }
        }
        return null;
    }

    @Override
    public ItemStack getItemStack() {
        // rebuild the item, restoring the original tag if any
        ItemStack ret = new ItemStack(NetMod.NET_ITEM.get());
        // A null or empty original tag gives a plain net item.
        if (this.orig != null && !this.orig.m_128456_()) {
            ret.m_41751_(this.orig);
        }
        return ret;
    }

    @Override
    public void setItemStack(ItemStack itemstack) {
        // gather enchants from tool
        Map<Enchantment, Integer> map = itemstack.getAllEnchantments();
        Integer fishingLuck = map.get(Enchantments.f_44953_);
        if (fishingLuck != null) {
            this.fishingLuck = fishingLuck;
        }
        Integer fishingSpeed = map.get(Enchantments.f_44954_);
        if (fishingSpeed != null) {
            this.fishingSpeed = fishingSpeed;
        }
        Integer unbreaking = map.get(Enchantments.f_44986_);
        if (unbreaking != null) {
            this.unbreaking = unbreaking;
        }
        // May be null for an item with no tag; getItemStack and the save path both allow for that.
        this.orig = itemstack.m_41783_();
        this.m_6596_(); // flag TE as dirty, no need to notify neighbors here
    }

    // store on disk
    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        // Each value is stored as one byte, so only 0..255 survives a save and load. For example,
        // 256 would come back as 0.
        compound.m_128344_("Baits", (byte)this.baitsCount);
        compound.m_128344_("FishingLuck", (byte)this.fishingLuck);
        compound.m_128344_("FishingSpeed", (byte)this.fishingSpeed);
        compound.m_128344_("Unbreaking", (byte)this.unbreaking);
        if (this.orig != null) {
            compound.m_128365_("Orig", this.orig);
        }
    }

    // restore after chunk unload
    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // Masking turns a stored byte such as -1 back into 255 rather than a negative count.
        this.baitsCount = compound.m_128445_("Baits") & 0xFF; // first convert to integer to remove sign extension!
        this.fishingLuck = compound.m_128445_("FishingLuck") & 0xFF; // first convert to integer to remove sign extension!
        this.fishingSpeed = compound.m_128445_("FishingSpeed") & 0xFF; // first convert to integer to remove sign extension!
        this.unbreaking = compound.m_128445_("Unbreaking") & 0xFF; // first convert to integer to remove sign extension!
        this.orig = compound.m_128469_("Orig");
    }

    @Override
    public CompoundTag m_5995_() {
        // The client copy gets the counts but not Orig.
        CompoundTag tag = super.m_5995_();
        tag.m_128344_("Baits", (byte)this.baitsCount);
        tag.m_128344_("FishingLuck", (byte)this.fishingLuck);
        tag.m_128344_("FishingSpeed", (byte)this.fishingSpeed);
        tag.m_128344_("Unbreaking", (byte)this.unbreaking);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        this.baitsCount = tag.m_128445_("Baits") & 0xFF; // first convert to integer to remove sign extension!
        this.fishingLuck = tag.m_128445_("FishingLuck") & 0xFF; // first convert to integer to remove sign extension!
        this.fishingSpeed = tag.m_128445_("FishingSpeed") & 0xFF; // first convert to integer to remove sign extension!
        this.unbreaking = tag.m_128445_("Unbreaking") & 0xFF; // first convert to integer to remove sign extension!
        // Orientation is rerolled only while the net is empty or not yet initialised, so a net
        // holding items keeps its look.
        if (this.itemsCount == 0 || !this.init) {
            // randomize initial orientation
            this.phase = this.f_58857_.f_46441_.m_216339_(0, 4) * 90;
        }
    }

    // BONEMEAl
    public boolean isValidBonemealTarget() {
        // Bonemeal adds baits up to BAIT_MAX = 3.
        return this.baitsCount < BAIT_MAX; // if not already max
    }

    public boolean isBonemealSuccess(RandomSource random) {
        return random.m_188501_() < BAIT_SUCCESS_RATE;
    }

    public void performBonemeal() {
        // new baits!
        if (this.baitsCount < BAIT_MAX) {
            this.baitsCount++;
            // Unlike update, WATERLOGGED comes from the actual fluid here, because bonemeal can be
            // applied to a dry net. The reschedule is ignored when the net is dry or full.
            this.f_58857_.m_7731_(this.m_58899_(), NetMod.NET_BLOCK.get().m_49966_().m_61124_(NetBlock.WATERLOGGED, isWet(this.m_58899_())).m_61124_(NetBlock.BAIT, this.baitsCount), 3);
            
            this.m_6596_(); // flag TE as dirty
            this.scheduleUpdate();
            this.sendUpdate();
        }
    }

}
