/**
 * Stand-in for the AndroidEventBus library, which can't be had here: post(event, tag) calls, on the
 * posting thread, every registered object's @Subcriber(tag) method (private ones too) whose one
 * parameter accepts the event.
 */
package org.android.eventbus.eventbus;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EventBus {
    private static final EventBus sDefault = new EventBus();
    private final List<Object> mSubscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return mSubscribers.contains(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Object s : subscribers) {
            HashSet<String> seen = new HashSet<>();
            for (Class<?> c = s.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subcriber a = m.getAnnotation(Subcriber.class);
                    Class<?>[] p = m.getParameterTypes();
                    // an override in a subclass hides the method of its superclass
                    if (a == null || p.length != 1 || !seen.add(m.getName() + p[0].getName())
                            || !tag.equals(a.tag()) || !accepts(p[0], event) || !isRegistered(s)) {
                        continue;
                    }
                    try {
                        m.setAccessible(true);
                        m.invoke(s, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        // boxed type of a primitive parameter, e.g. int -> Integer
        Class<?> boxed = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
        return boxed.isInstance(event);
    }
}
