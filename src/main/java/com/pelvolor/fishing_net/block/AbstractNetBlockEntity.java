/*
 * Keeps up to ITEMS_COUNT_MAX item stacks in a net block as a stack: addItem pushes onto the top
 * and pull pops from it, and each slot index has a fixed Position inside the block. The item array
 * and itemsCount are written under the "Items" key for saving and for the update tag.
 * handleUpdateTag rebuilds them from that tag and compares the old and new counts to spawn
 * particles at the slot that changed. onRemove and playerWillDestroy share the dropped flag, so
 * whichever runs first spills the contents and the other returns early.
 */
package com.pelvolor.fishing_net.block;

import com.mojang.logging.LogUtils;
import com.pelvolor.fishing_net.NetMod;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public abstract class AbstractNetBlockEntity extends BlockEntity
{
  private static final Logger LOGGER = LogUtils.getLogger();
  
  public static int ITEMS_COUNT_MAX = 10;
  
  static class Position
  {
    public static final Position ZERO = new Position(0, 0, 0);

    public int x, y, z; // [0;255]
    public float xm, ym, zm; // offsets inside the block

    /**
     * Keeps the exact fractions for placing entities and particles, and also stores them scaled by
     * NetMod.TLEN and truncated to ints for the NetMod.sin offsets.
     */
    public Position(float xx, float yy, float zz)
    {
      xm = xx;
      ym = yy;
      zm = zz;
      x = (int) (xx * NetMod.TLEN);
      y = (int) (yy * NetMod.TLEN);
      z = (int) (zz * NetMod.TLEN);
    }

    @Override
    public String toString()
    {
      return "Position[" + xm + ",," + ym + "," + zm + "]";
    }

    /**
     * x and z fall in [0,1). y is 0.18 plus up to 0.64, which gives [0.18, 0.82) and keeps items
     * away from the top and bottom faces.
     */
    public static AbstractNetBlockEntity.Position create(Random rnd)
    {
      float yb = 0.18f;
      float yf = 1.0f - yb * 2.0f;

      return new Position(
          rnd.nextFloat(),
          yb + rnd.nextFloat() * yf,
          rnd.nextFloat());
    }
  }

  /**
   * Indexed in step with items, so slot i always appears at positions[i]. Both arrays are sized
   * from ITEMS_COUNT_MAX when the entity is built.
   */
  final AbstractNetBlockEntity.Position[] positions;
  final ItemStack[] items = new ItemStack[ITEMS_COUNT_MAX];
  int itemsCount;
  boolean init; // set after the first update tag has been handled
  boolean dropped; // items have already been dropped

  public AbstractNetBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state)
  {
    super(type, pos, state);

    positions = new Position[ITEMS_COUNT_MAX];
    // Positions are never saved, so seeding from pos means every instance at this pos rebuilds the
    // same layout.
    Random rnd = new Random(pos.m_121878_()); // must be deterministic and computed from pos

    for (int i = 0; i < ITEMS_COUNT_MAX; i++)
      positions[i] = Position.create(rnd);
  }

  public AbstractNetBlockEntity(BlockPos pos, BlockState state)
  {
    this(NetMod.BLOCK_ENTITY_TYPE.get(), pos, state);
  }

  public boolean isFull()
  {
    return itemsCount >= ITEMS_COUNT_MAX;
  }

  /*
   * Drops all items.
   */
  public void onRemove(Level level, BlockPos pos)
  {
    if (level.f_46443_)
      return;

    // Set before anything is spawned, so a second removal path cannot drop the items twice.
    if (dropped)
      return;

    dropped = true;

    if (itemsCount > 0)
    {
      for (int i = 0; i < itemsCount; i++)
      {
        ItemStack itemstack = items[i];
        Position p = positions[i];
        double x = f_58858_.m_123341_() + p.xm;
        double y = f_58858_.m_123342_() + p.ym;
        double z = f_58858_.m_123343_() + p.zm;
        ItemEntity itementity = new ItemEntity(level, x, y, z,
            itemstack);
        // Each entity gets a random push around an upward bias of 0.2 on y and around zero on x
        // and z.
        itementity.m_20334_(
            level.f_46441_.m_216328_(0.0D, 0.11485000171139836D),
            level.f_46441_.m_216328_(0.2D, 0.11485000171139836D),
            level.f_46441_.m_216328_(0.0D, 0.11485000171139836D));
        level.m_7967_(itementity);
      }
      itemsCount = 0;
    }
  }

  /*
   * Drops all items. Items are thrown toward the player.
   */
  public void playerWillDestroy(Level level, BlockPos pos,
      BlockState state, Player player)
  {
    if (level.f_46443_)
      return;

    if (dropped)
      return;

    dropped = true;

    if (itemsCount > 0)
    {
      for (int i = 0; i < itemsCount; i++)
      {
        ItemStack itemstack = items[i];
        Position p = positions[i];
        double x = f_58858_.m_123341_() + p.xm;
        double y = f_58858_.m_123342_() + p.ym;
        double z = f_58858_.m_123343_() + p.zm;

        // Velocity is 0.05 times the vector from the item to the player, aimed at half of m_20192_
        // above the player's position. For example, a player 4 blocks east gives an x velocity of
        // 0.2.
        double dx = player.m_20185_() - x;
        double dy = player.m_20186_() + player.m_20192_() * 0.5 - y;
        double dz = player.m_20189_() - z;

        double speed = 0.05;
        ItemEntity itementity = new ItemEntity(level, x, y, z,
            itemstack, dx * speed, dy * speed, dz * speed);
        level.m_7967_(itementity);
      }
      itemsCount = 0;
    }
  }

  /*
   * Takes the last item out of the net as an item entity (not yet added to the level).
   */
  @Nullable
  public ItemEntity pull()
  {
    if (f_58857_.f_46443_)
      return null;

    if (itemsCount == 0)
      return null;

    // The top slot is taken first, so items come out in the reverse of the order they went in.
    itemsCount--;
    ItemStack itemstack = items[itemsCount];
    Position p = positions[itemsCount];

    // Only runs when the net has just stopped being full, for example when the count drops from 10
    // to 9.
    if (itemsCount == ITEMS_COUNT_MAX - 1)
      scheduleUpdate();

    // The 0.30 drop plus the NetMod wave offset can push the height below the block floor, so it
    // is clamped to 0.
    double spawnY
    = p.ym
    - 0.30
    + NetMod.AMP * (NetMod.sin(NetMod.u + p.x) + NetMod.sin(NetMod.v + p.z));
    
    if (spawnY < 0.0)
      spawnY = 0.0;

    double x = f_58858_.m_123341_() + p.xm;
    double y = f_58858_.m_123342_() + spawnY;
    double z = f_58858_.m_123343_() + p.zm;
    ItemEntity itementity = new ItemEntity(f_58857_, x, y, z,
        itemstack);
    itementity.m_32010_(15);

    m_6596_();
    sendUpdate();

    return itementity;
  }

  /*
   * Returns ItemStack.EMPTY if the stack was added or is empty, otherwise the stack passed in.
   */
  public ItemStack addItem(ItemStack it)
  {
    // An empty stack is reported as accepted, so the caller has nothing left over.
    if (it.m_41619_())
      return ItemStack.f_41583_;

    if (itemsCount < ITEMS_COUNT_MAX)
    {
      // Stores the result of m_41777_ rather than the argument itself. When the net is full, the
      // argument is returned unchanged.
      items[itemsCount++] = it.m_41777_();
      m_6596_();
      sendUpdate();
      return ItemStack.f_41583_;
    }

    return it;
  }

  public abstract void scheduleUpdate();

  public abstract ItemStack getItemStack();

  public abstract void setItemStack(ItemStack stack);

  public void sendUpdate()
  {
    // Passes the same state as both old and new, so only a block update is sent and the block
    // itself is unchanged.
    BlockState state = f_58857_.m_8055_(f_58858_);
    f_58857_.m_7260_(f_58858_, state, state, 2);
  }

  @Override
  public String toString()
  {
    if (itemsCount == 0)
      return "[]";

    String ret = "[";

    // Every item except the last is followed by a comma, which gives "[a,b,c]".
    for (int i = 0; i < itemsCount - 1; i++)
      ret += items[i] + ",";

    ret += items[itemsCount - 1] + "]";

    return ret;
  }

  @Override
  public void m_183515_(CompoundTag tag)
  {
    super.m_183515_(tag);
    saveItems(tag);
  }

  @Override
  public void m_142466_(CompoundTag tag)
  {
    super.m_142466_(tag);
    loadItems(tag);
  }

  @Override
  public CompoundTag m_5995_()
  {
    // Adds the items to the update tag so that handleUpdateTag on the receiving side can rebuild
    // them.
    CompoundTag tag = super.m_5995_();
    saveItems(tag);
    return tag;
  }

  @Override
  public void handleUpdateTag(CompoundTag tag)
  {
    int oldItemsCount = itemsCount;
    super.handleUpdateTag(tag);
    loadItems(tag);

    // When the count grows from 3 to 4, particles go at index 3, the new top slot. When it shrinks
    // from 4 to 3, they go at index 3, the slot just emptied.
    if (itemsCount > oldItemsCount)
    {
      // Skipped on the first tag, so loading the block does not set off particles.
      if (init)
        spawnParticles(2, itemsCount - 1);
    }
    else if (itemsCount < oldItemsCount)
    {
      if (init)
        spawnParticles(2, itemsCount);
    }

    init = true;
  }

  @Override
  public Packet<ClientGamePacketListener> m_58483_()
  {
    return ClientboundBlockEntityDataPacket.m_195640_(this);
  }

  @Override
  public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt)
  {
    // Sends packet data through handleUpdateTag, so packets get the same particle logic as update
    // tags.
    handleUpdateTag(pkt.m_131708_());
  }

  private void saveItems(CompoundTag tag)
  {
    ListTag listtag = new ListTag();

    // Only slots below itemsCount are written. Stale stacks above it are left out.
    for (int i = 0; i < itemsCount; i++)
    {
      ItemStack itemstack = items[i];
      CompoundTag compoundtag = new CompoundTag();
      itemstack.m_41739_(compoundtag);
      listtag.add(compoundtag);
    }

    tag.m_128365_("Items", listtag);
  }

  private void loadItems(CompoundTag tag)
  {
    // Replaces the contents rather than merging with them. An empty or missing list leaves the net
    // empty.
    itemsCount = 0;
    ListTag listtag = tag.m_128437_("Items", 10);

    if (items.length < listtag.size())
      LOGGER.debug("loadItems: listtag.size()=" + listtag.size() + " items.length=" + items.length);

    // Reads at most items.length entries, so a list of 12 loads only 10. Empty stacks are skipped,
    // which shifts the later items down.
    for (int i = 0; i < listtag.size() && i < items.length; ++i)
    {
      CompoundTag compoundtag = listtag.m_128728_(i);
      ItemStack it = ItemStack.m_41712_(compoundtag);

      if (it.m_41619_())
        LOGGER.debug("loadItems: \tfound empty item at " + i);
      else
        items[itemsCount++] = it;
    }

    if (itemsCount < listtag.size())
      LOGGER.debug("loadItems: skipped: " + (listtag.size() - itemsCount));
  }

  /*
   * Spawns particles at the position of the item at index, or at a random
   * spot inside the block if index is outside of [0;ITEMS_COUNT_MAX).
   */
  public void spawnParticles(int num, int index)
  {
    float x;
    float y;
    float z;

    // Also covers indices that have no Position, such as -1 or ITEMS_COUNT_MAX.
    if (index < 0 || index >= ITEMS_COUNT_MAX)
    {
      x = f_58858_.m_123341_() + f_58857_.f_46441_.m_188501_();
      y = f_58858_.m_123342_() + f_58857_.f_46441_.m_188501_();
      z = f_58858_.m_123343_() + f_58857_.f_46441_.m_188501_();
    }
    else
    {
      Position p = positions[index];

      // Like pull's spawn height, but the downward drop is random, anywhere up to 0.3 instead of a
      // fixed 0.30.
      float spawnY
      = p.ym
      - 0.3f * f_58857_.f_46441_.m_188501_()
      + NetMod.AMP * (NetMod.sin(NetMod.u + p.x) + NetMod.sin(NetMod.v + p.z));

      if (spawnY < 0.0f)
        spawnY = 0.0f;

      x = f_58858_.m_123341_() + p.xm;
      y = f_58858_.m_123342_() + spawnY;
      z = f_58858_.m_123343_() + p.zm;
    }

    for (int i = 0; i < num; i++)
    {
      // Each velocity component is random in [-0.5, 0.5).
      float vx = -0.5f + f_58857_.f_46441_.m_188501_();
      float vy = -0.5f + f_58857_.f_46441_.m_188501_();
      float vz = -0.5f + f_58857_.f_46441_.m_188501_();
      f_58857_.m_7106_(ParticleTypes.f_123774_, x, y, z, vx, vy, vz);
    }
  }
}
