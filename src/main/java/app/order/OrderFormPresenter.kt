/*
 * Turns OrderForm calls into state the view can observe. Most calls write one private
 * MutableLiveData, exposed as read-only LiveData. The rest format text through the model's
 * localizationService2 or forward to OrderViewModel, which holds the shared state for progress,
 * protection prices and amount text. Writes use value, so callers must be on the main thread.
 */
package app.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class OrderFormPresenter(private val model: OrderViewModel) : OrderForm {

    // LiveData
    private val _quantityHint = MutableLiveData<String>()
    val quantityHint: LiveData<String> = _quantityHint
    private val _quantityError = MutableLiveData<String>()
    val quantityError: LiveData<String> = _quantityError
    private val _sbAmount = MutableLiveData<String>()
    val sbAmount: LiveData<String> = _sbAmount
    private val _margin = MutableLiveData<String>()
    val margin: LiveData<String> = _margin
    private val _purchasedSecurity = MutableLiveData<String>()
    val purchasedSecurity: LiveData<String> = _purchasedSecurity
    private val _priceError = MutableLiveData<String>()
    val priceError: LiveData<String> = _priceError
    private val _buyEnabled = MutableLiveData<Boolean>()
    val buyEnabled: LiveData<Boolean> = _buyEnabled
    private val _sellEnabled = MutableLiveData<Boolean>()
    val sellEnabled: LiveData<Boolean> = _sellEnabled
    private val _sellMargin = MutableLiveData<String>()
    val sellMargin: LiveData<String> = _sellMargin
    private val _sellError = MutableLiveData<String>()
    val sellError: LiveData<String> = _sellError
    private val _buyValid = MutableLiveData<Boolean>()
    val buyValid: LiveData<Boolean> = _buyValid
    private val _sellValid = MutableLiveData<Boolean>()
    val sellValid: LiveData<Boolean> = _sellValid
    private val _buyMargin = MutableLiveData<String>()
    val buyMargin: LiveData<String> = _buyMargin
    private val _submitError = MutableLiveData<String>()
    val submitError: LiveData<String> = _submitError
    private val _spreadNotice = MutableLiveData<String>()
    val spreadNotice: LiveData<String> = _spreadNotice

    /**
     * Progress is shown by setting the model's lossLabelState flag; hideProgress clears it.
     */
    override fun showProgress() {
        model.lossLabelState.set(true)
    }

    override fun hideProgress() {
        model.lossLabelState.set(false)
    }

    /**
     * This shares _submitError with setSubmitError, so whichever call runs last decides the error
     * shown.
     */
    override fun updateValidation(buyInputEnabled: Boolean, sellInputEnabled: Boolean, error: String) {
        _buyValid.value = buyInputEnabled
        _sellValid.value = sellInputEnabled
        _submitError.value = error
    }

    /**
     * The amount is inserted into the localized spread_amount_notice text; setQuantityHint formats
     * order_quantity_hint the same way.
     */
    override fun setSpreadNotice(amount: String) {
        _spreadNotice.value = model.localizationService2.getFormattedTextForKey(
            "spread_amount_notice",
            amount
        )
    }

    override fun setMargin(margin: String) {
        _margin.value = margin
    }

    override fun setSellMargin(margin: String) {
        _sellMargin.value = margin
    }

    override fun setSellError(error: String) {
        _sellError.value = error
    }

    override fun setSubmitError(error: String) {
        _submitError.value = error
    }

    override fun setBuyMargin(margin: String) {
        _buyMargin.value = margin
    }

    /**
     * The error goes into sellError, the same field that setSellError writes.
     */
    override fun setBuyState(buyEnabled: Boolean, sellEnabled: Boolean, error: String) {
        _buyEnabled.value = buyEnabled
        _sellEnabled.value = sellEnabled
        _sellError.value = error
    }

    override fun setQuantityHint(minAmount: String) {
        _quantityHint.value = model.localizationService2.getFormattedTextForKey(
            "order_quantity_hint",
            minAmount
        )
    }

    override fun setTakeProfitPrice(price: String, force: Boolean) {
        // The price is forwarded only when the controller exists and take profit is off. A null
        // controller gives null, which is not false, and while take profit is on the price is
        // dropped.
        if (model.amountController?.isTakeProfitEnabled == false) {
            model.amountController?.setTakeProfitState(Pair(price, force))
        }
    }

    override fun setStopLossPrice(price: String, force: Boolean) {
        // Same rule as take profit: the price is forwarded only when the controller exists and
        // stop loss is off.
        if (model.amountController?.isStopLossEnabled == false) {
            model.amountController?.setStopLossState(Pair(price, force))
        }
    }

    override fun setPurchasedSecurity(purchasedSecurity: String) {
        _purchasedSecurity.value = purchasedSecurity
    }

    override fun setSbAmount(currency: String, pipSize: String) {
        val sbAmount = model.localizationService2.getFormattedTextForKey(
            "order_sb_amount",
            currency, pipSize
        )
        // The formatted text goes both to observers and to the model's amount text.
        _sbAmount.value = sbAmount
        model.updateAmountText(sbAmount)
    }

    override fun setQuantityError(error: String) {
        _quantityError.value = error
    }

    override fun submitSell(price: String, flag: Boolean) {
        // The title updates even when a close is pending; only the error message is skipped then.
        model.updateTitle()
        if (model.closePending) {
            return
        }

        model.setErrorMessage(Pair(price, flag))
    }

    override fun setPriceError(error: String) {
        _priceError.value = error
    }

    override fun submitQuantity(quantity: String, byAmount: Boolean) {
        // Once the close warning has been shown, the quantity is not passed on as a dialog
        // message.
        if (model.getCloseWarningShown()) {
            return
        }

        model.setDialogMessage(Pair(quantity, byAmount))
    }
}
