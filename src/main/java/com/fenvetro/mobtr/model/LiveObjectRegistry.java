package com.fenvetro.mobtr.model;

import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Function;

/**
 * The live objects of one session by id. Registering an object subscribes it: its request goes
 * to the server on the next dispatch. Change requests are passed to the change request listener,
 * the session.
 */
public class LiveObjectRegistry {
    private static LiveObjectRegistry instance;

    private final Hashtable<Integer, LiveObject> objects = new Hashtable<>();
    private volatile ChangeRequestListener changeRequestListener;
    private volatile CacheStorer state = CacheStorerFactory.getCacheStorer();

    public static synchronized LiveObjectRegistry getInstance() {
        if (instance == null)
            instance = new LiveObjectRegistry();
        return instance;
    }

    public void register(LiveObject object) {
        objects.put(object.getId(), object);
        object.setRegistry(this);
        // A newly registered object starts from empty with this registry's session.
        object.resetSession();
        changeRequested(object);
    }

    public void unregister(int id) {
        LiveObject object = objects.remove(id);
        if (object != null) {
            object.setRegistry(null);
            object.deactivate();
        }
    }

    /**
     * The registered object of the given class, made by the factory and registered on first use.
     * It looks through a snapshot, as other threads register and unregister objects meanwhile.
     */
    public synchronized <T extends LiveObject> T getSingleton(Class<T> type, Function<LiveObjectRegistry, T> factory) {
        for (LiveObject object : getLiveObjects()) {
            if (object.getClass() == type)
                return type.cast(object);
        }
        T object = factory.apply(this);
        register(object);
        return object;
    }

    public LiveObject getLiveObject(int id) {
        return objects.get(id);
    }

    /**
     * A snapshot of the registered objects.
     */
    public Vector<LiveObject> getLiveObjects() {
        return new Vector<>(objects.values());
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    public void resetSession() {
        for (LiveObject object : getLiveObjects())
            object.resetSession();
    }

    public void setChangeRequestListener(ChangeRequestListener listener) {
        changeRequestListener = listener;
    }

    void changeRequested(LiveObject source) {
        ChangeRequestListener l = changeRequestListener;
        if (l != null)
            l.changeRequested(source);
    }

    public CacheStorer getState() {
        return state;
    }

    /**
     * Switches the cache: the objects' data is saved in the old one and taken from the new one.
     */
    public void setState(CacheStorer newState) {
        CacheStorer oldState = state;
        state = newState;
        for (LiveObject object : getLiveObjects())
            object.switchState(oldState, newState);
    }
}
