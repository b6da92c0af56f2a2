/*
 * Turns a map of platform setting names to string values into RecyclerView rows. The constructor
 * filters the map into wrapper objects, and getItemViewType maps each wrapper's name to a layout
 * resource. onCreateViewHolder inflates that layout and uses the same resource id to choose the
 * holder class, and onBindViewHolder hands the wrapper to the holder. The application, event
 * listener, indication handler and analytics tracker are only stored here and passed on to each
 * timezone holder.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.indication.IndicationHandler;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.binding.adapters.AnalyticsTracker;

public class PlatformSettingsAdapter extends RecyclerView.Adapter<BaseAdapterViewHolder> {

    private final CosmosApplication app;
    private final List<PlatformSettingWrapper> settings;
    private final UIEventListener eventListener;
    private final IndicationHandler indicationHandler;
    private final AnalyticsTracker analyticsManager;

    public PlatformSettingsAdapter(Map<String, String> platformSettings,
                                   CosmosApplication app,
                                   UIEventListener eventListener,
                                   IndicationHandler indicationHandler,
                                   AnalyticsTracker analyticsManager) {
        // Wrapped once at construction and never changed afterwards, so a new settings map needs a
        // new adapter.
        this.settings = wrapSettings(platformSettings);
        this.app = app;
        this.eventListener = eventListener;
        this.indicationHandler = indicationHandler;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Only the "userTimezone" key yields a wrapper; any other key returns null, and wrapSettings
     * then drops it.
     */
    private PlatformSettingWrapper prepareWrapper(Map.Entry<String, String> entry) {
        String key = entry.getKey();
        String value = entry.getValue();
        switch (key) {
            case "userTimezone":
                PlatformSettingWrapper<String> platformSetting = new PlatformSettingWrapper<>();
                platformSetting.setPlatformSettingName(key);
                platformSetting.setPlatformSettingValue(value);
                return platformSetting;

            default:
                return null;
        }
    }

    /**
     * Follows the map's iteration order, so a LinkedHashMap input gives rows in insertion order;
     * an empty map gives zero rows.
     */
    private List<PlatformSettingWrapper> wrapSettings(Map<String, String> platformFeatures) {
        List<PlatformSettingWrapper> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : platformFeatures.entrySet()) {
            PlatformSettingWrapper wrapper = prepareWrapper(entry);
            if (wrapper != null) {
                list.add(wrapper);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id rather than a small index, so
        // onCreateViewHolder can inflate it directly.
        String settingName = settings.get(position).getPlatformSettingName();
        switch (settingName) {
            case "userTimezone":
                return ResourceIds.item_platform_settings_time_zone;

            default:
                return ResourceIds.item_platform_setting;
        }
    }

    @Override
    public void onBindViewHolder(BaseAdapterViewHolder holder, int position) {
        holder.updateContent(settings.get(position));
    }

    @Override
    public BaseAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType; it is inflated without attaching so that
        // RecyclerView can add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == ResourceIds.item_platform_settings_time_zone) {
            return new TimeZoneAdapterViewHolder(itemView, app, eventListener, indicationHandler, analyticsManager);
        }
        return null;
    }
}
