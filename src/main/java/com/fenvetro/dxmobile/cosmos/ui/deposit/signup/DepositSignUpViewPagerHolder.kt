/*
 * Builds the deposit sign-up screen when the holder is constructed. The init block gives the
 * next-button listener this holder's performer, then initPage inflates the deposit sign-up page
 * into the container frame and attaches a DepositSignUpViewHolder to it as the view tag. initPage
 * then sets the activity title from the current step's screen item and reports analytics for that
 * step. The data holder is fetched from DataHolders on every access, so the title and analytics
 * use whatever step is stored there when each is read.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.signup

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.adapters.DataHolders
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.ViewIds
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpNextBtn
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent

class DepositSignUpViewPagerHolder(
    context: Context, view: View, private val listener: UIEventListener,
    private val nextBtnListener: FullSignUpNextBtn
) : SimpleViewHolder(context, view, listener) {
    /**
     * Frame that shows one inflated page; initPage empties it before adding the new page.
     */
    private val container: FrameLayout = view.findViewById(ViewIds.sign_up_view_pager)
    private val inflater: LayoutInflater = LayoutInflater.from(getContext())
    /**
     * Tied to the looper of the thread that builds the holder; used to run the screen-name report
     * after sendAnalyticsEvents returns.
     */
    private val handler: Handler = Handler()

    protected val dataHolder: SignUpDataHolder
        /**
         * Not cached: every read asks DataHolders again, so a step change made elsewhere is seen
         * at the next read.
         */
        protected get() = DataHolders.getDepositSignUpDataHolder(app)

    private fun initPage() {
        val viewId: Int = ResourceIds.deposit_sign_up_page
        // Inflated with no parent, so the page has no layout params from a parent until addView
        // attaches it to the container.
        val entryViewLayout: View = inflater.inflate(viewId, null)
        // The tag keeps the page's view holder referenced for as long as the page view lives.
        entryViewLayout.setTag(
            DepositSignUpViewHolder(
                context,
                entryViewLayout,
                listener,
                nextBtnListener
            )
        )
        // Dismisses the keyboard before the old page is removed from the container.
        app.hideKeyboard(container)
        container.removeAllViews()
        container.addView(entryViewLayout)
        val title: String = context.getString(dataHolder.getScreenItem(dataHolder.signUpStep).screenTitleId)
        performer.fireEvent(UpdateActivityTitleEvent(this, title))
        sendAnalyticsEvents(dataHolder.signUpStep)
    }

    /**
     * viewId is used only to look up the step's analytics name; the display step and screen name
     * read dataHolder.signUpStep.
     */
    protected fun sendAnalyticsEvents(viewId: Int) {
        val analyticsManager = app.getVendorFactory().getAnalyticsManager()
        analyticsManager.trackFullRegistrationStep1()
        analyticsManager.trackFullRegistrationStep(dataHolder.getScreenItem(viewId).gaStepNameId)
        // Steps are reported 1-based: signUpStep 0 formats as step 1 and signUpStep 2 as step 3.
        val step: String = app.getString(StringIds.action_registration_step_display, dataHolder.signUpStep + 1)
        analyticsManager.trackEventsHubEvent(
            app.getString(StringIds.events_hub_registration_event),
            app.getString(StringIds.registration_flow_name),
            step,
            null
        )
        app.getVendorFactory().getAnalyticsManager()
            .tracePerformance(app.getString(StringIds.registration_flow_name), false, step)
        // Deferred to a later pass of the looper; signUpStep is read when the runnable runs, not
        // when it is posted.
        handler.post(Runnable {
            analyticsManager.firebaseAnalyticsBuilder
                .withName(app.getString(StringIds.registration_step_screen_name, dataHolder.signUpStep + 1))
                .setCurrentScreen()
        })
    }

    /**
     * Narrows the app to CosmosApplication and throws ClassCastException if it is some other type.
     */
    protected override fun getApp(): CosmosApplication = super.getApp() as CosmosApplication

    /**
     * This block comes after the property initializers, so container, inflater and handler are
     * already set when initPage runs.
     */
    init {
        nextBtnListener.setUIEventPerformer(performer)
        initPage()
    }
}
