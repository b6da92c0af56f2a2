/*
 * Declares the calls an order form makes to show progress, errors, margins, hints and protection
 * prices. OrderFormPresenter implements it by writing LiveData or by forwarding to its
 * OrderViewModel. Prices, amounts and errors cross it as ready strings.
 */
package app.order

interface OrderForm {
    fun showProgress()
    fun hideProgress()

    fun setSellError(error: String)
    fun setBuyState(buyEnabled: Boolean, sellEnabled: Boolean, error: String)
    fun setSubmitError(error: String)
    fun submitSell(price: String, flag: Boolean)
    fun submitQuantity(quantity: String, byAmount: Boolean)
    fun setPriceError(error: String)
    fun setQuantityError(error: String)
    fun setSbAmount(currency: String, pipSize: String)
    fun setBuyMargin(margin: String)
    fun setSellMargin(margin: String)
    fun setQuantityHint(minAmount: String)
    fun setMargin(margin: String)


    fun setSpreadNotice(amount: String)
    fun setTakeProfitPrice(price: String, force: Boolean)
    fun setStopLossPrice(price: String, force: Boolean)
    fun updateValidation(buyInputEnabled: Boolean, sellInputEnabled: Boolean, error: String)
    fun setPurchasedSecurity(purchasedSecurity: String)

}
