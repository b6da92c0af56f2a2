/*
 * Creates data holders by reflection and keeps one per class: getHolder looks the class up in the
 * map and, on a miss, builds it through newHolder and stores it, so later requests for that class
 * return the same instance.
 */
package com.fenvetro.dxmarket.client.conf.data;

import com.fenvetro.dxmarket.client.DXMarketApplication;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Makes each holder on first request, with the application, and keeps it. */
public class ParentDataHoldersCache implements DataHoldersCache {

    private final DXMarketApplication app;
    private final Map<Class<? extends DataHolder>, DataHolder> holders = new HashMap<Class<? extends DataHolder>, DataHolder>();

    public ParentDataHoldersCache(DXMarketApplication app) {
        this.app = app;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends DataHolder> T getHolder(Class<T> holderClass) {
        T holder = (T) holders.get(holderClass);
        if (holder == null) {
            holder = newHolder(holderClass);
            holders.put(holderClass, holder);
        }
        return holder;
    }

    /** A holder class has a public constructor taking the application (or a subclass of it). */
    @SuppressWarnings("unchecked")
    private <T extends DataHolder> T newHolder(Class<T> holderClass) {
        try {
            for (Constructor<?> constructor : holderClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // isInstance matches any parameter type the application is an instance of, such as
                // DXMarketApplication, a superclass or an interface it implements; the first match
                // in getConstructors order is used.
                if (params.length == 1 && params[0].isInstance(app)) {
                    return (T) constructor.newInstance(app);
                }
            }
            // Reached when no public one-argument constructor fits; a constructor that throws
            // instead ends up as the IllegalStateException below.
            throw new IllegalArgumentException("No application constructor in " + holderClass.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
