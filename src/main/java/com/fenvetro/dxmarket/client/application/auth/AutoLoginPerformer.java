package com.fenvetro.dxmarket.client.application.auth;

/** Logs in again with the stored credentials; returns true when a login was started. */
public interface AutoLoginPerformer {

    boolean performAutoLogin(AuthManager authManager);
}
