package riskwarning

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.fenvetro.dxmobile.cosmos.CosmosApplication

/**
 * The risk warning under the signed-out forms.
 */
object RiskWarningHelper {
    fun bind(app: CosmosApplication, textView: TextView) {
        applyCompanyName(app, textView)
    }
}

/**
 * Shows the brand's risk warning, which is HTML, with the brand name put in where the text has a
 * "%s".
 */
fun applyCompanyName(app: CosmosApplication, textView: TextView) {
    val brand = app.brandResourceProvider
    val warning = brand.riskWarningText
    val text = if (warning.contains("%s")) warning.replace("%s", brand.brandName) else warning
    textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
