/*
 * Provides the shared base for order-entry screens: subclasses supply the binding type, the chart
 * type and the setup, release and refresh hooks, while this class wires the form sections to one
 * OrderViewModel and its sizeController and amountController. onViewCreated calls setupViews,
 * observeViewModel and setupListeners in that order, then registers the fragment as a touch
 * listener on the host activity; onDestroyView unregisters it. onResume refreshes subclass state
 * and then validation, and onPause calls releaseViews. View model events become dialogs, sheets,
 * navigation and deposit flows, and each numeric field is rewritten from LiveData through its own
 * TextWatcher.
 */
package ua.gartevan.cosmos.ui.order

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import event.EventObserver
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent
import com.fenvetro.dxmobile.cosmos.common.deposit.DepositRequestedEvent
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils
import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionContext
import app.order.OrderDialogs
import app.order.OrderViewModel
import app.resources.R
import app.databinding.ButtonPanelBinding
import app.databinding.FormBinding2
import app.databinding.OrderFormBinding3
import app.databinding.OrderFormLayoutBinding
import app.databinding.OrderTicketBinding2
import ua.gartevan.cosmos.ui.order.utils.setRepeatingAction
import ua.gartevan.cosmos.ui.order.utils.setTextWithWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.CosmosMainActivity
import ua.gartevan.cosmos.base.CosmosTransportActivity
import ua.gartevan.cosmos.core.BaseBindingFragment
import app.binding.adapters.KeyboardHelper
import app.binding.adapters.resolveThemeColor
import app.binding.adapters.requireContextOrThrow
import kotlin.math.roundToInt

/**
 * Implements OnTouchListener so the host activity can forward touches here; the host must be a
 * CosmosMainActivity, or the casts in onViewCreated and onDestroyView throw ClassCastException.
 */
abstract class BaseOrderFragment<B : ViewDataBinding> : BaseBindingFragment<B>(), View.OnTouchListener {

    /**
     * Handed to the view model through parametersOf; each subclass picks one value through
     * orderType.
     */
    enum class ChartType {
        CHART, DEFAULT
    }
    /**
     * Theme colors resolved lazily on first use in initPositionSection, so the fragment must have
     * a context by then; they are bound as the position section's max and min values.
     */
    private val primaryDimension by lazy { requireContextOrThrow().resolveThemeColor(R.attr.orderPrimaryColor) }
    private val secondaryDimension by lazy { requireContextOrThrow().resolveThemeColor(R.attr.orderSecondaryColor) }

    /**
     * Koin's viewModel delegate is lazy, so orderType is read only on the first access to
     * orderViewModel and must be ready by then.
     */
    protected val orderViewModel: OrderViewModel by viewModel { parametersOf(orderType) }

    protected abstract val orderType: ChartType

    /**
     * One main-looper handler, passed to every setRepeatingAction call in the bind methods.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    protected abstract fun setupViews()
    protected abstract fun releaseViews()
    protected abstract fun refreshOrderState()
    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and re-added on each
     * onViewCreated; overrides should call super to keep these flows.
     */
    protected open fun observeViewModel() {
        // Risk warning events show an alert whose text embeds the formatted pending deposits.
        orderViewModel.getRiskWarningEvents().observe(viewLifecycleOwner, EventObserver {
            val message = requireContext().getString(
                R.string.proof_of_payment_deposit_amount_received,
                orderViewModel.formatPendingDeposits()
            )
            OrderDialogs.showAlert(requireActivity(), orderViewModel.getLocalizationService(),
                message
            )
        })
        // The more-funds dialog shows free margin and required margin; confirming it first tries
        // the event item's state machine action.
        orderViewModel.getNavigationEvents().observe(viewLifecycleOwner, EventObserver { item ->
            val message = requireContext().getString(
                R.string.oe_more_funds_required_dialog_deposit,
                orderViewModel.formatFreeMargin(),
                orderViewModel.getRequiredMarginText()
            )
            OrderDialogs.showMoreFundsDialog(requireActivity(), orderViewModel.getLocalizationService(),
                message
            ) {
                // Trace: a null item gives false; a host that is not a CosmosTransportActivity
                // returns false from let; otherwise the action runs and the result is true. Only
                // false falls back to requestDepositUrl, whose answer arrives through
                // getDepositUrl below.
                val handled = item?.let {
                    val activity = requireActivity() as? CosmosTransportActivity ?: return@let false
                    activity.runStateMachineAction(it.action, object : StateMachineActionContext() {
                        // The deposit event's flag is true when the user's bonus map is not empty.
                        override fun prepareDepositEvent(): UIEvent =
                            DepositRequestedEvent(this, !BonusUtils.isBonusMapEmpty(orderViewModel.getUserInfo()))
                    })
                    true
                } ?: false

                if (handled.not()) {
                    orderViewModel.requestDepositUrl()
                }
            }
        })
        // Completes the fallback path by opening the deposit URL the view model produced.
        orderViewModel.getDepositUrl().observe(viewLifecycleOwner, EventObserver { depositUrl ->
            OrderDialogs.openDeposit(host, depositUrl)
        })
        orderViewModel.getSignatureEvents().observe(viewLifecycleOwner, EventObserver {
            findNavController()
                .navigate(R.id.signatureFragment)
        })
        // amountController is read once here: if it is null now, no stop loss or take profit sheet
        // observer is registered, even if it becomes non-null later.
        orderViewModel.amountController?.stopLossRefreshEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                // The sheet gets the value type names and the current stop loss title, and the
                // chosen entry goes to setStopLossType; a controller that is null when the event
                // fires yields an empty list and an empty title.
                OrderDialogs.showSelectableSheet(
                    parentFragmentManager,
                    childFragmentManager,
                    orderViewModel.amountController?.getValueTypeNames() ?: arrayListOf(),
                    orderViewModel.amountController?.stopLossRateTitle?.value ?: "",
                    { orderViewModel.amountController?.setStopLossType(it) }
                )
            })
        // Same flow as the stop loss sheet, for take profit, with the choice going to
        // setTakeProfitType.
        orderViewModel.amountController?.takeProfitRefreshEvent?.observe(
            viewLifecycleOwner,
            EventObserver {
                OrderDialogs.showSelectableSheet(
                    parentFragmentManager,
                    childFragmentManager,
                    orderViewModel.amountController?.getValueTypeNames() ?: arrayListOf(),
                    orderViewModel.amountController?.takeProfitRateTitle?.value ?: "",
                    { orderViewModel.amountController?.setTakeProfitType(it) }
                )
            }
        )
    }
    protected abstract fun setupListeners()

    /**
     * Mirrors the registration in onViewCreated and hides any keyboard still open for a focused
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as CosmosMainActivity).removeTouchListener(this)
        KeyboardHelper.hideKeyboardFromFocus(activity)
    }

    /**
     * releaseViews runs on every pause; onResume then calls refreshOrderState, so subclasses pair
     * teardown and restore across these two hooks.
     */
    override fun onPause() {
        super.onPause()
        releaseViews()
    }

    protected fun initPriceSection(orderPriceSection: OrderTicketBinding2) {
        orderPriceSection.setVolumeModel(orderViewModel)
        orderPriceSection.setSideModel(orderViewModel.dataListener)
        orderPriceSection.setPriceModel(orderViewModel.sizeController)
    }

    protected fun initQuantitySection(orderQuantitySection: OrderFormLayoutBinding) {
        orderQuantitySection.setOrderTypeViewModel(orderViewModel)
        orderQuantitySection.setOrderViewModel(orderViewModel.dataListener)
        orderQuantitySection.setOrderInputViewModel(orderViewModel.sizeController)
    }

    /**
     * Binds the button listener and payment model, plus the two lazily resolved theme colors.
     */
    protected fun initPositionSection(orderQuantitySection: ButtonPanelBinding) {
        orderQuantitySection.setButtonListener(orderViewModel)
        orderQuantitySection.setPaymentModel(orderViewModel.sizeController)
        orderQuantitySection.setMaxValue(primaryDimension)
        orderQuantitySection.setMinValue(secondaryDimension)
    }

    protected fun initTpSection(orderTpSection: OrderFormBinding3) {
        orderTpSection.setHeaderState(orderViewModel)
        orderTpSection.setFormState(orderViewModel.dataListener)
        orderTpSection.setSettingsState(orderViewModel.amountController)
    }

    protected fun initSlSection(orderSlSection: FormBinding2) {
        orderSlSection.setHeaderState(orderViewModel)
        orderSlSection.setFormState(orderViewModel.dataListener)
        orderSlSection.setSettingsState(orderViewModel.amountController)
    }

    /**
     * removeTextChangedListener matches the given watcher, so this only detaches the watcher if
     * getOrderWatcher returns the same instance for this input as addPriceTextWatcher attached.
     */
    protected fun removePriceTextWatcher(orderPriceSection: OrderTicketBinding2) {
        orderPriceSection.volumeInput
            .removeTextChangedListener(orderViewModel.sizeController
                .getOrderWatcher(orderPriceSection.volumeInput))
    }

    protected fun removeQuantityTextWatcher(orderQuantitySection: OrderFormLayoutBinding) {
        orderQuantitySection.amountInput
            .removeTextChangedListener(orderViewModel.sizeController
                .getQuantityWatcher(orderQuantitySection.amountInput))
    }

    protected fun removeSlTextWatcher(orderSlSection: FormBinding2) {
        orderSlSection.mAmountEdit
            .removeTextChangedListener(orderViewModel.amountController
                ?.getStopLossWatcher(orderSlSection.mAmountEdit))
    }

    protected fun removeTpTextWatcher(orderTpSection: OrderFormBinding3) {
        orderTpSection.amountInput
            .removeTextChangedListener(orderViewModel.amountController
                ?.getTakeProfitWatcher(orderTpSection.amountInput))
    }

    /**
     * Pairs with removePriceTextWatcher; calling it twice without a removal attaches the same
     * watcher twice, so each edit reaches it twice.
     */
    protected fun addPriceTextWatcher(orderPriceSection: OrderTicketBinding2) {
        orderPriceSection.volumeInput
            .addTextChangedListener(orderViewModel.sizeController
                .getOrderWatcher(orderPriceSection.volumeInput))
    }

    protected fun addQuantityTextWatcher(orderQuantitySection: OrderFormLayoutBinding) {
        orderQuantitySection.amountInput
            .addTextChangedListener(orderViewModel.sizeController
                .getQuantityWatcher(orderQuantitySection.amountInput))
    }

    protected fun addSlTextWatcher(orderSlSection: FormBinding2) {
        orderSlSection.mAmountEdit
            .addTextChangedListener(orderViewModel.amountController
                ?.getStopLossWatcher(orderSlSection.mAmountEdit))
    }

    protected fun addTpTextWatcher(orderTpSection: OrderFormBinding3) {
        orderTpSection.amountInput
            .addTextChangedListener(orderViewModel.amountController
                ?.getTakeProfitWatcher(orderTpSection.amountInput))
    }

    /**
     * Subclass state is refreshed before validation reruns, so validation sees the refreshed
     * values.
     */
    override fun onResume() {
        super.onResume()
        refreshOrderState()
        orderViewModel.refreshValidation()
    }

    protected fun bindPriceSection(orderPriceSection: OrderTicketBinding2) {
        // Focus gained or lost on the price input toggles the close warning.
        orderPriceSection.volumeInput.setOnFocusChangeListener { _, hasFocus ->
            orderViewModel.setCloseWarning(hasFocus)
        }
        // Each step first hides the keyboard and clears the input's focus, which fires the focus
        // listener above with false, then applies the price step.
        orderPriceSection.increaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderPriceSection.volumeInput)
            orderViewModel.sizeController.onPriceStep(true)
        }, mainHandler)
        orderPriceSection.decreaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderPriceSection.volumeInput)
            orderViewModel.sizeController.onPriceStep(false)
        }, mainHandler)

        // Each (message, fromUser) pair is written into volumeInput through setTextWithWatcher
        // together with the section's order watcher.
        orderViewModel.getDialogMessages().observe(
            viewLifecycleOwner, { (message, fromUser) ->
            orderPriceSection
                .volumeInput
                .setTextWithWatcher(
                    message, fromUser,
                    orderViewModel
                        .sizeController
                        .getOrderWatcher(orderPriceSection
                            .volumeInput),
                    true
                )
        })
    }

    protected fun bindQuantitySection(orderQuantitySection: OrderFormLayoutBinding) {
        // Focus on the quantity input toggles the tiered margin warning.
        orderQuantitySection.amountInput.setOnFocusChangeListener { _, hasFocus ->
            orderViewModel.setTieredMarginWarning(hasFocus)
        }
        orderQuantitySection.increaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderQuantitySection.amountInput)
            orderViewModel.sizeController.onQuantityStep(true)
        }, mainHandler)
        orderQuantitySection.decreaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderQuantitySection.amountInput)
            orderViewModel.sizeController.onQuantityStep(false)
        }, mainHandler)
        orderViewModel.getErrorMessagesLive().observe(viewLifecycleOwner, { (message, fromUser) ->
            if (orderViewModel.isTieredMarginReached()) orderQuantitySection.amountInput.setText(message)
            orderQuantitySection
                .amountInput.setTextWithWatcher(
                message, fromUser,
                orderViewModel.sizeController
                    .getQuantityWatcher(orderQuantitySection
                        .amountInput),
                true
            )
        })
    }

    protected fun bindSlSection(orderSlSection: FormBinding2) {
        // All stop loss calls here are skipped when amountController is null.
        orderSlSection.mAmountEdit.setOnFocusChangeListener { _, hasFocus ->
            orderViewModel.amountController?.updateStopLossEnabled(hasFocus)
        }
        orderSlSection.mPlusButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderSlSection.mAmountEdit)
            orderViewModel.amountController?.stepStopLossPrice(true)
        }, mainHandler)
        orderSlSection.mMinusButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderSlSection.mAmountEdit)
            orderViewModel.amountController?.stepStopLossPrice(false)
        }, mainHandler)

        // Registered only if amountController and its stop loss state exist at bind time.
        orderViewModel.amountController?.getStopLossState()?.observe(viewLifecycleOwner, { (message, fromUser) ->
            orderSlSection.mAmountEdit.setTextWithWatcher(
                message,
                fromUser,
                orderViewModel.amountController?.getStopLossWatcher(orderSlSection.mAmountEdit),
                true
            )
        })
    }

    /**
     * Same pattern as bindSlSection, routed to the take profit methods of amountController.
     */
    protected fun bindTpSection(orderTpSection: OrderFormBinding3) {
        orderTpSection.amountInput.setOnFocusChangeListener { _, hasFocus ->
            orderViewModel.amountController?.updateTakeProfitEnabled(hasFocus)
        }
        orderTpSection.increaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderTpSection.amountInput)
            orderViewModel.amountController?.stepTakeProfitPrice(true)
        }, mainHandler)
        orderTpSection.decreaseButton.setRepeatingAction({
            hideKeyboardAndClearFocus(orderTpSection.amountInput)
            orderViewModel.amountController?.stepTakeProfitPrice(false)
        }, mainHandler)

        orderViewModel.amountController?.getTakeProfitState()?.observe(viewLifecycleOwner, { (message, fromUser) ->
            orderTpSection.amountInput.setTextWithWatcher(
                message,
                fromUser,
                orderViewModel.amountController?.getTakeProfitWatcher(orderTpSection.amountInput),
                true
            )
        })
    }

    /**
     * Views are set up before observers so that observers can write into them; listeners come
     * next, and the touch listener is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        setupListeners()
        (activity as CosmosMainActivity).addTouchListener(this)
    }

    /**
     * Protected so subclasses can attach it to a check control; the checked state goes to
     * applyStopLossEnabled and is dropped when amountController is null.
     */
    protected val firstCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        orderViewModel.amountController?.applyStopLossEnabled(isChecked)
    }

    /**
     * Take profit counterpart of firstCheckedListener, forwarding to applyTakeProfitEnabled.
     */
    protected val secondCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        orderViewModel.amountController?.applyTakeProfitEnabled(isChecked)
    }

    /**
     * Hides the keyboard for whatever view holds focus in the activity, then clears v's focus; a
     * null v only hides the keyboard.
     */
    protected fun hideKeyboardAndClearFocus(v: View?) {
        KeyboardHelper.hideKeyboardFromFocus(activity)
        v?.clearFocus()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Acts only when some view has focus and the event is non-null.
        val v = activity?.currentFocus
        if (v != null && event != null) {
            val outRect = Rect()
            // Clears focus only when the focused view is at least partly visible and the touch
            // lies outside its visible rectangle. The method returns true in every case.
            if (v.getGlobalVisibleRect(outRect) && isEventOutside(outRect, event)) hideKeyboardAndClearFocus(v)
        }
        return true
    }

    /**
     * Intersects outRect with a zero-size rectangle at the rounded touch point; Rect.intersect
     * uses strict comparisons, so a point on an edge counts as outside. Example: rect
     * (0,100,500,200) and touch (250.4,150.6) round to (250,151), which is inside, giving false;
     * touch (250,300) gives true. intersect shrinks outRect when it succeeds, which is harmless
     * because outRect is local. An IllegalArgumentException is treated as inside, so focus is
     * kept.
     */
    private fun isEventOutside(outRect: Rect, event: MotionEvent) = try {
        !outRect.intersect(
            event.x.roundToInt(),
            event.y.roundToInt(),
            event.x.roundToInt(),
            event.y.roundToInt()
        )
    } catch (e: IllegalArgumentException) { false }
}
