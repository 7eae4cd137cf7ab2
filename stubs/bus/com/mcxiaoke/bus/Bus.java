package com.mcxiaoke.bus;

import android.util.Log;

import com.mcxiaoke.bus.annotation.BusReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for xBus (com.mcxiaoke.bus): post() calls, synchronously, every public @BusReceiver method
// of the registered objects whose single parameter accepts the event. A receiver's exception is logged.
public class Bus {
    private static final Bus DEFAULT = new Bus();
    private final CopyOnWriteArrayList<Object> targets = new CopyOnWriteArrayList<>();

    public static Bus getDefault() {
        return DEFAULT;
    }

    public void register(Object target) {
        targets.addIfAbsent(target);
    }

    public void unregister(Object target) {
        targets.remove(target);
    }

    public void post(Object event) {
        for (Object target : targets) {
            for (Method m : target.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.isAnnotationPresent(BusReceiver.class) && params.length == 1 && params[0].isInstance(event)) {
                    try {
                        m.invoke(target, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Log.e("Bus", "receiver " + m + " failed", e);
                    }
                }
            }
        }
    }
}
