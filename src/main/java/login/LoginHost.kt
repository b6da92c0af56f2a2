/*
 * The host that LoginFlowHandler posts events to, and from which it reads the intent, dialogs and
 * pending-registration state.
 */
package login

import android.content.Intent
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener

interface LoginHost : UIEventListener {
    fun isShortRegistrationPending(): Boolean
    fun getIntent(): Intent
    val dialogs: DialogHandlers?
}
