/*
 * Registers the fishing-net block, its item, a second item built as a BoneMealItem, the thrown-net
 * entity type, the net's block-entity type and seven sound events through deferred registers that
 * the constructor binds to the mod event bus after loading the server and client configs. A
 * 256-entry sine table and three phase indices t, u and v give other code a cheap wave animation;
 * the indices are refreshed from the wall clock at the start of each non-server render tick.
 * Nested subscribers re-read config fields when this mod's config loads, create a custom
 * interaction stat at common setup, add both items to a creative tab and, on the client only,
 * attach renderers and a config screen.
 */
package com.pelvolor.fishing_net;

import com.pelvolor.fishing_net.block.NetBlock;
import com.pelvolor.fishing_net.block.NetBlockEntity;
import com.pelvolor.fishing_net.block.NetBlockEntityRenderer;
import com.pelvolor.fishing_net.config.NetConfigClient;
import com.pelvolor.fishing_net.config.NetConfigScreen;
import com.pelvolor.fishing_net.config.NetConfigServer;
import com.pelvolor.fishing_net.item.NetItem;
import com.pelvolor.fishing_net.item.ThrownNet;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CreativeModeTabEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(NetMod.MODID)
public class NetMod   {
    public static final String NAME = "Fishing net mod";
    public static final String MODID = "giacomos_fishing_net";
    public static final String VERSION = "1.7.7-1.19.4-45.039";
    
    /**
     * TLEN is 256, a power of two, so TBIT (255) works as a mask: t & TBIT gives the same index as
     * t mod 256 for non-negative t and still wraps negative t (-1 & 255 = 255).
     */
    public static final int TLEN = 1 << 8;
    public static final int TBIT = TLEN - 1;
    // Sine lookup table covering one full period
    public static final float[] SIN = new float[TLEN];
    /**
     * Any int is accepted because the mask keeps the index in 0..255; sin(64) and sin(320) both
     * read SIN[64], which is 1.
     */
    public static float sin(int t){
        return SIN[t & TBIT];
    }
    static {
        for(int i = 0; i < TLEN; i++){
            // Entry i holds sin(2πi/256), so index 64 is a quarter period and index 128 a half
            // period.
            SIN[i] = (float)Math.sin(((double)i/TLEN) * Math.PI * 2.0);
        }
    }
    /**
     * Shared static phase indices, each in 0..255, written only by onRender and read by other
     * classes through sin().
     */
    public static int t;
    public static int u;
    public static int v;
    public static final float AMP = 0.08f;
    public static final float OSC = 18f;
    /**
     * Periods in milliseconds: t completes a cycle every 10 s, u every 6 s and v every 7 s, so the
     * three waves drift against each other.
     */
    public static final int WAVE_X_PERIOD = 10000;
    public static final int WAVE_Y_PERIOD =  6000;
    public static final int WAVE_Z_PERIOD =  7000;  


    /**
     * GLINT_ENABLED is read by NetBlock to choose its render shape; none of these three fields is
     * assigned in this file.
     */
    public static boolean GLINT_ENABLED;
    public static boolean FANCY_GRAPHICS;
    public static int ITEM_COUNT_MAX;

    /**
     * These registers only take effect once register(bus) is called on them in the constructor;
     * their suppliers run later, when the registry events fire.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    public static final RegistryObject<Block> NET_BLOCK = BLOCKS.register("fishing_net", () -> new NetBlock(BlockBehaviour.Properties.m_60939_(Material.f_76311_).m_60955_().m_60978_(0.12f)));
    /**
     * The supplier calls NET_BLOCK.get(), which works because Forge fills the block registry
     * before the item registry.
     */
    public static final RegistryObject<Item> NET_ITEM = ITEMS.register("fishing_net", () -> new NetItem(NET_BLOCK.get(), (new Item.Properties()).m_41487_(16)));
    public static final RegistryObject<Item> MEAL_ITEM = ITEMS.register("fishing_meal", () -> new BoneMealItem((new Item.Properties())));
    public static final RegistryObject<EntityType<ThrownNet>> ENTITY_TYPE = ENTITY_TYPES.register(MODID,
        () -> EntityType.Builder.<ThrownNet>m_20704_(ThrownNet::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(4).m_20717_(10).m_20712_(MODID + ":fishing_net"));
    /**
     * The block-entity type is valid only for NET_BLOCK, so a NetBlockEntity can exist only at a
     * net block.
     */
    public static final RegistryObject<BlockEntityType<NetBlockEntity>> BLOCK_ENTITY_TYPE = 
        BLOCK_ENTITY_TYPES.register(MODID + "_block_entity", () -> BlockEntityType.Builder.m_155273_(NetBlockEntity::new, new Block[]{ NET_BLOCK.get() }).m_58966_(null));
    public static final RegistryObject<SoundEvent> NET_CATCH = SOUND_EVENTS.register("splash", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "splash")));
    public static final RegistryObject<SoundEvent> NET_THROW = SOUND_EVENTS.register("throw", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "throw")));
    public static final RegistryObject<SoundEvent> NET_BAIT = SOUND_EVENTS.register("bait", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "bait")));
    public static final RegistryObject<SoundEvent> NET_FAIL =  SOUND_EVENTS.register("fail", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "fail")));
    /**
     * Registry names and sound locations differ here: NET_TRAP is registered as "trap" but plays
     * the "swish" sound, and NET_BREAK is registered as "snatch".
     */
    public static final RegistryObject<SoundEvent> NET_TRAP =  SOUND_EVENTS.register("trap", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "swish")));
    public static final RegistryObject<SoundEvent> NET_PLACE = SOUND_EVENTS.register("place", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "place")));
    public static final RegistryObject<SoundEvent> NET_BREAK = SOUND_EVENTS.register("snatch", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "snatch")));
    /**
     * Stays null until onCommonSetup runs; NetBlock adds to it every time a player pulls an item
     * out of a net.
     */
    public static Stat<ResourceLocation> INTERACT_WITH_FISHINGNET;
    
    /**
     * The configs are loaded before any register is bound, and registering this instance on the
     * game bus is what makes onRender receive render ticks.
     */
    public NetMod(){
        NetConfigServer.load();
        NetConfigClient.load();
        
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITY_TYPES.register(bus);
        BLOCK_ENTITY_TYPES.register(bus);
        SOUND_EVENTS.register(bus);
        MinecraftForge.EVENT_BUS.register(this);
    }    
    @SubscribeEvent
    public void onRender(TickEvent.RenderTickEvent evt) {
        // Wave phases as indices into the sine table
        if(evt.phase == TickEvent.Phase.START && evt.side != LogicalSide.SERVER){
            // Maps the time within the period onto 0..255; for example, with currentTimeMillis() %
            // 10000 = 2500 the fraction is 0.25 and t becomes 64. The fraction is always below 1,
            // so the result never reaches 256.
            t = (int) (TLEN * ((float)(System.currentTimeMillis() % WAVE_X_PERIOD) / WAVE_X_PERIOD));
            u = (int) (TLEN * ((float)(System.currentTimeMillis() % WAVE_Y_PERIOD) / WAVE_Y_PERIOD));
            v = (int) (TLEN * ((float)(System.currentTimeMillis() % WAVE_Z_PERIOD) / WAVE_Z_PERIOD));
        }
    }

    /**
     * No Dist is given, so this class runs on both client and dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {
        @SubscribeEvent
        public static void onModConfigEvent(final ModConfigEvent.Loading event) {
            final ModConfig config = event.getConfig();
            // Config events from other mods are ignored, so the fields are reloaded only for this
            // mod's config.
            if (!config.getModId().equals(MODID)){
                return;
            }
            // Any failure is only printed, so loading continues and the static fields keep
            // whatever values they already had.
            try {
                NetConfigServer.setupFields();
                NetConfigClient.setupFields();
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        @SubscribeEvent
        public static void onCommonSetup(final FMLCommonSetupEvent event){
            // The location "giacomos_fishing_net:interact" is registered under its own string
            // before a Stat is made from it, and the result is stored in INTERACT_WITH_FISHINGNET.
            ResourceLocation resourcelocation = new ResourceLocation(MODID + ":interact");
            Registry.m_122961_(BuiltInRegistries.f_256771_, resourcelocation.toString(), resourcelocation);
            INTERACT_WITH_FISHINGNET = Stats.f_12988_.m_12899_(resourcelocation, StatFormatter.f_12873_);
        }
        @SubscribeEvent
        public static void onCreativeModeTabEvent(final CreativeModeTabEvent.BuildContents event) {
            // Both items go only into the tab CreativeModeTabs.f_256869_, the meal item first and
            // then the net.
            if (event.getTab() == CreativeModeTabs.f_256869_) {
                event.m_246326_(NetMod.MEAL_ITEM.get());
                event.m_246326_(NetMod.NET_ITEM.get());
            }
        }
    }
    /**
     * Given Dist.CLIENT, so these handlers are subscribed only on the client.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public class ClientEvents   {
        BlockPos pos;
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // The thrown net is drawn with ThrownItemRenderer, and the config screen factory
            // ignores both of its arguments and builds a new NetConfigScreen on each call.
            EntityRenderers.m_174036_(ENTITY_TYPE.get(), ThrownItemRenderer::new);
            ModContainer container = ModLoadingContext.get().getActiveContainer();
            container.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> 
                new ConfigScreenHandler.ConfigScreenFactory((client, parent) ->  
                    new NetConfigScreen())
            );
        }
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers evt) {
            // Attaches NetBlockEntityRenderer to every NetBlockEntity.
            evt.registerBlockEntityRenderer(BLOCK_ENTITY_TYPE.get(), NetBlockEntityRenderer::new);
        } 
    }
}
