/*
 * The fragment is attached after construction with a chainable setter and is null until then.
 * closeMenu is false unless given to the second constructor. Only a CosmosUIEventProcessor whose
 * process(this) returns true accepts the event.
 */
package com.fenvetro.dxmobile.cosmos.events;

import androidx.fragment.app.Fragment;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open a fragment; with closeMenu the home screen is shown first.
 */
public class OpenFragmentEvent extends AbstractUIEvent {
    private Fragment fragment;
    private boolean closeMenu;

    public OpenFragmentEvent(Object source) {
        super(source);
    }

    /**
     * The only way to set closeMenu, since the field has no setter.
     */
    public OpenFragmentEvent(Object source, boolean closeMenu) {
        super(source);
        this.closeMenu = closeMenu;
    }

    /**
     * Returns this so the event can be built and fired in one expression.
     */
    public OpenFragmentEvent setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean closeMenu() {
        return closeMenu;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
