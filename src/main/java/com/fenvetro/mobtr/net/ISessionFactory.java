/*
 * Builds a Session over a registry's live objects from the given parameters.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.LiveObjectRegistry;

public interface ISessionFactory {
    Session createSession(LiveObjectRegistry registry, SessionParamProvider params);
}
