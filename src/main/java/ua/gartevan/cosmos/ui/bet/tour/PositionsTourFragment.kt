/*
 * Runs the positions step of the tour: a list using a tour adapter and grid type, with a popup
 * anchored to its third row and a three-press Next flow. onViewCreated creates the handler before
 * setupPopup, which builds the popup and queues the anchoring runnable. Done or Skip dismisses the
 * popup, logs the click and notifies the nearest TourListener ancestor.
 */
package ua.gartevan.cosmos.ui.bet.tour

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import animation.AnimationHelper
import app.ui.bet.TourListener
import app.databinding.PopupTourBinding
import bet.adapter.InstrumentItem.GridType
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.Dimens
import app.tour.TourAdapter
import app.tour.TourItemsViewModel
import ua.gartevan.cosmos.ui.bet.BetListFragment
import app.binding.adapters.RtlUtils
import app.binding.adapters.requireContextOrThrow

/**
 * Bet list fragment that shows tour popup and anchor for positions grid.
 */
class PositionsTourFragment : BetListFragment() {
    override val viewModel by viewModel<TourItemsViewModel>()
    private val positionsAdapter = TourAdapter()
    /**
     * Counts Next presses: 1 and 2 animate, 3 finishes, and higher values do nothing.
     */
    private var tourStep = 0
    private var tourPopup: PopupWindow? = null
    private var handler: Handler? = null
    override val extraLayoutId = 0
    /**
     * Polls every 100 ms until the RecyclerView has a child at index 2. It then shows the popup
     * below that child, offset horizontally by minus popupOffset and aligned END|BOTTOM. It stops
     * quietly if the popup is already gone.
     */
    private val positionAnchorRunnable = object : Runnable {
        override fun run() {
            val holder = binding.recyclerView.getChildAt(2)
            if (holder == null) {
                handler?.postDelayed(this, 100)
                return
            }
            val popup = tourPopup ?: return
            PopupWindowCompat.showAsDropDown(
                popup,
                holder,
                -this@PositionsTourFragment.resources.getDimensionPixelSize(
                    Dimens.popupOffset,
                ),
                0,
                Gravity.END or Gravity.BOTTOM,
            )
        }
    }

    override val gridType = GridType.TAKE_TOUR_GRID
    override fun getAdapter(): TourAdapter = positionsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler = Handler()
        setupPopup()
    }

    override fun onSwipeStart(position: Int) {}

    override fun onSwipeEnd(position: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        tourPopup?.dismiss()
        // Dropping every pending callback keeps the polling runnable from touching the list after
        // the view is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun setupPopup() {
        val popupLayout = PopupTourBinding.inflate(LayoutInflater.from(requireContextOrThrow()))
        val highlightOffset = resources.getDimensionPixelSize(Dimens.highlightOffset)

        popupLayout.nextButton.setOnClickListener {
            tourStep++
            getService().logEvent("take_tour_clicked", "click_on" to "next")
            when (tourStep) {
                1 -> AnimationHelper.animateSwipe(
                    binding.recyclerView,
                    2,
                    highlightOffset,
                    if (RtlUtils.isDefaultLocaleRtl()) 32 else 16,
                    600,
                )
                2 -> {
                    AnimationHelper.animateSwipe(
                        binding.recyclerView,
                        2,
                        highlightOffset,
                        if (RtlUtils.isDefaultLocaleRtl()) 16 else 32,
                        600,
                        -highlightOffset,
                    )
                    // Sets the popup's completed state after the second animation; the next press
                    // ends the tour.
                    popupLayout.setCompleted(true)
                }
                3 -> {
                    getService().logEvent("take_tour_clicked", "click_on" to "done")
                    tourPopup?.dismiss()
                    notifyTourListener(parentFragment)
                }
            }
        }
        val popup = PopupWindow(
            popupLayout.root,
            resources.getDimensionPixelSize(Dimens.popupWidth),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        popup.isOutsideTouchable = false
        // Clearing the field on dismiss turns the runnable and later dismiss calls into no-ops.
        popup.setOnDismissListener { tourPopup = null }
        tourPopup = popup

        popupLayout.skipButton.setOnClickListener {
            getService().logEvent("take_tour_clicked", "click_on" to "skip")
            tourPopup?.dismiss()
            notifyTourListener(parentFragment)
        }
        handler?.postDelayed(positionAnchorRunnable, 100)
    }

    /**
     * Walks up the parent chain and calls onTourChanged on the first TourListener found; if there
     * is none, it reaches null and does nothing.
     */
    private fun notifyTourListener(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        if (fragment is TourListener) {
            fragment.onTourChanged()
            return
        }
        notifyTourListener(fragment.parentFragment)
    }

    companion object
}
