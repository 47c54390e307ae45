// Stand-in of Forge's ModContainer: one loaded mod, its event bus, configs and extension points.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = IEventBus.create();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    public final List<ModConfig> configs = new ArrayList<>();

    /**
     * Concrete and built from a mod id alone, whereas Forge's ModContainer is abstract and built
     * from the mod's metadata.
     */
    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }

    public IEventBus getEventBus() { return eventBus; }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable((Supplier<T>) extensionPoints.get(point)).map(Supplier::get);
    }

    public void addConfig(ModConfig config) { configs.add(config); }
}
