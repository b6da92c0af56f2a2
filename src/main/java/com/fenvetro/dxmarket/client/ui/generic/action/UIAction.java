package com.fenvetro.dxmarket.client.ui.generic.action;

/**
 * An action started from the UI.
 */
public interface UIAction {

    /**
     * Starts the action; onComplete (which may be null) runs once it is under way or done.
     *
     * @return whether the action was started
     */
    boolean execute(Runnable onComplete);
}
