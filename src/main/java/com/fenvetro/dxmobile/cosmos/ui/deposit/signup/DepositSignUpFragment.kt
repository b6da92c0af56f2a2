/*
 * Hosts the deposit sign-up screen, creating a DepositSignUpViewController and taking its title
 * from the shared DepositSignUpDataHolder's current step. While the view exists, the window
 * resizes for the soft keyboard. UI events go first to a local processor, which closes the
 * fragment on a close-screen event and sets the activity title on a title event, and only then to
 * the base handling.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarShowEvent
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsCloseScreenEvent
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent

import app.binding.adapters.DataHolders

class DepositSignUpFragment : ViewControllerFragment() {

    override fun getApp(): CosmosApplication {
        return super.getApp() as CosmosApplication
    }

    override fun getActionBarTitleId(): Int {
        // The title is looked up by the holder's current step, so signUpStep must point at an
        // existing screen item.
        return getDataHolder().getScreenItem(getDataHolder().signUpStep).screenTitleId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // Resize the layout when the keyboard opens; onDestroyView switches back to pan.
        activity?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The window belongs to the activity, so pan mode is restored once this screen's view is
        // gone.
        activity?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onEvent(uiEvent: UIEvent): Boolean {
        // Base handling runs only when the local processor does not consume the event.
        return uiEvent.processBy(processor) || super.onEvent(uiEvent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow is handled as a back press.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        performer.fireEvent(ActionBarShowEvent(this))
    }

    override fun newViewController(): ViewController {
        return DepositSignUpViewController(activity)
    }

    fun getDataHolder(): DepositSignUpDataHolder {
        return DataHolders.getDepositSignUpDataHolder(app)
    }

    private val processor = object : DefaultCosmosEventProcessor() {
        override fun process(event: MarketsCloseScreenEvent): Boolean {
            performer.fireEvent(CloseFragmentEvent(this@DepositSignUpFragment, true))
            return true
        }

        override fun process(event: UpdateActivityTitleEvent): Boolean {
            // Returning false when detached lets the event fall through to the base handler.
            if (activity == null) {
                return false
            }
            activity?.title = event.getTitle()
            return true
        }
    }
}
