package com.fenvetro.dxmarket.client.ui.generic;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.client.DXMarketApplication;

/**
 * An application event listener that belongs to an activity (and shows what it gets there).
 */
public abstract class EventListenerBase implements DXMarketApplication.EventListener {

    private final AppCompatActivity activity;

    protected EventListenerBase(AppCompatActivity activity) {
        this.activity = activity;
    }

    protected AppCompatActivity getActivity() {
        return activity;
    }
}
