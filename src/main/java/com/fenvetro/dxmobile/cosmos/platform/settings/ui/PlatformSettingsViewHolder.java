/*
 * Displays platform settings responses in a vertical list. Updates are narrowed to
 * PlatformSettingsResponse, and the userTimezone value is copied out of the response map. A fresh
 * PlatformSettingsAdapter is then set on the list for every response, receiving this holder as its
 * event listener and a save indication handler shared across those adapters.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.platform.settings.PlatformSettingsResponse;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.indication.SaveIndicationHandler;
import com.fenvetro.dxmobile.markets.api.wrap.StringTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.adapters.AnalyticsTracker;

import kotlin.Lazy;

import app.inject.InjectKt;

public class PlatformSettingsViewHolder extends GenericViewHolder<UpdateResponse> {

    private final RecyclerView recyclerView;
    private final SaveIndicationHandler indicationHandler;
    /**
     * Resolved only when a response builds an adapter, through getValue.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    public PlatformSettingsViewHolder(View view, UIEventListener eventListener) {
        super(view.getContext(), view, eventListener);
        this.recyclerView = view.findViewById(ViewIds.rvPlatformSettings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        indicationHandler = new SaveIndicationHandler(getApp(), view);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    private void handlePlatformFeatures(PlatformSettingsResponse platformSettingsResponse) {
        Map<String, String> platformSettings =
                preparePlatformFeatureState(platformSettingsResponse.getSettings());
        // Replacing the adapter rebuilds every row; an empty map yields an adapter with no rows.
        recyclerView.setAdapter(new PlatformSettingsAdapter(platformSettings, getApp(), this, indicationHandler,
                analyticsManager.getValue()));
    }

    private Map<String, String> preparePlatformFeatureState(MapTO platformFeatures) {
        Map<String, String> map = new LinkedHashMap<>();
        // The cast requires the value under this key to be a StringTO; a missing key leaves the
        // map empty.
        StringTO timeZoneStringTO = (StringTO) platformFeatures.get("userTimezone");
        if (timeZoneStringTO != null) {
            map.put("userTimezone", timeZoneStringTO.getValue());
        }
        return map;
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object update) {
        // Any update other than a PlatformSettingsResponse maps to null.
        return (update instanceof PlatformSettingsResponse) ? ((PlatformSettingsResponse)update) : null;
    }

    @Override
    public void setDataFromObject(UpdateResponse object) {
        if (object instanceof PlatformSettingsResponse) {
            handlePlatformFeatures((PlatformSettingsResponse) object);
        }
    }
}
