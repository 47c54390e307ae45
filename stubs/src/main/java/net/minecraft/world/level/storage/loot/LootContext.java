// Stand-in of Minecraft's LootContext: random, luck and parameters for one roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootContext {
    final RandomSource random;
    final float luck;

    private LootContext(RandomSource random, float luck) {
        this.random = random;
        this.luck = luck;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private RandomSource random;
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder m_78972_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public Builder m_230911_(RandomSource random) {
            this.random = random;
            return this;
        }

        public Builder m_78963_(float luck) {
            this.luck = luck;
            return this;
        }

        /**
         * Only missing required parameters throw here, while Minecraft also rejects parameters
         * outside the set's allowed ones.
         */
        public LootContext m_78975_(LootContextParamSet set) {
            for (LootContextParam<?> p : set.required()) {
                if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameter: " + p.name());
            }
            return new LootContext(random == null ? level.f_46441_ : random, luck);
        }
    }
}
