// Stand-in of Forge's event bus: register(Object) takes an instance (its non-static @SubscribeEvent
// methods) or a Class (its static ones); post(Event) calls each handler whose parameter fits.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    /**
     * Returns nothing, whereas Forge's post returns whether the event was cancelled; this stub has
     * no cancelling and no handler priorities, so handlers run in the order they were registered.
     */
    void post(Event event);

    static Impl create() { return new Impl(); }

    class Impl implements IEventBus {
        private record Listener(Object target, Method method) {}
        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> type = isClass ? (Class<?>) target : target.getClass();
            for (Method m : type.getDeclaredMethods()) {
                // Annotated methods with other than one parameter are skipped silently here, where
                // Forge rejects them with an exception.
                if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1
                        && Modifier.isStatic(m.getModifiers()) == isClass) {
                    m.setAccessible(true);
                    listeners.add(new Listener(isClass ? null : target, m));
                }
            }
        }

        @Override
        public void post(Event event) {
            for (Listener l : List.copyOf(listeners)) {
                if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    l.method.invoke(l.target, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public void clear() { listeners.clear(); }
    }
}
