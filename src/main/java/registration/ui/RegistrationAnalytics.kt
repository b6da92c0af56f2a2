/*
 * Reports registration-flow events to two sinks. Named events with string parameters go through
 * the injected tracker. Action events go through the application's vendor analytics manager, under
 * a fixed category and registration label, by way of trackRegistrationAction. Some methods report
 * to both sinks, and step methods read the listener's current step name at the moment they are
 * called.
 */
package registration.ui

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.ProfileFieldNames
import app.resources.StringIds

internal class RegistrationAnalytics(
  private val app: CosmosApplication,
  private val analyticsManager: AnalyticsTracker,
  private val listener: RegistrationListener) {

  fun trackQuestionnaireOpened() {
    trackRegistrationAction(app.getString(StringIds.action_registration_questionnaire_opened))
  }

  /**
   * The boolean is sent in its string form, "true" or "false".
   */
  fun trackQuestionnaireReceived(success: Boolean) = analyticsManager
      .logEvent("full_reg_questionnaire_received", "success" to success.toString())

  fun trackQuestionnaireSubmitted() {
    trackRegistrationAction(app.getString(StringIds.action_registration_questionnaire_submitted))
  }

  fun trackQuestionnaireRequested() {
    trackRegistrationAction(app.getString(StringIds.action_registration_questionnaire_requested))
    analyticsManager.logEvent("full_reg_questionnaire_requested")
  }

  // Only answers for known profile fields are reported.
  fun trackQuestionnaireCompleted(answers: Map<String, String>) = analyticsManager
      .logEvent("full_reg_completed", *answers.filterKeys { ProfileFieldNames.fieldNames.contains(it) }.toList().toTypedArray())

  fun trackRegistrationStarted() {
    trackRegistrationAction(app.getString(StringIds.action_registration_started))
    analyticsManager.logEvent("full_reg_started")
  }

  /**
   * Resolves the category and label strings on each call, and always passes null as the last
   * argument.
   */
  fun trackRegistrationAction(action: String) {
    app.vendorFactory.analyticsManager.trackEventsHubEvent(app.getString(StringIds.events_hub_category), app.getString(StringIds.events_hub_label_registration), action, null)
  }

  fun trackRegistrationStepName() {
    trackRegistrationAction(app.getString(StringIds.action_registration_step_name_display, listener.stepName))
  }

  /**
   * The index is sent as text, so 3 becomes "3", and is paired with the listener's current step
   * name.
   */
  fun trackRegistrationStep(index: Int) {
    val params = arrayOf(
        "index" to index.toString(),
        "name" to listener.stepName
    )
    analyticsManager.logEvent("full_reg_step", *params)
  }
}
