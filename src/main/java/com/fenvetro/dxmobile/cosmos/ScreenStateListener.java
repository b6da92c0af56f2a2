package com.fenvetro.dxmobile.cosmos;

/**
 * What the campaign popups need to know about the screen before they show: whether it is active,
 * is the main trading screen, has no dialog open, and which account type is on.
 */
public interface ScreenStateListener {

    boolean haveNoDialogs();

    boolean isActive();

    boolean isMainScreen();

    boolean isRealAccountType();
}
