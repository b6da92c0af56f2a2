package com.fenvetro.dxmobile.cosmos.dialogs;

/**
 * A source of prompts registered with the DialogManager, which shows one prompt at a time by
 * priority.
 */
public interface DialogHandlerInterface {

    DialogManager getManager();

    void onRegistered(DialogManager manager);

    int getPriority();

    boolean haveActiveDialog();

    /**
     * Dismisses the prompt being shown; false when there was none.
     */
    boolean eliminateActiveDialog();
}
