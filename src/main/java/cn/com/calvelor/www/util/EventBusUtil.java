package cn.com.calvelor.www.util;

import com.google.common.eventbus.EventBus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's one Guava EventBus. Subscribers mark their handlers with @Subscribe (directly or on a
 * listener interface) and are called on the posting thread.
 * It also keeps a count of the registered objects per class, which the debug page lists to find
 * subscribers that were never unregistered.
 */
public class EventBusUtil {

    private static final EventBusUtil INSTANCE = new EventBusUtil();

    private final EventBus eventBus = new EventBus();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final Map<String, Integer> eventRegisterMap = new LinkedHashMap<>();

    private EventBusUtil() {
    }

    public static EventBusUtil getInstance() {
        return INSTANCE;
    }

    public static void register(Object subscriber) {
        INSTANCE.add(subscriber);
    }

    /**
     * Only an object that is registered is taken off the bus, so screens may unregister in every
     * teardown path.
     */
    public static void unregister(Object subscriber) {
        INSTANCE.remove(subscriber);
    }

    public static void post(Object event) {
        INSTANCE.eventBus.post(event);
    }

    /**
     * Class name of each registered object mapped to how many of its instances are registered.
     */
    public synchronized Map<String, Integer> getEventRegisterMap() {
        return new LinkedHashMap<>(eventRegisterMap);
    }

    private synchronized void add(Object subscriber) {
        if (subscriber == null || !registered.add(subscriber)) {
            return;
        }
        eventBus.register(subscriber);
        String name = subscriber.getClass().getName();
        Integer count = eventRegisterMap.get(name);
        eventRegisterMap.put(name, count == null ? 1 : count + 1);
    }

    private synchronized void remove(Object subscriber) {
        if (subscriber == null || !registered.remove(subscriber)) {
            return;
        }
        eventBus.unregister(subscriber);
        String name = subscriber.getClass().getName();
        Integer count = eventRegisterMap.get(name);
        if (count == null || count <= 1) {
            eventRegisterMap.remove(name);
        } else {
            eventRegisterMap.put(name, count - 1);
        }
    }
}
