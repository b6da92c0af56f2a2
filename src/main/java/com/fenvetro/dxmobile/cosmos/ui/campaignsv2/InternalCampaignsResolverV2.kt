/*
 * Loads internal campaigns through InternalCampaignsDataViewModel and shows the top-ranked one in
 * a popup. Data flows from allowedCampaignsResponse to campaignsJson, only on a response with no
 * error. From there it goes to a repository parse, then campaignList, then a sort, and finally a
 * delayed OnFetchListener.onFetch call. initViewModel must run before getAllowedCampaignMessages
 * or any popup callback, because the view model is lateinit. The popup controller reports back
 * through the InternalCampaignCallbacks overrides. Each override acts on, reports and tracks
 * campaignList[0], the head of the sorted list.
 */
package com.fenvetro.dxmobile.cosmos.ui.campaignsv2

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.resources.StringIds
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.DeepLinkHandler
import com.fenvetro.dxmobile.cosmos.ScreenStateListener
import com.fenvetro.dxmobile.cosmos.common.event.OpenInAppBrowserEvent
import com.fenvetro.dxmobile.cosmos.link.CosmosDeepLinkingModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignActionModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.model.CampaignDataModel
import com.fenvetro.dxmobile.cosmos.ui.campaignsv2.utils.CampaignDataModelComparator
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager
import com.fenvetro.dxmobile.cosmos.ui.listeners.OnFetchListener
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent
import app.deeplink.DeepLinkHandlerImpl
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ua.gartevan.cosmos.base.CosmosTransportActivity

/**
 * Implementation of internal campaigns.
 *
 */
class InternalCampaignsResolverV2(
        activity: AppCompatActivity, deepLinksController: DeepLinkHandlerImpl?
) : InternalCampaignCallbacks {

    /**
     * Holds the activity itself; app, lifecycleOwner and the CosmosTransportActivity cast in
     * parseAction are all derived from it.
     */
    private val context: Context
    private var popupViewController: InternalCampaignsViewController? = null
    /**
     * Sorted with CampaignDataModelComparator, and only index 0 is ever used. The callbacks and
     * params index it without an emptiness check, so they need at least one loaded campaign.
     */
    private val campaignList: MutableList<CampaignDataModel> = ArrayList()
    private var uiEventListener: UIEventListener? = null
    private var deepLinkBundleHandler: DeepLinkHandler? = null
    private var eventManager: CosmosAnalyticsManager? = null
    private var internalCampaignsFetchListener: OnFetchListener? = null

    /**
     * Assigned only in initViewModel. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var internalCampaignsDataViewModel: InternalCampaignsDataViewModel

    init {
        context = activity
        // Any ClassCastException raised in this block is rethrown with the UIEventListener
        // message, including one from the app cast on the analytics line.
        try {
            popupViewController = InternalCampaignsViewController(activity)
            uiEventListener = activity as UIEventListener
            deepLinkBundleHandler = deepLinksController
            // Reads app, which casts context.applicationContext, so this step must stay after
            // context is assigned.
            eventManager = app.vendorFactory.analyticsManager
            // Registers this resolver so that the popup's click, close, auto-hide and show events
            // reach the overrides below.
            popupViewController?.setPopupCallbacks(this)
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement UIEventListener")
        }
    }


    private val app: CosmosApplication
        /**
         * @return Cosmos application.
         */
        get() = context.applicationContext as CosmosApplication

    private val lifecycleOwner: AppCompatActivity
        /**
         * @return Current activity
         */
        get() = context as AppCompatActivity

    /**
     * Rebuilt on every access from the head campaign's id. For example, an id of "42" is formatted
     * into campaign_id_param.
     */
    private val params: Array<String>
        /**
         * Parameters for the analytics manager.
         *
         * @return List of parameters: main campaign id.
         */
        get() = arrayOf(context.getString(StringIds.campaign_id_param, campaignList[0].id))

    private fun observeInternalCampaignsDataViewModel(
            popupViewModel: InternalCampaignsDataViewModel
    ) {
        // Forwards the body only when errorTO equals ErrorTO.EMPTY; error responses stop here and
        // are not retried.
        popupViewModel.allowedCampaignsResponse.observe(
                lifecycleOwner
        ) { response ->
            if (ErrorTO.EMPTY == response.errorTO) {
                popupViewModel.campaignsJson.setValue(response.body)
            }
        }

        // Each campaignsJson change builds a fresh repository from the current JSON and reads its
        // parsed campaigns.
        popupViewModel.campaignsJson.observe(
                lifecycleOwner
        ) {
            val campaignsResponse = popupViewModel.getRepository().getCampaignsData().value
            if (campaignsResponse != null) {
                // Appends rather than replaces, so campaigns from earlier emissions remain in the
                // list.
                campaignList.addAll(campaignsResponse)
            }
            if (!campaignList.isEmpty()) {
                // After sorting, index 0 is both the campaign rendered and the source of the delay
                // below.
                campaignList.sortWith(CampaignDataModelComparator())
                // Posts onFetch after the first campaign's delayedDisplayTime in milliseconds,
                // without blocking. For example, 3000 waits three seconds before onFetch.
                Handler(Looper.getMainLooper()).postDelayed({
                    // The listener is read when the runnable fires, so one set after the post
                    // still receives onFetch.
                    if (internalCampaignsFetchListener != null) {
                        internalCampaignsFetchListener?.onFetch()
                    }
                }, campaignList[0].delayedDisplayTime.toLong())
            }
        }
    }


    /**
     * Parses the Campaign action model to perform the action associated with it.
     *
     * @param action [CampaignActionModel].
     */
    private fun parseAction(action: CampaignActionModel) {
        val actionType = action.type
        val actionValue = action.url
        // EXTERNAL opens action.url in the in-app browser; a type matching none of the four
        // branches does nothing.
        if (CampaignActionModel.EXTERNAL == actionType) {
            uiEventListener!!.onEvent(OpenInAppBrowserEvent(this, action.url))
        } else if (CampaignActionModel.INTERNAL == actionType) {
            // INTERNAL turns the URL into deep-link intent extras.
            val publicDataBundle = CosmosDeepLinkingModel(
                    context, Uri.parse(
                    actionValue
            )
            ).createIntentExtras()
            // One extra, named by deep_link_removed_extra, is dropped before the bundle is nested
            // under "deep_link_bundle".
            publicDataBundle.remove(context.getString(StringIds.deep_link_removed_extra))
            // The nested bundle goes to the activity's deeplinksViewModel, which requires context
            // to be a CosmosTransportActivity.
            val deepLinkBundle = Bundle()
            deepLinkBundle.putBundle(
                    "deep_link_bundle", publicDataBundle
            )

            (context as CosmosTransportActivity).deeplinksViewModel.checkDeepLinkBundle(deepLinkBundle)
        } else if (CampaignActionModel.SWITCH_TO_DEMO == actionType) {
            // Both switch branches post a SwitchAccountRequestedEvent, DEMO or REAL, through the
            // activity's listener.
            if (uiEventListener != null) {
                uiEventListener!!.onEvent(
                        SwitchAccountRequestedEvent(
                                this, SwitchAccountRequestedEvent.ForceSwitchAction.DEMO
                        )
                )
            }
        } else if (CampaignActionModel.SWITCH_TO_LIVE == actionType) {
            if (uiEventListener != null) {
                uiEventListener!!.onEvent(
                        SwitchAccountRequestedEvent(
                                this, SwitchAccountRequestedEvent.ForceSwitchAction.REAL
                        )
                )
            }
        }
    }

    /**
     * Closes the popup and performs the action.
     *
     * @param action [CampaignActionModel]
     */
    private fun performAction(action: CampaignActionModel) {
        // The popup closes before the action runs, so navigation or the browser starts with no
        // banner on screen.
        popupViewController!!.close()
        parseAction(action)
    }

    /**
     * Sends the user's interaction type for the first campaign.
     *
     * @param interactionType [ClientInteractionType]
     */
    private fun sendInteractionRequest(interactionType: ClientInteractionType) {
        // A null id skips the server report, but the callers still send their analytics event.
        val id = campaignList[0].id
        if (id != null) {
            internalCampaignsDataViewModel.sendUserInteraction(interactionType.name, id)
        }
    }

    /**
     * Requests campaign messages through [InternalCampaignsDataViewModel]
     */
    fun getAllowedCampaignMessages() {
        // Requires initViewModel first; the result arrives later through the observers.
        internalCampaignsDataViewModel.getAllowedCampaignMessages()
    }

    /**
     * Gets priority of first campaign message
     *
     * @return Priority
     */
    val campaignPriority: Int
        get() = if (!campaignList.isEmpty()) {
            // Falls back to -1 when no campaign is loaded.
            campaignList[0].priority
        } else {
            -1
        }

    /**
     * @return true/false on the placement possibility of the banner and show if so.
     */
    fun handleFetchResult(): Boolean? {
        // Returns false with no campaigns or no controller; otherwise it returns whatever
        // renderBanner reports for the head campaign.
        return if (!campaignList.isEmpty()) {
            popupViewController?.renderBanner(campaignList[0]) ?: false
        } else {
            false
        }
    }

    /**
     * Initializes [InternalCampaignsDataViewModel] and observes it.
     */
    fun initViewModel() {
        // Koin's getViewModel scopes the instance to the activity's ViewModelStore.
        internalCampaignsDataViewModel =
                lifecycleOwner.getViewModel<InternalCampaignsDataViewModel>()

        // The observers are bound to the activity lifecycle, so they stop delivering once it is
        // destroyed.
        observeInternalCampaignsDataViewModel(internalCampaignsDataViewModel)
    }

    /**
     * Sets the listener notified when campaign messages are fetched.
     *
     * @param fetchListener messages fetch listener
     */
    fun setMessagesChangedListener(fetchListener: OnFetchListener) {
        // Only the latest listener is kept; it receives onFetch after the head campaign's delay.
        internalCampaignsFetchListener = fetchListener
    }

    /**
     * Passes the screen state listener to the popup view controller.
     * @param screenStateListener ScreenStateListener class
     */
    fun setScreenStateListener(screenStateListener: ScreenStateListener) {
        // Does nothing if the controller is null.
        popupViewController?.setScreenStateListener(screenStateListener)
    }

    /**
     * @return Whether the banner is showing
     */
    val isBannerShowing: Boolean
        get() = popupViewController?.isBannerShowing() ?: false


    /**
     * Builds the action from the head campaign's action type and actionUrl, then closes the popup
     * and runs the action before reporting.
     */
    override fun onClick() {
        performAction(
                CampaignActionModel(
                        campaignList[0].action, campaignList[0].actionUrl
                )
        )
        // Reports CLICK_IMAGE only after the action has run, still using the head campaign's id.
        sendInteractionRequest(ClientInteractionType.CLICK_IMAGE)
        if (eventManager != null) {
            // params is evaluated here, so it reads campaignList[0] at tracking time.
            eventManager?.trackEventsHubEvent(StringIds.campaign_events_hub, StringIds.campaign_event_category, StringIds.campaign_click_event, *params)
        }
    }

    override fun onCloseButtonClick() {
        // Close-button and auto-hide report their interaction type and send the matching analytics
        // event; they do not close the popup themselves.
        sendInteractionRequest(ClientInteractionType.CLOSE_BUTTON)
        if (eventManager != null) {
            eventManager?.trackEventsHubEvent(StringIds.campaign_events_hub, StringIds.campaign_event_category, StringIds.campaign_close_button_event, *params)
        }
    }

    override fun onAutoHide() {
        sendInteractionRequest(ClientInteractionType.AUTO_CLOSE)
        if (eventManager != null) {
            eventManager?.trackEventsHubEvent(StringIds.campaign_events_hub, StringIds.campaign_event_category, StringIds.campaign_auto_close_event, *params)
        }
    }

    /**
     * Showing sends only analytics, not a server interaction report.
     */
    override fun onShow() {
        if (eventManager != null) {
            eventManager?.trackEventsHubEvent(StringIds.campaign_events_hub, StringIds.campaign_event_category, StringIds.campaign_show_event, *params)
        }
    }
}
