/*
 * Keeps several sessions under string keys and lets exactly one of them, the active one, talk to
 * the UI and own the shared LiveObjectRegistry state. Inactive sessions are muted with
 * NullSessionListener and KillTaskSynchronizer, so their late events are logged and dropped. A
 * switch made while started stops and mutes the old session and saves the registry's CacheStorer
 * under it. It then restores the new session's saved storer or a fresh MemoryCacheStorer, installs
 * the real listener and synchronizer, and starts that session. Change requests go to whichever
 * session is active.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.CacheStorer;
import com.fenvetro.mobtr.model.ChangeRequestListener;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.MemoryCacheStorer;
import com.fenvetro.mobtr.model.Synchronizer;

import java.util.Hashtable;
import java.util.Objects;

import java.util.logging.Logger;

public class MultiplexedSession implements Session, ChangeRequestListener {

    private static final Logger logger = Logger.getLogger(MultiplexedSession.class.getName());
    private String activeKey;
    private final ISessionFactory sessionFactory;
    /**
     * Key to Session; entries are only added here, never removed or replaced.
     */
    private final Hashtable sessions = new Hashtable();
    /**
     * Session object to the CacheStorer saved when that session was last passivated, keyed by the
     * session itself rather than by its string key.
     */
    private final Hashtable registryStates = new Hashtable();
    
    private Synchronizer uiSync = null;
    private SessionListener sessionListener = null;
    private boolean started;
    
    public MultiplexedSession(ISessionFactory factory) {
        this.sessionFactory = factory;
    }

    /**
     * Throws if no session has been created yet, since activeKey stays null until the first
     * createNewSession.
     */
    private Session getCheckedActiveSession() {
        if (activeKey == null) {
            throw new IllegalStateException("Active session key is null");
        }
        final Session session = (Session)sessions.get(activeKey);
        if (session == null) {
            throw new IllegalStateException("No session for key: " + activeKey);
        }
        return session;
    }
    
    /**
     * 
     * @param key Used by client to identify newly created session
     * @param paramsProvider Provides connection parameters
     */
    public void createNewSession(String key, SessionParamProvider paramsProvider) {
        // The factory runs before the duplicate-key check, so a duplicate key still creates a
        // session, which is discarded when the exception is thrown.
        final Session session = sessionFactory.createSession(LiveObjectRegistry.getInstance(),
            paramsProvider); // create new session
        
        // pass null listeners (this will prevent session to fire events after it has been disconnected)
        session.setListener(NullSessionListener.getInstance());
        session.setUISynchronizer(KillTaskSynchronizer.getInstance());
        
        if (sessions.get(key) != null) {
            throw new IllegalStateException("Session for key " + key + " has already been created");
        }
        sessions.put(key, session);
        logger.fine("New session added: " + key);
        
        // the first session becomes the active
        if (activeKey == null) {
            activeKey = key;
        }
    }

    public void changeRequested(LiveObject source) {
        final Session activeSession = getCheckedActiveSession();
        if (activeSession instanceof ChangeRequestListener) {
            ((ChangeRequestListener)activeSession).changeRequested(source);
        } else {
            throw new IllegalStateException("MultiplexedSession contains incorrect session instance (ChangeRequestListener not implemented)");
        }
    }
    
    /**
     * Both the UI synchronizer and the listener must be set before start, or before any switch
     * made while started. Example: on a session's first activation nothing is saved, so the
     * registry gets an empty MemoryCacheStorer; once the session has been passivated, the storer
     * saved then is restored.
     */
    private void activateSession(Session session) {
        logger.fine("Activating " + session);
        if (uiSync == null) {
            throw new IllegalStateException("UISynchronizer is not set");
        }
        if (sessionListener == null) {
            throw new IllegalStateException("SessionListener is not set");
        }
        
        CacheStorer state = (CacheStorer)registryStates.get(session);
        if (state == null) {
            state = new MemoryCacheStorer();
        }
        LiveObjectRegistry.getInstance().setState(state);
        session.setListener(sessionListener);        
        session.setUISynchronizer(uiSync);

        session.start();
        
        LiveObjectRegistry.getInstance().resetSession();
    }
    
    private void passivateSession(Session session) {
        logger.fine("Passivating " + session);
        // The registry state is saved here, before activateSession installs the next session's
        // storer; without that step the outgoing session's state would be lost.
        session.stop();

        // current session may fire exceptions after it was disconnected
        // this will pronounce it mute, therefore preventing updates after disconnect
        session.setListener(NullSessionListener.getInstance());
        session.setUISynchronizer(KillTaskSynchronizer.getInstance());
        
        CacheStorer state = LiveObjectRegistry.getInstance().getState();
        registryStates.put(session, state);
    }
    
    public void setActiveSession(String key) {
        logger.fine("Changing active session to " + key + ", current session is " + activeKey);
        Objects.requireNonNull(key, "Can't set active session to null");
        // Switching to the current key does nothing, so the active session is never stopped and
        // restarted for no change.
        if (key.equals(activeKey)) {
            return;
        }
        
        // An unknown key throws here, before the old session is passivated or activeKey changes.
        final Session newSession = (Session)sessions.get(key);
        if (newSession == null) {
            throw new IllegalStateException("No session for key: " + key);
        }
        
        // passivate active session
        if (started) {
            final Session currentSession = getCheckedActiveSession();
            logger.fine("Passivating session " + activeKey);
            passivateSession(currentSession);
        }
        activeKey = key;
        if (started) {
            logger.fine("Activating session " + activeKey);
            activateSession(newSession);
        }
    }

    public void setUISynchronizer(Synchronizer synchronizer) {
        this.uiSync = synchronizer;
    }

    public void setListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    /**
     * started is set only after activation succeeds, so a failed activation, such as a missing
     * listener, leaves the multiplexer stopped and start can be called again.
     */
    public void start() {
        if (started) {
            throw new IllegalStateException("Already started");
        }
        final Session session = getCheckedActiveSession();
        activateSession(session);
        started = true;
    }

    public void stop() {
        if (!started) {
            throw new IllegalStateException("Already stopped");
        }
        // Cleared before passivating, so the multiplexer counts as stopped even if passivation
        // throws.
        started = false;
        final Session session = getCheckedActiveSession();
        passivateSession(session);
    }
}
