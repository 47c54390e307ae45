// Stand-in of Minecraft's Blocks: the four vanilla blocks of the stand-in world.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.m_60939_(Material.AIR)));
    public static final Block STONE = register("stone", new Block(Properties.m_60939_(Material.STONE)));
    public static final Block WATER = register("water", liquid(Material.WATER, Fluids.f_76193_));
    public static final Block LAVA = register("lava", liquid(Material.LAVA, Fluids.LAVA));

    /**
     * A liquid block here gives the still source fluid for every state; Minecraft's LiquidBlock
     * picks its fluid state from the block's level property.
     */
    private static Block liquid(Material material, FlowingFluid fluid) {
        return new Block(Properties.m_60939_(material)) {
            @Override
            public FluidState m_5888_(BlockState state) { return fluid.m_76068_(false); }
        };
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
