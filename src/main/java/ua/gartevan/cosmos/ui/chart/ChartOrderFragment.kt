/*
 * Base class for chart screens that have a bottom-sheet order panel. Subclasses supply the panel
 * binding, the instrument and a hook for expansion. When the sheet settles expanded, a new order
 * starts in OrderDataManager, and when it settles collapsed that order is reset. A buy or sell
 * click does not submit anything. It checks handleTradeAction, sets the side and arms
 * awaitingTradeEnable. The next true from getOrderValid then submits the order once. The sheet
 * behavior exists from onViewCreated until onDestroyView.
 */
package ua.gartevan.cosmos.ui.chart

import accountswitch.OrderDataManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowPreRegistrationPopupEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.ChartTradingContentBinding
import event.EventObserver
import app.order.OrderValuesItem
import ua.gartevan.cosmos.ui.order.BaseOrderFragment
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.handleTradeAction
import app.binding.adapters.setVisible
import org.koin.android.ext.android.get

abstract class ChartOrderFragment<B : ViewDataBinding> : BaseOrderFragment<B>() {

    protected abstract fun getTradingContentBinding(): ChartTradingContentBinding
    protected abstract fun getInstrumentName(): String
    protected abstract fun getInstrumentSymbol(): String
    /**
     * Called from bottomSheetCallback: true when the sheet settles expanded, false when it settles
     * collapsed.
     */
    protected abstract fun setSheetExpanded(isSheetExpanded: Boolean)

    private val orderDataManager by lazy<OrderDataManager>(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OrderDataManager>()
    }
    private val analytics by lazy<AnalyticsTracker>(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsTracker>()
    }

    /**
     * This is the injected OrderDataManager that the sheet callback starts and resets orders on,
     * not orderViewModel.
     */
    protected fun getTradingViewModel(): OrderDataManager = orderDataManager

    private fun getService(): AnalyticsTracker = analytics

    override val orderType = BaseOrderFragment.ChartType.CHART

    override fun setupViews() {
        val quantitySection = getTradingContentBinding().orderQuantitySection
        initQuantitySection(quantitySection)
        getTradingContentBinding().orderViewModel = orderViewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        orderViewModel.getQuoteInfoLive().observe(viewLifecycleOwner) { newSymbol ->
            updateGslSection(newSymbol)
        }

        // Each order-placed event collapses the panel. Once the collapse settles, the callback
        // resets the order manager.
        orderViewModel.getOrderPlacedEvents().observe(viewLifecycleOwner, EventObserver {
            collapseSheet()
        })

        // The click only arms the flag, and the submit happens here. The flag is cleared before
        // submitOrder, so later true emissions do not submit a second time until the next click.
        orderViewModel.getOrderValid().observe(viewLifecycleOwner) { orderValid ->
            if (orderValid && awaitingTradeEnable) {
                awaitingTradeEnable = false
                val isTradeValid = orderViewModel.submitOrder()
                if (!isTradeValid) {
                    // If submitOrder reports the trade invalid, the loss label is hidden.
                    // Otherwise it stays as the click set it.
                    orderViewModel.lossLabelState.set(false)
                }
            }
        }
    }

    override fun setupListeners() {
        getTradingContentBinding().sellButton.setOnClickListener {
            onTradeClicked(false)
        }
        getTradingContentBinding().buyButton.setOnClickListener {
            onTradeClicked(true)
        }

        getTradingContentBinding().arrowView.setOnClickListener {
            // This is read before the state changes, so the logged value matches this click.
            // Collapsed becomes expanded, and any other state, including dragging or settling, is
            // sent to collapsed.
            val isExpanding = bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED
            bottomSheet?.let {
                it.state = if (it.state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            }
            getService().logEvent(
                    "chart_order_panel",
                    "expanded" to isExpanding.toString(),
                    "action" to "click"
            )
        }

        val quantitySection = getTradingContentBinding().orderQuantitySection
        bindQuantitySection(quantitySection)
    }

    /**
     * Does nothing without an activity. The application must be a CosmosApplication or the cast
     * throws. If handleTradeAction returns false, the host gets a TRADE pre-registration popup
     * event instead.
     */
    private fun onTradeClicked(isBuy: Boolean) {
        activity?.application?.let { application ->
            if (handleTradeAction(application as CosmosApplication)) {
                // The side (true means buy) is set before the flag is armed, so the valid-order
                // observer submits in this direction.
                orderViewModel.sizeController.onPurchasingChanged(isBuy)
                orderViewModel.lossLabelState.set(true)
                awaitingTradeEnable = true
            } else {
                host?.uiEventListener?.onEvent(ShowPreRegistrationPopupEvent(application, ShowPreRegistrationPopupEvent.PopupType.TRADE))
            }
        }
    }

    /**
     * The quantity watcher is re-added only while the panel is expanded. This pairs with
     * releaseViews, which removes it under the same condition.
     */
    override fun refreshOrderState() {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            val quantitySection = getTradingContentBinding().orderQuantitySection
            addQuantityTextWatcher(quantitySection)
        }
    }

    /**
     * A collapsed sheet is left alone. An expanded one loses its watcher and is collapsed, which
     * resets the order through the callback.
     */
    override fun releaseViews() {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            val quantitySection = getTradingContentBinding().orderQuantitySection
            removeQuantityTextWatcher(quantitySection)
            collapseSheet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior belongs to this view's layout. It is detached and dropped so that the next
        // onViewCreated builds a fresh one.
        bottomSheet?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheet = null
    }

    /**
     * Null before onViewCreated and after onDestroyView. Every use goes through ?., so calls made
     * in those windows do nothing.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null

    // Set by a buy/sell click; the order is submitted once it becomes valid.
    private var awaitingTradeEnable = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderViewModel.lossLabelState.set(true)
        initBottomSheet()
        // The callback is added only after initBottomSheet has set the behavior. Earlier, the ?.
        // call would skip it.
        bottomSheet?.addBottomSheetCallback(bottomSheetCallback)
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

            // Only the settled expanded and collapsed states act and log. Dragging, settling and
            // other states are ignored.
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    setSheetExpanded(true)
                    orderViewModel.lossLabelState.set(true)
                    // The data listener is attached before startNewOrder, so the new order for
                    // this symbol reports to orderViewModel.
                    getTradingViewModel().setListener(orderViewModel.dataListener)
                    getTradingViewModel().startNewOrder(getInstrumentSymbol(), getInstrumentName(), true)
                    setArrowRotation(180f)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    setSheetExpanded(false)
                    orderViewModel.lossLabelState.set(true)
                    getTradingViewModel().reset()
                    setArrowRotation(0f)
                }
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                getService().logEvent(
                        "chart_order_panel",
                        "expanded" to (newState == BottomSheetBehavior.STATE_EXPANDED).toString(),
                        "action" to "swipe"
                )
            }
        }

        override fun onSlide(bottomSheet: View, newState: Float) {

        }
    }

    /**
     * The arrow is turned to 180f while expanded and returned to 0f when collapsed.
     */
    private fun setArrowRotation(value: Float) {
        getTradingContentBinding().arrowView.rotation = value
    }

    private fun collapseSheet() {
        // The arrow turns back right away. The callback sets it to 0f again once the collapse
        // settles.
        bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
        setArrowRotation(0f)
    }

    private fun initBottomSheet() {
        // BottomSheetBehavior.from throws unless bottomSheetLayout's layout params carry a
        // BottomSheetBehavior.
        bottomSheet = BottomSheetBehavior.from(getTradingContentBinding().bottomSheetLayout)
    }

    private fun updateGslSection(newSymbol: OrderValuesItem) {
        // The amount container is shown only when gsl is neither null nor empty. The title takes
        // gsl in every case.
        setVisible(getTradingContentBinding().orderQuantitySection.amountContainer, !TextUtils.isEmpty(newSymbol.gsl))
        getTradingContentBinding().orderQuantitySection.titleView.text = newSymbol.gsl
    }

    companion object
}
