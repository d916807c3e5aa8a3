package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Forge's event bus (stubs/, not Forge): register an object for its @SubscribeEvent
 * instance methods or a class for its static ones; post calls those whose parameter takes the
 * event, by priority, skipping a cancelled event unless the handler receives cancelled ones.
 */
public class IEventBus {
    private record Listener(Object owner, Object target, Method method, SubscribeEvent info) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object owner) {
        boolean statics = owner instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) owner : owner.getClass();
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
            // Forge rejects a handler without exactly one Event parameter at registration, but
            // here such a method is kept and fails only when an event is posted.
            if (info == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            listeners.add(new Listener(owner, statics ? null : owner, m, info));
        }
        listeners.sort(Comparator.comparing(l -> l.info().priority()));
    }

    public void unregister(Object owner) { listeners.removeIf(l -> l.owner() == owner); }

    /** @return true when the event ends cancelled. */
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (!l.method().getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !l.info().receiveCanceled()) continue;
            try {
                l.method().invoke(l.target(), event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
