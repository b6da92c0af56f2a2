/*
 * Data binding adapters that map layout attributes onto view calls: visibility, compound
 * drawables, text colors, layout weight, spinner contents, and text looked up through the
 * DXMarketApplication localization service. Each adapter acts only on the view passed to it. The
 * localization adapters do nothing when the key is null or when the application context is not a
 * DXMarketApplication.
 */
package app.binding.adapters

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.R
import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.google.android.material.textfield.TextInputLayout
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

@BindingAdapter("enabled")
fun setEnabled(viewGroup: ViewGroup, enabled: Boolean) {
    viewGroup.isEnabled = enabled
}

@BindingAdapter("setted")
fun bindFeedItemText(textView: TextView, feedItemModel: FeedItemModel) {
    // Dow Jones items only get the start drawable and keep whatever text the view had; other items
    // show their wire text, or the unidentified string when that is null or empty.
    if (feedItemModel.isDowJones()) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(textView.context, R.drawable.bg_dow_jones),
            null, null, null
        )
    } else {
        val text = feedItemModel.wire
        textView.text = if (text.isNullOrEmpty()) {
            textView.getContext().getString(R.string.unidentified)
        } else {
            feedItemModel.wire
        }
    }
}

@BindingAdapter("endDrawable")
fun setEndDrawable(view: Button, @DrawableRes drawableRes: Int) {
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
}

@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("opacity")
fun setInvisible(view: View, visible: Boolean) {
    // INVISIBLE keeps the view's layout space, unlike setVisible, which uses GONE.
    view.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
}

/**
 * With requireAll false, an unbound placeholder arrives as 0 and an unbound url as null.
 */
@BindingAdapter(
    value = ["url", "placeholder"],
    requireAll = false
)
fun loadImage(view: ImageView, url: String?, replacementDrawable: Int) {
    view.setSvgOrResource(url, replacementDrawable)
}

@BindingAdapter("textColorRes")
fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
    textView.setTextColor(getColorForSign(textView.context, colorRes))
}

/**
 * The label drawable shown before the text (the order side's marker: its callers pass drawable
 * ids); the text itself, such as a price, stays. 0 (unbound) leaves the view as it is.
 */
@BindingAdapter("textResource")
fun setTextResource(textView: TextView, @DrawableRes labelRes: Int) {
    if (labelRes != 0) textView.setCompoundDrawablesRelativeWithIntrinsicBounds(labelRes, 0, 0, 0)
}

@BindingAdapter("textColorValue")
fun setTextColorValue(textView: TextView, @ColorInt color: Int) {
    textView.setTextColor(color)
}

@BindingAdapter("layout_weight")
fun setLayoutWeight(view: View, weight: Float) {
    (view.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
        lp.weight = weight
        // Reassigning the params makes the view request a new layout; a view whose params are not
        // LinearLayout ones is left unchanged.
        view.layoutParams = lp
    }
}

@BindingAdapter("localizationKey")
fun setTextInputHint(textInputLayout: TextInputLayout, dxString: String?) {
    if (dxString == null) {
        return
    }
    (textInputLayout.context.applicationContext as? DXMarketApplication)?.let {
        textInputLayout.hint = it.localizationService.getTextForKey(dxString)
    }
}

@BindingAdapter("localizationKey")
fun setEditTextHint(editText: EditText, dxString: String?) {
    if (dxString == null) {
        return
    }
    (editText.context.applicationContext as? DXMarketApplication)?.let {
        editText.hint = it.localizationService.getTextForKey(dxString)
    }
}

@BindingAdapter(value = ["localizationKey", "html"], requireAll = false)
fun setLocalizedText(textView: TextView, key: String?, fromHtml: Boolean?) {
    if (key == null) {
        return
    }
    // When html is true the text is parsed as HTML, and LinkMovementMethod makes its links
    // clickable; when html is false or unbound, the plain text is set.
    val context = textView.context.applicationContext as? DXMarketApplication ?: return
    if (fromHtml == true) {
        textView.text = Utils.fromHtml(context.localizationService.getTextForKey(key))
        textView.movementMethod = LinkMovementMethod.getInstance()
    } else {
        textView.text = context.localizationService.getTextForKey(key)
    }
}

@BindingAdapter("localizationKey")
fun setTextFromKeys(textView: TextView, localizationKeys: ArrayList<String>) {
    var text = ""
    if (localizationKeys.size > 0) {
        // Translations are joined with ", " and nothing follows the last one, so keys a and b give
        // the text of a, a comma and space, then the text of b. An empty list, or an application
        // that is not a DXMarketApplication, leaves the view with empty text.
        localizationKeys.forEachIndexed { index, key ->
            val context = textView.context.applicationContext as? DXMarketApplication
            if (context != null) {
                text += context.localizationService.getTextForKey(key)
                if ((localizationKeys.size - 1) > index) {
                    text += ", "
                }
            }
        }
    }
    textView.text = text
}

@BindingAdapter(value = ["spinnerItems", "selectedIndex"], requireAll = false)
fun setSpinnerItems(spinner: Spinner, items: Array<String>, selectedIndex: Int) {
    val adapter = ArrayAdapter(
        spinner.context,
        android.R.layout.simple_spinner_item,
        items
    )
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
    // An unbound selectedIndex arrives as 0, which selects the first item.
    spinner.setSelection(selectedIndex)
}

/**
 * All four attributes must be bound for this adapter to apply. A null maps to 0, meaning no
 * drawable on that side, and start and end follow the layout direction.
 */
@BindingAdapter("drawableStartCompat", "drawableEndCompat", "drawableTopCompat", "drawableBottomCompat")
fun setDrawables(
    view: TextView,
    @DrawableRes start: Int?, @DrawableRes end: Int?,
    @DrawableRes top: Int?, @DrawableRes bottom: Int?
) {
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(start ?: 0, top ?: 0, end ?: 0, bottom ?: 0)
}

@BindingAdapter(value = ["errorText"])
fun setErrorText(textInputLayout: TextInputLayout, message: String?) {
    // A null message clears the error the layout shows.
    textInputLayout.error = message
}

@BindingAdapter(value = ["visibleForFeature"])
fun setVisibleForFeature(view: View, property: String) {
    // The cast requires the application to be a CosmosApplication, and the feature check runs
    // again on every binding.
    val application = view.context.applicationContext as CosmosApplication
    view.visibility = if (application.properties.isFeatureEnabled(property)) View.VISIBLE else View.GONE
}
