/*
 * Builds and shows the registration popups through one shared LinearRegPopup builder: generic
 * error, low score, medium-score risk with leverage, company change and the company-change notice.
 * Each button dismisses its dialog and then calls back into the listener or the view model. Texts
 * come from Android resources or from the localization service, and the company-change keys are
 * composed from partner company name keys. Whether a company-change confirmation reaches the view
 * model depends on feature flags and on the listener's flowStep being 0. The risk dialog appears
 * only after an asynchronous leverage request returns.
 */
package registration.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.resources.StringIds
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.localization.LocalizationKeys.joinWithUnderscore
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.dynamicregistration.ClientRegistrationDataViewModel
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO
import com.fenvetro.dxmobile.markets.api.compliance.companychange.CompanyMismatchStatusEnum
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.mobtr.model.LiveObject
import ua.gartevan.dynamicregistration.companychangemodel.CompanyChangeDetailsModel
import ui.popup.LinearRegPopup

internal class RegistrationDialogs(
  private val app: CosmosApplication,
  private val context: Context,
  private val viewModel: ClientRegistrationDataViewModel,
  private val listener: RegistrationListener
) {

  /**
   * The same builder serves every method here: each one calls buildDialog and then showDialog on
   * it, and its click handlers capture the built dialog.
   */
  private var dialogBuilder = LinearRegPopup(app, context)

  fun showGenericError(withProceed: Boolean) {

    val errorMessage = Utils.fromHtml(localizationService.getTextForKey("generic_error_message"))
    val okButtonText = localizationService.getTextForKey("ok")

    val dialog = dialogBuilder.buildDialog(message = errorMessage, positiveText = okButtonText)
    // When withProceed is true, OK also calls listener.onFinish after dismissing; otherwise it
    // only dismisses.
    dialogBuilder.showDialog(if (withProceed) {
      View.OnClickListener { dialog.dismiss(); listener.onFinish() }
    } else {
      View.OnClickListener { dialog.dismiss() }
    })
  }

  fun showLowScorePopup() {
    val lowRiskTitle = Utils.fromHtml(context.getString(StringIds.low_scored_user_registration_s_popup))

    // With this flag on, the back button gets empty text and a null handler, so only continue
    // leads anywhere.
    val hideFinalBack = app.properties.isFeatureEnabled("full_registration.low_score.hide_final_back.enabled")

    val okButtonText = if (hideFinalBack) "" else context.getString(StringIds.low_score_popup_back)
    val cancelButtonText = context.getString(StringIds.low_score_popup_continue)

    val dialog = dialogBuilder.buildDialog(message = lowRiskTitle, positiveText = okButtonText, negativeText = cancelButtonText)
    // The first handler goes with the back text and the second with continue, which ends on the
    // trade screen marked as the last action.
    dialogBuilder.showDialog(if (hideFinalBack) null else View.OnClickListener { dialog.dismiss() }, {
      dialog.dismiss()
      listener.redirectToTradeScreen(isLastAction = true)
    })
  }

  fun showCompanyChangeDialog(companyChangeDetailsModel: CompanyChangeDetailsModel) {

    // Uses the short key's text plus a space and the parameter when that text is non-empty,
    // otherwise the full key's text alone; e.g. short text "Proceed with" and parameter "X" give
    // "Proceed with X".
    fun buttonText(resourceKey: String, resourceKeyFull: String, parameter: String): String {
      val shortText = localizationService.getTextForKey(resourceKey)
      return if (!TextUtils.isEmpty(shortText)) {
        "$shortText $parameter"
      } else {
        localizationService.getTextForKey(resourceKeyFull)
      }
    }

    val companyChangeText = Utils.fromHtml(buildCompanyChangeText(companyChangeDetailsModel))
    // Proceed names the current regulation type and cancel names the new one; they send true and
    // false respectively, subject to the checks in sendCompanyChangeConfirmation.
    val okButtonText = buttonText("_actions_proceed_continue", "proceed", companyChangeDetailsModel.currentRegulationType)
    val cancelButtonText = buttonText("_actions_cancel_continue", "cancel", companyChangeDetailsModel.newRegulationType)

    val dialog = dialogBuilder.buildDialog(message = companyChangeText, positiveText = okButtonText, negativeText = cancelButtonText)
    dialogBuilder.showDialog(
        { dialog.dismiss(); sendCompanyChangeConfirmation(true) },
        { dialog.dismiss(); sendCompanyChangeConfirmation(false) }
    )
  }

  fun requestLeverageAndShowRisk(marketsSignUpActionResponseTO: MarketsSignUpActionResponseTO) {
    UserInfoLO.getInstance(app.registry).requestStateMachineUpdate()

    // The progress flag is set before the asynchronous leverage request and cleared only when
    // dataChanged runs.
    viewModel.loadingProgressBar.setValue(true)
    LeverageAction(context, null, object : SimpleLiveObjectListener() {
      override fun dataChanged(liveObject: LiveObject) {
        viewModel.loadingProgressBar.setValue(false)
        val manager = app.vendorFactory.analyticsManager
        manager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.events_hub_label_risk_notification, StringIds.action_risk_notification_displayed, null)
        val response = liveObject.current as LeverageResponseTO
        // The highest leverage in the response fills the default message, but users whose partner
        // is keyway get a fixed localized text instead.
        val maxLeverageValue = LeverageUtils.getMaxLeverageValue(response.getLeverageList())
        var dialogMessage: String?
        if (hasKeywayPartner()) {
          dialogMessage = localizationService.getTextForKey("sign_up_medium_score_risk")
        } else {
          dialogMessage = context.getString(StringIds.risk_notification_max_leverage_text,
              maxLeverageValue)
        }
        val mediumScoreTitle = context.getString(StringIds.risk_notification)
        val okButtonText = context.getString(StringIds.risk_notification_continue)
        val cancelButtonText = context.getString(StringIds.risk_notification_cancel)

        // With this flag on, the dialog has only the continue button; otherwise a cancel button is
        // added that dismisses and logs the cancel action.
        if (app.properties.isFeatureEnabled("full_registration.medium_score.hide_final_back.enabled")) {
          val dialog = dialogBuilder.buildDialog(title = mediumScoreTitle, message = Utils.fromHtml(dialogMessage), positiveText = okButtonText)
          dialogBuilder.showDialog({
            manager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.events_hub_label_risk_notification, StringIds.action_risk_notification_proceed, null)
            dialog.dismiss()
            listener.redirectToTradeScreen(marketsSignUpActionResponseTO, false)
          })
        } else {
          // Positional arguments are title, message, cancel text, then continue text, in the same
          // order as the two handlers below.
          val dialog = dialogBuilder.buildDialog(mediumScoreTitle, Utils.fromHtml(dialogMessage), cancelButtonText, okButtonText)
          dialogBuilder.showDialog({ dialog.dismiss(); manager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.events_hub_label_risk_notification, StringIds.action_risk_notification_cancel, null) }, {
            manager.trackEventsHubEvent(StringIds.events_hub_category, StringIds.events_hub_label_risk_notification, StringIds.action_risk_notification_proceed, null)
            dialog.dismiss()
            listener.redirectToTradeScreen(marketsSignUpActionResponseTO, false)
          })
        }
      }
    }, 0L).execute()
  }

  /**
   * True if either check holds, and both checks require flowStep 0.
   */
  fun isCompanyChangeFlow() = isCustomerSelectedCompany() || isCompanyChangeConfirmEnabled()

  /**
   * Needs the feature flag, the first flow step, a PENDING mismatch status compared by identity,
   * and the registration company selection flag on the current user info.
   */
  fun isCustomerSelectedCompany() =
      UserInfoLO.getInstance(app.registry).userInfo.run {
        app.properties.isFeatureEnabled("registration.customer_selected_company.enabled") &&
            listener.flowStep == 0 &&
            companyChangeTO.companyMismatchStatusEnum === CompanyMismatchStatusEnum.PENDING &&
            companyChangeTO.isRegistrationCompanySelection
      }

  fun showCompanyChangeNotify(companyChangeDetailsModel: CompanyChangeDetailsModel,
                              isOkPressed: Boolean) {
    // The built text is rendered from HTML to a plain string, then parsed as HTML again to form
    // the dialog message.
    val companyChangeNotifyText = Utils.fromHtml(buildNotifyText(companyChangeDetailsModel)).toString()
    val notifyMessage = Utils.fromHtml(companyChangeNotifyText)
    val okButtonText = localizationService.getTextForKey("continue")

    val dialog = dialogBuilder.buildDialog(message = notifyMessage, positiveText = okButtonText)
    // The single button forwards whatever isOkPressed the caller passed in.
    dialogBuilder.showDialog({ dialog.dismiss(); sendCompanyChangeConfirmation(isOkPressed) })
  }

  /**
   * Sends when the customer selected the company, when the confirm flag applies and OK was
   * pressed, or whenever the one-button flag is on; e.g. confirm flag on, flowStep 0 and cancel
   * pressed sends nothing unless one of the other two holds.
   */
  private fun sendCompanyChangeConfirmation(isOkPressed: Boolean) {
    if (isCustomerSelectedCompany() || (isCompanyChangeConfirmEnabled() && isOkPressed) ||
        app.properties.isFeatureEnabled("registration.company_change.confirm_one_btn_enabled")) {
      viewModel.sendCompanyChangeConfirmation(isOkPressed)
    }
  }

  private fun isCompanyChangeConfirmEnabled() =
      app.properties.isFeatureEnabled("registration.company_change.confirm.enabled") && listener.flowStep == 0

  /**
   * Compared ignoring case, so "Keyway" or "KEYWAY" also match.
   */
  private fun hasKeywayPartner() = UserInfoLO.getInstance(app.registry).userInfo.partnerCompanyName.equals("keyway", ignoreCase = true)

  private fun buildConfirmText(model: CompanyChangeDetailsModel): String {
    // The key is the new partner's name key joined to the fixed suffix with joinWithUnderscore.
    val keyCompanyChangeText = joinWithUnderscore(model.newPartnerCompanyNameKey, "registration_popup_confirm_company_change_text")
    return localizationService.getTextForKey(keyCompanyChangeText)
  }

  /**
   * Uses the new partner key as a prefix: prefix p gives p_brand_website_short,
   * p_regulation_company_name, p_regulator and p_benefits, which fill the notify template in that
   * order.
   */
  private fun buildNotifyText(model: CompanyChangeDetailsModel): String =
      with(model.newPartnerCompanyNameKey) {
        val brandKey = "%s_brand_website_short".format(this)
        val websiteShort = localizationService.getTextForKey(brandKey)
        val companyKey = "%s_regulation_company_name".format(this)
        val regulationCompanyName = localizationService.getTextForKey(companyKey)
        val regulatorKey = "%s_regulator".format(this)
        val regulatorName = localizationService.getTextForKey(regulatorKey)
        val benefitsKey = "%s_benefits".format(this)
        val benefits = localizationService.getTextForKey(benefitsKey)
        localizationService.getFormattedTextForKey("registration_popup_notify_company_changed_text", websiteShort, regulationCompanyName, regulatorName, benefits)
      }

  /**
   * Picks the text with the same customer-selected check that sendCompanyChangeConfirmation uses.
   */
  private fun buildCompanyChangeText(model: CompanyChangeDetailsModel) = if (isCustomerSelectedCompany()) buildCustomerSelectedText(model) else buildConfirmText(model)

  private fun buildCustomerSelectedText(model: CompanyChangeDetailsModel): String =
      with(model) {
        val selectedKey = newPartnerCompanyNameKey
        val currentKey = currentPartnerCompanyNameKey
        // The non-EU warning is added when either the new or the current key equals keyway
        // ignoring case; otherwise a line break fills that template slot.
        val isKeyway = KEYWAY.equals(selectedKey, ignoreCase = true) || KEYWAY.equals(currentKey, ignoreCase = true)
        val nonEuWarningText = localizationService.getTextForKey("registration_popup_non_eu_warning_text")
        val warningText = if (isKeyway) nonEuWarningText else "<br/>"
        // Unlike buildNotifyText, these four lookups use the current partner key, not the new one.
        val brandKey = "%s_brand_website_short".format(currentKey)
        val websiteShort = localizationService.getTextForKey(brandKey)
        val companyKey = "%s_regulation_company_name".format(currentKey)
        val regulationCompanyName = localizationService.getTextForKey(companyKey)
        val regulatorKey = "%s_regulator".format(currentKey)
        val regulatorName = localizationService.getTextForKey(regulatorKey)
        val benefitsKey = "%s_benefits".format(currentKey)
        val benefits = localizationService.getTextForKey(benefitsKey)
        localizationService.getFormattedTextForKey("registration_popup_customer_selected_company_text", websiteShort, regulationCompanyName, regulatorName, warningText, benefits)
      }

  /**
   * Read from the app on every access instead of being stored.
   */
  val localizationService: LocalizationService
    get() = app.localizationService

  companion object {
    private const val KEYWAY = "keyway"
  }
}
