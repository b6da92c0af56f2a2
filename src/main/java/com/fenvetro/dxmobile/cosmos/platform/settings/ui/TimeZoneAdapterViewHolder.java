/*
 * Binds the userTimezone setting to a spinner of time zones and sends a change request when the
 * user picks a different zone. updateContent resolves the starting selection and fills the spinner
 * from the shared time zone data holder; when the setting value is empty, it falls back to the
 * user's stored zone. A selection that differs from the holder's current zone goes to
 * applyTimeZone. That method sends an UpdateUserSettingEvent, logs an analytics event and starts
 * the save indication, and the update listener later finishes that indication with the response
 * error.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import android.view.View;
import android.widget.Spinner;

import com.fenvetro.dxmarket.api.platform.settings.UpdatePlatformSettingsResponse;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.platform.timezones.data.TimeZonesDataHolder;
import com.fenvetro.dxmobile.cosmos.rest.model.TimeZoneModel;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.ui.indication.IndicationHandler;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ViewIds;

import java.util.List;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;

import kotlin.Pair;

public class TimeZoneAdapterViewHolder extends BaseAdapterViewHolder<PlatformSettingWrapper<String>> {

    private final Spinner spinner;
    private final SpinnerController<TimeZoneModel> spinnerController;
    private final UIEventListener eventListener;
    private final TimeZonesDataHolder dataHolder;
    private final IndicationHandler indicationHandler;
    private final AnalyticsTracker analyticsManager;

    public TimeZoneAdapterViewHolder(View itemView,
                                     CosmosApplication app,
                                     UIEventListener eventListener,
                                     IndicationHandler indicationHandler,
                                     AnalyticsTracker analyticsManager) {
        super(itemView);
        this.spinner = itemView.findViewById(ViewIds.sPlatformSetting);
        this.spinnerController = new SpinnerController<>(context);
        this.spinnerController.setSpinner(spinner);
        this.dataHolder = DataHolders.Companion.getTimeZonesDataHolder(app);
        this.eventListener = eventListener;
        this.indicationHandler = indicationHandler;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Shared by every update this holder sends: it casts the live object's current value to
     * UpdatePlatformSettingsResponse and passes its error on to finish the indication that
     * applyTimeZone started.
     */
    private LiveObjectListener updateZoneLiveObjectListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject lo) {
            UpdatePlatformSettingsResponse updateResponse = (UpdatePlatformSettingsResponse) lo.getCurrent();
            indicationHandler.finish(updateResponse.getError());
        }
    };

    private void applyTimeZone(TimeZoneModel timeZoneModel) {
        // A null model is ignored, so no event, analytics log or indication happens.
        if (timeZoneModel != null) {
            eventListener.onEvent(new UpdateUserSettingEvent(this)
                    .addSettingUpdate("userTimezone", timeZoneModel.getZoneId())
                    .addLiveObjectListener(updateZoneLiveObjectListener));
            // The zone id is looked up again in the data holder to get its bracket description for
            // the analytics type value.
            analyticsManager.logEvent(
                    "time_zone_clicked",
                    new Pair("type", getCurrentTimeZone(timeZoneModel.getZoneId()).getZoneBracketsDescription())
            );
            indicationHandler.start();
        }
    }

    private TimeZoneModel getCurrentTimeZone(String zoneId) {
        // An empty setting value falls back to the zone id from the user info live object, so a
        // blank setting still preselects the user's zone.
        String id = TextUtils.isEmpty(zoneId)
                ? UserInfoLO.getInstance(dataHolder.getApp().getRegistry()).getUserInfo().getUserTimeZone().getZoneId()
                : zoneId;
        return dataHolder.getTimeZoneById(id);
    }

    @Override
    public void updateContent(PlatformSettingWrapper<String> platformSettingWrapper) {
        TimeZoneModel currentTimeZone = getCurrentTimeZone(platformSettingWrapper.getPlatformSettingValue());
        List<TimeZoneModel> data = dataHolder.getTimeZonesList();
        spinnerController.setDefaultSelection(true);
        spinnerController.applyData(
                data,
                new SpinnerSelectCallBack<TimeZoneModel>() {
                    @Override
                    public String getTitle(TimeZoneModel model) {
                        return TimeZoneHelper.prepareDisplayText(model, dataHolder.getApp());
                    }

                    @Override
                    public void onItemSelected(TimeZoneModel data) {
                        // Compared case-insensitively with the data holder's current zone. For
                        // example, if "UTC" is current, selecting "utc" sends no update, and
                        // neither does the initial selection when it matches.
                        if (!dataHolder.getCurrentTimeZone().getZoneId().equalsIgnoreCase(data.getZoneId())) {
                            applyTimeZone(data);
                        }
                    }
                },
                currentTimeZone);
    }
}
