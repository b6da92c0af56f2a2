package ua.gartevan.cosmos.ui.order.modify

import adapters.setVisible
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
     * Open so subclasses can replace the toolbar heading that setupToolbar writes.
     */
    protected open val title: String
        get() = orderViewModel.getLocalizationService()
            .getTextForKey("modify_position_title")

    override val layoutId: Int
        get() = ResourceIds.fragmentModifyPosition

    override val orderType: BaseOrderFragment.ChartType = BaseOrderFragment.ChartType.DEFAULT

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        binding.setOrder(orderViewModel)
        binding.setStatus(orderViewModel.getStatus())

        initPositionSection(binding.orderSellBuySection)
        initSlSection(binding.orderSlSection)
        initTpSection(binding.orderTpSection)
    }

    /**
     * Mirror of refreshOrderState: whatever is attached there must be detached here, or watchers
     * and listeners pile up or stay missing.
     */
    override fun releaseViews() {
        removeSlTextWatcher(binding.orderSlSection)
        removeTpTextWatcher(binding.orderTpSection)

        binding.orderSlSection.mSwitch.setOnCheckedChangeListener(null)
        binding.orderTpSection.enabledSwitch.setOnCheckedChangeListener(null)
    }

    override fun refreshOrderState() {
        addSlTextWatcher(binding.orderSlSection)
        addTpTextWatcher(binding.orderTpSection)

        binding.orderSlSection.mSwitch.setOnCheckedChangeListener(firstCheckedListener)
        binding.orderTpSection.enabledSwitch.setOnCheckedChangeListener(secondCheckedListener)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Observed with viewLifecycleOwner so updates stop once the view is destroyed.
        orderViewModel.getOrderValues().observe(viewLifecycleOwner) {
            bindPositionData(it)
        }

        orderViewModel.getNavigateUpEvent().observe(viewLifecycleOwner, EventObserver {
            findNavController().K()
        })
    }

    override fun setupListeners() {
        binding.mActionsLayout.setOnClickListener {
            navigateToEdit(it)
        }

        binding.orderSellBuySection.mButton1.setOnClickListener {
            selectSell(it)
        }

        binding.orderSellBuySection.mButton2.setOnClickListener {
            selectBuy(it)
        }

        bindSlSection(binding.orderSlSection)
        bindTpSection(binding.orderTpSection)

        // Needed for links inside the mCancel text to respond to taps.
        binding.mCancel.movementMethod = LinkMovementMethod.getInstance()
        binding.mSubmitButton.setOnClickListener {
            closePosition(it)
        }
    }

    private fun bindPositionData(values: OrderValuesItem) {
        with(binding) {
            mStatusText.text = values.instrumentName
            mTotalText.text = values.absoluteToPercent
            mTotalText.text = values.absoluteToPercent
            orderSellBuySection.mButton1.text = values.sellPrice
            orderSellBuySection.mButton2.text = values.buyPrice
            orderSellBuySection.mSpreadText.text = values.spread
            // TextUtils.isEmpty treats null as empty, so the GSL row is hidden for both null and
            // "".
            orderGslContainer.setVisible(!TextUtils.isEmpty(values.gsl))
            mValueText.text = values.gsl
        }
    }

    /**
     * Throws ClassCastException if the host activity is not an AppCompatActivity.
     */
    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.mToolbarBinding.mToolbar)
        supportActionBar?.z(true)
        supportActionBar?.B(true)
        binding.mToolbarBinding.mTitle.text = title
    }

    private fun navigateToEdit(view: View) {
        findNavController()
            .navigate(ViewIds.editOrderDestination)
    }

    /**
     * Sell and buy share one isBuy holder: sell writes false, buy writes true.
     */
    private fun selectSell(view: View) {
        orderViewModel.getIsBuy()
            .n(false)
    }

    private fun selectBuy(view: View) {
        orderViewModel.getIsBuy()
            .n(true)
    }

    private fun closePosition(view: View) {
        orderViewModel.closePosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Modify mode is set before the layout is bound to the view model.
        orderViewModel.getModifyMode().g(true)

        binding.setOrder(orderViewModel)

        setupToolbar()
    }
}
