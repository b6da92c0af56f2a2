/*
 * Fetches promotional campaigns from a configured host on a background thread, sorts them, and
 * renders the first one as a banner through InternalCampaignsViewController. Callers set the
 * customer id and fetch listener, call fetchCampaigns, wait for the listener to fire after the
 * server-given delay, then call handleFetchResult to render. The popup's auto-hide, close and
 * click callbacks each send a fire-and-forget interaction request to the host and log an analytics
 * event with the campaign id, while show logs analytics only. A click also runs the campaign's
 * action: in-app browser, deep link, or demo/live account switch. campaignList is written from an
 * OkHttp callback thread and read by the other methods.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaigns;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.DeepLinkHandler;
import com.fenvetro.dxmobile.cosmos.ScreenStateListener;
import com.fenvetro.dxmobile.cosmos.common.event.OpenInAppBrowserEvent;
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignActionModel;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.utils.CampaignDataModelComparator;
import com.fenvetro.dxmobile.cosmos.ui.campaigns.requests.BaseCampaignsRequestBuilder;
import com.fenvetro.dxmobile.cosmos.ui.campaigns.requests.FetchCampaignsRequestBuilder;
import com.fenvetro.dxmobile.cosmos.ui.campaigns.requests.InteractionCampaignRequestBuilder;
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.ClientInteractionType;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.listeners.OnFetchListener;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.resources.AppBooleans;
import app.resources.StringIds;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import app.deeplink.DeepLinkHandlerImpl;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.internal.Util;

import com.google.gson.Gson;

import ua.gartevan.cosmos.base.CosmosTransportActivity;

/**
 * Implements InternalCampaignCallbacks so the popup controller can report user interactions back;
 * the constructor registers this instance with that controller.
 */
public class InternalCampaignsResolver implements InternalCampaignCallbacks {

    private final Context context;
    private final InternalCampaignsViewController popupViewController;
    private UIEventListener uiEventListener;
    private DeepLinkHandler deepLinkBundleHandler;
    private CosmosAnalyticsManager eventManager;

    /**
     * Replaced wholesale on each successful fetch and sorted by CampaignDataModelComparator; index
     * 0 is the campaign that is rendered, reported and acted on, so getMD5Token, getParams,
     * onClick and sendInteractionRequest assume the list is non-null and non-empty.
     */
    private List<CampaignDataModel> campaignList;
    /**
     * Null until setCustomerId runs; getMD5Token passes it to new StringBuilder(String), which
     * throws NullPointerException for null, so it must be set before handleFetchResult.
     */
    private String customerId; // account number
    /**
     * Read once at construction from secure shared preferences and used only as one of the token
     * inputs.
     */
    private String hashedPassword;
    /**
     * Selects which host resource checkHost inspects and is sent with every fetch and interaction
     * request.
     */
    private boolean debugBuild;


    /**
     * Computed once in the constructor; when false, fetchCampaigns starts no request and
     * handleFetchResult returns false.
     */
    private boolean hostProvided; // active source building decision

    /**
     * Captured once at construction and sent only with the fetch request, not with interaction
     * requests.
     */
    private boolean firstLogin;
    /**
     * Invoked without a null check after a non-empty fetch result, so it must be set before
     * fetchCampaigns can succeed.
     */
    private OnFetchListener internalCampaignsFetchListener;

    /**
     * Separates the four fields joined in getMD5Token.
     */
    public static final String TOKEN_DELIMITER = "/";
    /**
     * The only response code for which the fetch body is deserialized.
     */
    public static final int STATUS_OK = 200;

    /**
     * Instantiates a new Internal campaigns resolver.
     *
     * @param context               the context
     * @param deepLinkBundleHandler the deep link bundle handler
     */
    public InternalCampaignsResolver(AppCompatActivity context,
                                     DeepLinkHandlerImpl deepLinkBundleHandler) {
        // Any ClassCastException in this block is rethrown with a message naming the activity, so
        // a host activity that does not implement UIEventListener fails at construction rather
        // than on the first action.
        try {
            this.context = context;
            popupViewController = new InternalCampaignsViewController(context);
            // Every external and account-switch action is delivered as an event through this
            // listener.
            uiEventListener = (UIEventListener) context;
            this.deepLinkBundleHandler = deepLinkBundleHandler;
            debugBuild = getApp().isDebugBuild();
            eventManager = getApp().getVendorFactory().getAnalyticsManager();
            firstLogin = CosmosUtils.getFirstLoginAndReset(getApp());
            hashedPassword = getApp().getSecureSharedPreferences().getString(
                    "hashed_password",
                    ""
            );
            popupViewController.setPopupCallbacks(this);

            // Must run after debugBuild is assigned, because that flag decides which host resource
            // is checked.
            checkHost(debugBuild);

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement UIEventListener");
        }
    }

    private void checkHost(boolean isDebug) {
        // For example, a debug build with an empty debugCampaignsHost yields false even when
        // campaignsHost is set, and a release build ignores the debug host entirely.
        hostProvided = isDebug ?
                !TextUtils.isEmpty(context.getString(StringIds.debugCampaignsHost)) :
                !TextUtils.isEmpty(context.getString(StringIds.campaignsHost));
    }

    /**
     * Gets application.
     *
     * @return the application
     */
    private CosmosApplication getApp() {
        // Relies on the application object being a CosmosApplication; any other application class
        // would throw ClassCastException here.
        return (CosmosApplication) context.getApplicationContext();
    }

    /**
     * Get internal campaign MD5.
     *
     * @return the md 5 token
     */
    private String getMD5Token() {
        // Joins customerId, the first campaign's id, hashedPassword and its open ticket id with
        // "/", e.g. "123/7/<hash>/42", and returns Utils.md5 of that string.
        return Utils.md5(
                new StringBuilder(customerId)
                        .append(TOKEN_DELIMITER).append(campaignList.get(0).getId())
                        .append(TOKEN_DELIMITER).append(hashedPassword)
                        .append(TOKEN_DELIMITER).append(campaignList.get(0).getOpenTicketId())
                        .toString()
        );
    }

    /**
     * Gets params.
     *
     * @return the params
     */
    private String[] getParams() {
        // A single parameter formatted from the campaignIdParam resource with the first campaign's
        // id; every analytics callback attaches it.
        return new String[]{context.getString(StringIds.campaignIdParam, campaignList.get(0).getId())};
    }

    /**
     * Dispatches on the action type; a type matching none of the four constants does nothing.
     */
    private void parseAction(CampaignActionModel action) {
        final String actionType = action.getType();
        final String externalUrl = action.getUrl();

        if (CampaignActionModel.EXTERNAL.equals(actionType)) {
            uiEventListener.onEvent(new OpenInAppBrowserEvent(this, action.getUrl()));

        } else if (CampaignActionModel.INTERNAL.equals(actionType)) {
            // For internal actions the URL is read as a deep link and converted into intent
            // extras.
            final CosmosDeepLinkingModel deepLinkingModel =
                    new CosmosDeepLinkingModel(context, Uri.parse(externalUrl));

            final Bundle deepLinkBundle = deepLinkingModel.createIntentExtras();
            // The deep-link extra key is removed before the extras are wrapped under
            // "deep_link_bundle" and handed to the view model; the cast requires the context to be
            // a CosmosTransportActivity.
            deepLinkBundle.remove(context.getString(StringIds.deepLinkExtraKey));

            final Bundle args = new Bundle();
            args.putBundle("deep_link_bundle", deepLinkBundle);

            ((CosmosTransportActivity) context).getDeeplinksViewModel().checkDeepLinkBundle(args);

        } else if (CampaignActionModel.SWITCH_TO_DEMO.equals(actionType)) {
            uiEventListener.onEvent(
                    new SwitchAccountRequestedEvent(
                            this,
                            SwitchAccountRequestedEvent.ForceSwitchAction.DEMO
                    )
            );

        } else if (CampaignActionModel.SWITCH_TO_LIVE.equals(actionType)) {
            uiEventListener.onEvent(
                    new SwitchAccountRequestedEvent(
                            this,
                            SwitchAccountRequestedEvent.ForceSwitchAction.REAL
                    )
            );
        }
    }

    /**
     * Perform interaction.
     *
     * @param action the action
     */
    private void performAction(CampaignActionModel action) {
        // The popup is closed before the action runs, so a browser, deep link or account switch
        // starts with the banner already dismissed.
        popupViewController.close();
        parseAction(action);
    }

    /**
     * Sends interaction request to host.
     *
     * @param interactionType the interaction type
     */
    private void sendInteractionRequest(final ClientInteractionType interactionType) {
        // Runs on a new thread per interaction; it reads campaignList.get(0) when the thread runs,
        // not when the callback fired.
        new Thread(new Runnable() {
            @Override
            public void run() {
                    final OkHttpClient httpClient = new OkHttpClient();
                    final BaseCampaignsRequestBuilder<InteractionCampaignRequestBuilder> requestBuilder =
                            new InteractionCampaignRequestBuilder(context);

                    // Unlike the fetch request, this carries the interaction type and campaign id
                    // but no first-login flag.
                    requestBuilder.addCustomerId(customerId)
                            .addCampaignId(campaignList.get(0).getId())
                            .addIsDebug(debugBuild)
                            .addIsTablet(isTablet())
                            .addInteractionType(interactionType);

                    // Both outcomes are discarded; on a response only the body is closed so the
                    // connection is released.
                    httpClient.newCall(requestBuilder.makeRequest())
                            .enqueue(new Callback() {

                                @Override
                                public void onResponse(final Response response) {
                                    response.code();
                                    Util.closeQuietly(response.body());
                                    // ignore interaction result
                                }

                                @Override
                                public void onFailure(final Request call, IOException ex) {
                                    // ignore interaction failure result
                                }
                            });
            }
        }).start();
    }


    /**
     * Starts one background fetch per call; results arrive asynchronously and only through
     * internalCampaignsFetchListener.
     */
    public void fetchCampaigns() {
        // do nothing if url/third participant service host not provided
        if (hostProvided) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                        final OkHttpClient httpClient = new OkHttpClient();
                        final BaseCampaignsRequestBuilder<FetchCampaignsRequestBuilder> requestBuilder =
                                new FetchCampaignsRequestBuilder(context);

                        // Sends whatever customerId holds at run time, which is null if
                        // setCustomerId has not been called.
                        requestBuilder.addCustomerId(customerId)
                                .addFirstLogin(firstLogin)
                                .addIsTablet(isTablet())
                                .addIsDebug(debugBuild);

                        httpClient.newCall(requestBuilder.makeRequest())
                                .enqueue(new Callback() {

                                    @Override
                                    public void onResponse(final Response response) throws IOException {

                                        // Any other status closes the body and leaves the previous
                                        // campaignList unchanged.
                                        if (STATUS_OK == response.code()) {
                                            final Type type = new TypeToken<List<CampaignDataModel>>() {
                                            }.getType();

                                            final String jsonResult = response.body().string();

                                            // success: deserialization step
                                            try {
                                                // Gson returns null for an empty body, which the
                                                // following null check covers; a successful parse
                                                // replaces any earlier list.
                                                campaignList = new Gson().fromJson(
                                                        jsonResult,
                                                        type
                                                );

                                                // campaigns received: let's show them
                                                if (campaignList != null && !campaignList.isEmpty()) {
                                                    // After sorting, the head of the list is the
                                                    // campaign every later method uses.
                                                    Collections.sort(campaignList, new CampaignDataModelComparator());

                                                    // let's delay popup showing with the server-provided time value
                                                    try {
                                                        // Sleeps on the OkHttp callback thread for the first
                                                        // campaign's delay in milliseconds; if interrupted,
                                                        // it proceeds straight to the listener.
                                                        Thread.sleep(campaignList.get(0).getDelayedDisplayTime());
                                                    } catch (InterruptedException ie) {
                                                        new StringBuilder()
                                                                .append("Delayed display interrupted :: ")
                                                                .append(ie.getMessage());
                                                    }

                                                    // Called on the OkHttp callback thread, not the main
                                                    // thread, and only when at least one campaign was
                                                    // received.
                                                    internalCampaignsFetchListener.onFetch();
                                                }

                                                // failure: report deserialization error
                                            } catch (JsonParseException e) {
                                                new StringBuilder()
                                                        .append("Parsing exception :: ")
                                                        .append(e.getMessage());
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                        } else {
                                            response.body().close();
                                        }
                                    }

                                    // Network failures leave campaignList and the listener
                                    // untouched.
                                    @Override
                                    public void onFailure(final Request call, IOException e) {
                                        // do nothing: we haven't received any campaigns to show
                                    }
                                });
                }
            }).start();
        }
    }

    /**
     * Gets current fetched campaign priority.
     *
     * @return the campaign priority
     */
    public int getCampaignPriority() {
        // Returns -1 when nothing has been fetched or the list is empty, otherwise the sorted
        // head's priority.
        return campaignList != null && !campaignList.isEmpty()
                ? campaignList.get(0).getPriority()
                : -1;
    }

    /**
     * Handles fetch request result.
     *
     * @return true if popup rendered automatically triggered, otherwise false
     */
    public boolean handleFetchResult() {
         // do nothing if url/third participant service host not provided
        if (hostProvided
                && campaignList != null && !campaignList.isEmpty()) {
            // Needs customerId set, since the token is computed here; the result is whatever
            // renderBanner reports about rendering.
            return popupViewController.renderBanner(campaignList.get(0), customerId, getMD5Token());
        }
        return false;
    }

    public boolean isBannerShowing() {
        return popupViewController.isBannerShowing();
    }

    /**
     * Is tablet boolean.
     *
     * @return the boolean
     */
    protected boolean isTablet() {
        // Read from a boolean resource and sent with both fetch and interaction requests.
        return context.getResources().getBoolean(AppBooleans.isTablet);
    }


    // callbacks
    @Override
    public void onAutoHide() {
        // remote
        sendInteractionRequest(ClientInteractionType.AUTO_CLOSE);
        // analytics
        if (eventManager != null) {
            // Auto-hide reports AUTO_CLOSE remotely and logs the auto-hide action with the
            // campaign id parameter.
            eventManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.campaignEvent, StringIds.autoHideAction, getParams());
        }
    }

    /**
     * The only callback that acts locally: it builds an action from the head campaign's action
     * type and URL, runs it, then reports CLICK_IMAGE and logs analytics.
     */
    @Override
    public void onClick() {
        // local
        performAction(new CampaignActionModel(campaignList.get(0).getAction(), campaignList.get(0).getActionUrl()));
        // remote
        sendInteractionRequest(ClientInteractionType.CLICK_IMAGE);
        // analytics
        if (eventManager != null) {
            eventManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.campaignEvent, StringIds.clickAction, getParams());
        }
    }

    @Override
    public void onCloseButtonClick() {
        // remote
        sendInteractionRequest(ClientInteractionType.CLOSE_BUTTON);
        // analytics
        if (eventManager != null) {
            // Close-button dismissal reports CLOSE_BUTTON, distinct from AUTO_CLOSE, so the host
            // can tell the two apart.
            eventManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.campaignEvent, StringIds.closeButtonAction, getParams());
        }
    }

    /**
     * Showing sends no interaction request; it only logs the show action.
     */
    @Override
    public void onShow() {
        // analytics
        if (eventManager != null) {
            eventManager.trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.campaignEvent, StringIds.showAction, getParams());
        }
    }

    public void setCustomerId(final String accountNumber) {
        customerId = accountNumber;
    }

    public void setMessagesChangedListener(final OnFetchListener onMessagesFetchListener) {
        this.internalCampaignsFetchListener = onMessagesFetchListener;
    }

    /**
     * Sets screen state listener.
     *
     * @param screenStateListener the screen state listener
     */
    public void setScreenStateListener(ScreenStateListener screenStateListener) {
        // Passed straight to the popup controller; this class keeps no reference to it.
        popupViewController.setScreenStateListener(screenStateListener);
    }
}
