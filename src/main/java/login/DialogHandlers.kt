/*
 * Creates one set of dialog handlers for an Activity context and registers each with a
 * DialogManager obtained from the application. Construction order matters: init fetches the
 * manager before creating handlers, so the registrations reach it. clickListener forwards dialog
 * button clicks to the manager. release() cleans up the manager and drops it, after which every
 * manager call here does nothing. A single AlertDialog held in currentDialog backs
 * haveActiveDialog and eliminateActiveDialog.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener
import com.fenvetro.dxmobile.cosmos.dialogs.BonusDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.ComplianceDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.DepositDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.DialogHandlerInterface
import com.fenvetro.dxmobile.cosmos.dialogs.DialogManager
import com.fenvetro.dxmobile.cosmos.dialogs.MultipleQuizDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.RateUsDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.StateTDialogHandler
import com.fenvetro.dxmobile.cosmos.dialogs.enums.DialogType
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener
import com.fenvetro.dxmobile.cosmos.util.QuizDialogHandler
import com.fenvetro.dxmobile.cosmos.util.RegistrationDialogHandler
import com.fenvetro.dxmobile.cosmos.util.VerifyAccountDialogHandler

class DialogHandlers(
    private val context: Context,
    private val uiEventListener: UIEventListener
) : DialogHandlerInterface {

    /**
     * Nothing in this class assigns it, so the active-dialog checks see only what outside code
     * stored last.
     */
    var currentDialog get() = currentDialogField
        set(dialog) { currentDialogField = dialog }

    private var currentDialogField: AlertDialog? = null
    /**
     * Null before initManager runs and again after release; every use goes through ?., so calls
     * are skipped silently while it is null.
     */
    var dialogManager: DialogManager? = null
        private set

    lateinit var verifyAccountHandler: VerifyAccountDialogHandler
    lateinit var registrationHandler: RegistrationDialogHandler
    lateinit var depositHandler: DepositDialogHandler
    lateinit var quizHandler: QuizDialogHandler
    lateinit var complianceHandler: ComplianceDialogHandler
    lateinit var bonusHandler: BonusDialogHandler
    lateinit var multipleQuizHandler: MultipleQuizDialogHandler
    /**
     * Unlike the other handlers, this one is private and is the only one built with
     * uiEventListener.
     */
    private lateinit var stateTHandler: StateTDialogHandler
    lateinit var rateUsHandler: RateUsDialogHandler

    val clickListener = object : DialogClickListener {
        // The negative button dismisses the dialog before notifying the manager; the positive
        // button does not dismiss it here.
        override fun onNegativeButtonClicked(dialog: DialogInterface, type: DialogType) {
            dialog.dismiss()
            dialogManager?.onNegativeButtonClicked(dialog, type)
        }

        override fun onPositiveButtonClicked(dialog: DialogInterface, type: DialogType) {
            dialogManager?.onPositiveButtonClicked(dialog, type)
        }
    }

    init {
        // Must run before createHandlers; otherwise dialogManager is still null and all nine
        // registrations are skipped.
        initManager()
        createHandlers()
    }

    private fun createHandlers() {
        verifyAccountHandler = VerifyAccountDialogHandler(context)
        registrationHandler = RegistrationDialogHandler(context)
        depositHandler = DepositDialogHandler(context)
        quizHandler = QuizDialogHandler(context)
        complianceHandler = ComplianceDialogHandler(context)
        bonusHandler = BonusDialogHandler(context)
        multipleQuizHandler = MultipleQuizDialogHandler(context)
        rateUsHandler = RateUsDialogHandler(context)
        stateTHandler = StateTDialogHandler(context, uiEventListener)

        dialogManager?.registerDialogHandler(verifyAccountHandler)
        dialogManager?.registerDialogHandler(registrationHandler)
        dialogManager?.registerDialogHandler(depositHandler)
        dialogManager?.registerDialogHandler(quizHandler)
        dialogManager?.registerDialogHandler(complianceHandler)
        dialogManager?.registerDialogHandler(bonusHandler)
        dialogManager?.registerDialogHandler(multipleQuizHandler)
        dialogManager?.registerDialogHandler(rateUsHandler)
        dialogManager?.registerDialogHandler(stateTHandler)
    }

    private fun initManager() {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException during construction.
        dialogManager = DialogManager.instance((context as Activity).application)
        dialogManager?.setUiEventListener(uiEventListener)
    }

    /**
     * The handlers stay assigned, but nothing registers them again, and getManager returns null
     * from then on.
     */
    fun release() {
        dialogManager?.cleanup()
        dialogManager = null
    }

    override fun getManager(): DialogManager? {
        return dialogManager
    }

    /**
     * Returns true only if the tracked dialog was showing when dismiss was requested; with no
     * dialog, or a hidden one, it returns false and does nothing.
     */
    override fun eliminateActiveDialog(): Boolean {
        if (haveActiveDialog()) {
            currentDialog?.dismiss()
            return true
        }
        return false
    }

    override fun getPriority(): Int = 0

    override fun onRegistered(dialogManager: DialogManager) {}

    override fun haveActiveDialog(): Boolean {
        // Comparing with true turns a null dialog into false.
        return currentDialog?.isShowing == true
    }
}
