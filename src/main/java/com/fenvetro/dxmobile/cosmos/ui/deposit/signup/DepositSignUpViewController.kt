/*
 * Drives the deposit sign-up screen. On start it loads sign-up info, puts the TO into the shared
 * DepositSignUpDataHolder, and then waits for one user-info update before filling the page and
 * hiding the loading indicator. A finish event submits a clone of the TO. On success it closes the
 * fragment; on failure it shows the error and returns to the first step. The base controller's
 * previous, next, social and gateway hooks are left empty here.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.signup

import android.content.Context
import android.view.View

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpAction
import com.fenvetro.dxmobile.cosmos.common.auth.action.MarketsSignUpInfoAction
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpFooterViewHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpUtils
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpViewController
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpNextBtn
import com.fenvetro.dxmobile.cosmos.ui.signup.listeners.SignUpDataSendListener
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject

import app.resources.ResourceIds
import app.resources.StringIds

import app.binding.adapters.DataHolders

class DepositSignUpViewController(context: Context?) : SignUpViewController(context), SignUpDataSendListener {

    override fun getDataHolder(): DepositSignUpDataHolder {
        return DataHolders.getDepositSignUpDataHolder(app)
    }

    override fun getLayoutId(): Int {
        return ResourceIds.deposit_sign_up_layout
    }

    override fun newViewHolders(resultView: View): Array<GenericViewHolder<*>?> {
        // A single button instance is passed to both the pager holder and the footer holder, so
        // both refer to the same button.
        val btn = FullSignUpNextBtn(app, dataHolder)
        return arrayOf(
            DepositSignUpViewPagerHolder(context, resultView, this, btn),
            SignUpFooterViewHolder(context, resultView, this, btn)
        )
    }

    override fun onStart() {
        super.onStart()
        // The default indication stays up until the user-info listener below hides it.
        indicationManager.showDefaultIndication()

        // Starts a performance trace for this screen; the matching call with false ends it after
        // the page content is updated.
        app.vendorFactory.analyticsManager.tracePerformance(app.getString(StringIds.deposit_sign_up_screen), true, null)

        val action = MarketsSignUpInfoAction(context, null, object : SimpleLiveObjectListener() {
            override fun dataChanged(source: LiveObject) {
                val signUpTO = (source.current as SignUpInfoResponse).marketsSignUpTO
                // Refreshes the country list that the personal-info form's spinner is filled from.
                Countries.updateAllowedCountriesList(context, signUpTO.allowedCountries)

                // Setting the TO rebuilds the holder's screen items and forces full mode.
                dataHolder.setSignUpTO(signUpTO.change() as MarketsSignUpTO)


                UserInfoLO.getInstance(app.registry).addLiveObjectListener(object : SimpleLiveObjectListener() {
                    override fun dataChanged(source: LiveObject) {

                        // The listener removes itself first, so only the first user-info change
                        // after the request updates the page.
                        UserInfoLO.getInstance(app.registry).removeLiveObjectListener(this)

                        dataHolder.updatePageContent()
                        if (indicationManager.isIndicationShown) {
                            indicationManager.hideDefaultIndication()
                        }

                        app.vendorFactory.analyticsManager.tracePerformance(
                            app.getString(StringIds.deposit_sign_up_screen),
                            false,
                            app.getString(StringIds.action_registration_step_display, dataHolder.signUpStep + 1)
                        )
                    }
                })
                // The one-shot listener is registered before this request, so the response cannot
                // arrive unobserved.
                UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()
            }
        })

        action.execute()
    }


    override fun onBackPressed(): Boolean {
        // Example: at step 0, back is tracked as close; at step 1, it is tracked as previous step
        // with number 2.
        val actionToBeTracked: String = if (dataHolder.signUpStep == 0) {
            app.getString(StringIds.action_clk_close)
        } else {
            app.getString(StringIds.action_registration_step_previous, dataHolder.signUpStep + 1)
        }
        app.vendorFactory.analyticsManager.trackEventsHubEvent(app.getString(StringIds.sign_up_events_category),
            app.getString(StringIds.deposit_sign_up_screen), actionToBeTracked, null)
        val result = super.onBackPressed()
        // False means the base controller did not handle back itself, so the requested amount is
        // cleared and the fragment is closed.
        if (!result) {
            dataHolder.requestedDepositAmount = ""
            performer.fireEvent(CloseFragmentEvent(this, DepositSignUpFragment::class.java.name, true,
                8198))
        }
        // Back is always reported as handled, either by the base class or by the close above.
        return true
    }

    override fun processSignUpPreviousStepEvent() {
        // NOP.
    }

    override fun processSocialSignInEvent(event: SocialSignUpFinishEvent?) {
        // NOP.
    }

    override fun processSignUpNextStepEvent() {
        // NOP.
    }

    override fun processSignUpFinishEvent() {
        //prevents double submission of the request
        progress?.let {
            if (it.isShowing) {
                return
            }
        }

        val signUpTO = dataHolder.signUpTO

        showIndication()
        // Records the submitting step on the TO before the clone below is taken.
        signUpTO.setSignUpStep(SignUpUtils.getStep(dataHolder))

        // The request is built from a clone of the TO taken at this moment, not from the holder's
        // own instance.
        val action = MarketsSignUpAction(context, performer, object : SimpleIndicationActionListener() {
            override fun dataChanged(source: LiveObject) {
                val finishResponse = source.current as MarketsSignUpActionResponseTO

                hideIndication()
                // An empty error string means success; the amount is then cleared and the fragment
                // closed.
                if (finishResponse.error.isEmpty()) {
                    dataHolder.requestedDepositAmount = ""
                    performer.fireEvent(CloseFragmentEvent(this, DepositSignUpFragment::class.java.name, true,
                        8209))
                } else {
                    val messageDisplayer = app.vendorFactory.newDefaultMessageDisplayer(context)
                    messageDisplayer.showMessage(finishResponse.error)
                    // On failure the message is shown and the pager is sent back to the first
                    // step.
                    dataHolder.goToFirstSignUpStep()
                }

            }
        }, signUpTO.clone() as MarketsSignUpTO)

        action.execute()
    }

    override fun sendDataToGateway(signUpTO: MarketsSignUpTO?) {
        // NOP.
    }

    private fun showIndication() {
        indicationManager.showIndication(DefaultIndicationTypes.DEFAULT_P2)
    }

    private fun hideIndication() {
        indicationManager.hideIndication(DefaultIndicationTypes.DEFAULT_P2)
    }
}
