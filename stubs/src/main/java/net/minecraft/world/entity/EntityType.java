// Stand-in of Minecraft's EntityType, with the vanilla types the stand-in world uses.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));
    public static final EntityType<FishingHook> f_20533_ = register("fishing_bobber", Builder.<FishingHook>m_20704_(FishingHook::new, MobCategory.MISC).m_20699_(0.25f, 0.25f));
    public static final EntityType<AbstractFish> COD = register("cod", Builder.<AbstractFish>m_20704_(AbstractFish::new, MobCategory.WATER_AMBIENT).m_20699_(0.5f, 0.3f));
    public static final EntityType<AbstractFish> SALMON = register("salmon", Builder.<AbstractFish>m_20704_(AbstractFish::new, MobCategory.WATER_AMBIENT).m_20699_(0.7f, 0.4f));
    public static final EntityType<AbstractFish> PUFFERFISH = register("pufferfish", Builder.<AbstractFish>m_20704_(AbstractFish::new, MobCategory.WATER_AMBIENT).m_20699_(0.7f, 0.7f));
    public static final EntityType<AbstractFish> TROPICAL_FISH = register("tropical_fish", Builder.<AbstractFish>m_20704_(AbstractFish::new, MobCategory.WATER_AMBIENT).m_20699_(0.5f, 0.4f));
    public static final EntityType<Entity> PLAYER = register("player", Builder.<Entity>m_20704_(Entity::new, MobCategory.MISC).m_20699_(0.6f, 1.8f));

    private final EntityFactory<T> factory;
    final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here; Minecraft keeps it on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Ignores the range; Minecraft stores it as the client tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; }

        /**
         * Ignores the interval; Minecraft stores it as the update interval.
         */
        public Builder<T> m_20717_(int interval) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
