/*
 * Screen for modifying an open position. It shows quote values, a buy and sell toggle, stop-loss
 * and take-profit sections, and a submit button that closes the position. The view model is bound
 * to the layout, and quote updates are written into the views. A placed-order event pops this
 * screen. releaseViews and refreshOrderState mirror each other: one detaches the stop-loss and
 * take-profit text watchers and switch listeners, and the other attaches them, so each call to one
 * is meant to be matched by the other.
 */
package ua.gartevan.cosmos.ui.order.modify

import app.binding.adapters.setVisible
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.databinding.OrderBinding
import event.EventObserver
import app.order.OrderValuesItem
import app.resources.ResourceIds
import app.resources.ViewIds
import ua.gartevan.cosmos.ui.order.BaseOrderFragment

open class ModifyPositionFragment : BaseOrderFragment<OrderBinding>() {

    /**
     * Open so that subclasses can supply their own toolbar title; setupToolbar reads it.
     */
    protected open val title: String
        get() = orderViewModel.getLocalizationService()
            .getTextForKey("modify_position_title")

    override fun getLayoutId(): Int = ResourceIds.fragmentModifyPosition

    override val orderType: BaseOrderFragment.ChartType = BaseOrderFragment.ChartType.DEFAULT

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        // The data listener is bound as the layout's status variable, next to the order itself.
        binding.setOrder(orderViewModel)
        binding.setStatus(orderViewModel.getDataListener())

        // Each section helper receives its included binding: the toggle for the position, the form
        // for stop loss and the panel for take profit.
        initPositionSection(binding.mToggleBinding)
        initSlSection(binding.mFormBinding)
        initTpSection(binding.mPanelBinding)
    }

    override fun releaseViews() {
        removeSlTextWatcher(binding.mFormBinding)
        removeTpTextWatcher(binding.mPanelBinding)

        binding.mFormBinding.mSwitch.setOnCheckedChangeListener(null)
        binding.mPanelBinding.enabledSwitch.setOnCheckedChangeListener(null)
    }

    override fun refreshOrderState() {
        addSlTextWatcher(binding.mFormBinding)
        addTpTextWatcher(binding.mPanelBinding)

        binding.mFormBinding.mSwitch.setOnCheckedChangeListener(firstCheckedListener)
        binding.mPanelBinding.enabledSwitch.setOnCheckedChangeListener(secondCheckedListener)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each quote update rewrites the instrument name, percent value, buy and sell prices,
        // spread and the optional value.
        orderViewModel.getQuoteInfoLive().observe(viewLifecycleOwner) {
            bindPositionData(it)
        }

        // Once the order is placed, this screen removes itself and the user returns to the
        // previous destination.
        orderViewModel.getOrderPlacedEvents().observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })
    }

    override fun setupListeners() {
        binding.mActionsLayout.setOnClickListener {
            navigateToEdit(it)
        }

        binding.mToggleBinding.secondButton.setOnClickListener {
            selectSell(it)
        }

        binding.mToggleBinding.firstButton.setOnClickListener {
            selectBuy(it)
        }

        bindSlSection(binding.mFormBinding)
        bindTpSection(binding.mPanelBinding)

        // Lets links inside the cancel text respond to taps.
        binding.mCancelText.movementMethod = LinkMovementMethod.getInstance()
        binding.mSubmitButton.setOnClickListener {
            closePosition(it)
        }
    }

    private fun bindPositionData(values: OrderValuesItem) {
        with(binding) {
            mStatusText.text = values.instrumentName
            mTotalText.text = values.absoluteToPercent
            mTotalText.text = values.absoluteToPercent
            mToggleBinding.secondButton.text = values.sellPrice
            mToggleBinding.firstButton.text = values.buyPrice
            mToggleBinding.titleText.text = values.spread
            // TextUtils.isEmpty is true for both null and an empty string, so in either case the
            // info layout is hidden.
            setVisible(mInfoLayout, !TextUtils.isEmpty(values.gsl))
            mValueText.text = values.gsl
        }
    }

    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.mToolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.mToolbarBinding.titleText.text = title
    }

    private fun navigateToEdit(view: View) {
        findNavController()
            .navigate(ViewIds.editOrderDestination)
    }

    /**
     * Sell passes false and buy passes true to the size controller.
     */
    private fun selectSell(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(false)
    }

    private fun selectBuy(view: View) {
        orderViewModel.sizeController.onPurchasingChanged(true)
    }

    /**
     * Closing goes through the same submit as an order; the result arrives through the
     * placed-order events observed above.
     */
    private fun closePosition(view: View) {
        orderViewModel.submitOrder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loss label state is turned on before the toolbar is set up.
        orderViewModel.lossLabelState.set(true)

        binding.setOrder(orderViewModel)

        setupToolbar()
    }
}
