/*
 * Shows either the bet tour or the main bet screen in one full-size container built in code,
 * choosing by the view model's tour-complete state. The state is checked, then observed while the
 * view exists. Each change replaces the child fragment, fading only when the view model's suppress
 * check is set, and the flag is reset after every swap. A TourListener callback from a descendant
 * tells the view model to complete the tour.
 */
package ua.gartevan.cosmos.ui.bet.proxy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.bet.BetProxyViewModel
import app.ui.bet.TourListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.resources.ViewIds
import ua.gartevan.cosmos.ui.bet.BetFragment
import ua.gartevan.cosmos.ui.bet.tour.BetTourFragment
import app.binding.adapters.requireContextOrThrow

/**
 * Proxy fragment that manages tour state and conditionally shows tour or main bet fragment.
 */
class BetProxyFragment : Fragment(), TourListener {

    private val viewModel by sharedViewModel<BetProxyViewModel>()
    private val containerId = ViewIds.betProxyContainer

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val frameLayout = FrameLayout(requireContextOrThrow())
        frameLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        // The id lets both show methods replace their child into this view through containerId.
        frameLayout.id = containerId
        return frameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the view model to evaluate completion, then reacts to each state it publishes until
        // the view is destroyed.
        viewModel.checkTourComplete()
        viewModel.getTourCompleteState().observe(
            viewLifecycleOwner,
        ) { isComplete -> onStateChanged(isComplete) }
    }

    private fun onStateChanged(active: Boolean) {
        if (active) showBetFragment() else showTourFragment()
    }

    private fun showTourFragment() {
        val transaction = childFragmentManager.beginTransaction()
        if (viewModel.isSuppressCheck()) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            )
        }
        transaction.replace(containerId, BetTourFragment())
        transaction.commit()
        // Reset after each commit, so later swaps skip the fade unless the flag is set again.
        viewModel.resetSuppressCheck()
    }

    private fun showBetFragment() {
        val transaction = childFragmentManager.beginTransaction()
        if (viewModel.isSuppressCheck()) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            )
        }
        transaction.replace(containerId, BetFragment())
        transaction.commit()
        viewModel.resetSuppressCheck()
    }

    override fun onTourChanged() {
        viewModel.completeTour()
    }
}
