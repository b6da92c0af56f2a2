/*
 * Adapts a list of CreditCardTO items to a spinner, drawing the closed spinner and its dropdown
 * rows from the same layout. Each row shows the card number through a localized format string,
 * with an icon chosen by card type. Only the closed view gets an end arrow drawable and a fixed
 * text color; dropdown rows don't set either. replaceItems swaps the whole list through
 * ArrayAdapter's clear and addAll.
 */
package app.ui.creditcard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import app.resources.BindingColors
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.ViewIds
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTypeEnum

class CreditCardSpinnerAdapter(
    context: Context,
) : ArrayAdapter<CreditCardTO>(context, ResourceIds.credit_card_spinner_dropdown_item) {

    /**
     * Read once at construction. Each row passes the card number as the single format argument.
     */
    private val format: String = context.getString(StringIds.verification_center_credit_card_format)

    /**
     * A new holder is built on every bind, so findViewById runs each time instead of being cached
     * on the view.
     */
    inner class CreditCardViewHolder(view: View) {
        val numberView: TextView = view.findViewById(ViewIds.credit_card_number)
        val iconView: ImageView = view.findViewById(ViewIds.credit_card_icon)
    }

    /**
     * ArrayAdapter's clear and addAll notify observers by default, so the spinner refreshes. An
     * empty list leaves the adapter empty.
     */
    fun replaceItems(items: List<CreditCardTO>) {
        clear()
        addAll(items)
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        // A non-null v is a recycled row and is rebound. Otherwise a new row is inflated with
        // attachToRoot false, because the spinner adds it itself.
        val view = v ?: LayoutInflater.from(context)
            .inflate(ResourceIds.credit_card_spinner_dropdown_item, parent, false)

        // A null item leaves the view unbound and returns it as it is.
        getItem(position)?.let {
            with(CreditCardViewHolder(view)) {
                numberView.text = String.format(format, it.number)
                numberView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getDrawable(context, DrawableRes.ic_spinner_arrow), null
                )
                numberView.setTextColor(getColor(context, BindingColors.credit_card_spinner_text))
                iconView.setImageDrawable(iconFor(it.type))
            }
        }

        return view
    }

    override fun getDropDownView(position: Int, v: View?, parent: ViewGroup): View {
        val view = v ?: LayoutInflater.from(context)
            .inflate(ResourceIds.credit_card_spinner_dropdown_item, parent, false)

        getItem(position)?.let {
            with(CreditCardViewHolder(view)) {
                numberView.text = String.format(format, it.number)
                iconView.setImageDrawable(iconFor(it.type))
            }
        }

        return view
    }

    /**
     * Null, or any type other than the four listed, gets the default card icon.
     */
    private fun iconFor(ccte: CreditCardTypeEnum?): Drawable? =
        when (ccte) {
            CreditCardTypeEnum.AMERICAN_EXPRESS -> getDrawable(context, DrawableRes.ic_card_american_express)
            CreditCardTypeEnum.MASTERCARD -> getDrawable(context, DrawableRes.ic_card_mastercard)
            CreditCardTypeEnum.VISA -> getDrawable(context, DrawableRes.ic_card_visa)
            CreditCardTypeEnum.DINERS -> getDrawable(context, DrawableRes.ic_card_diners)
            else -> getDrawable(context, DrawableRes.ic_card_default)
        }
}
