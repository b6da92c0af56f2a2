/*
 * Toolbar view model for the account status screen: it sets the subtitle to one string resource,
 * reports View.GONE as its visibility, and does nothing with accounts passed to handleAccount.
 */
package app.onboarding

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.repository.AccountRepository
import app.repository.BaseDataRepository
import app.resources.StringIds
import app.ui.toolbar.ExpandableToolbarViewModel
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class AccountStatusViewModel(
    app: CosmosApplication,
    accountRepository: AccountRepository,
    baseDataRepository: BaseDataRepository
) : ExpandableToolbarViewModel(app, accountRepository, baseDataRepository) {


    /**
     * Each read builds a new ObservableField, so a binding that keeps the first instance never
     * sees a later value.
     */
    override val subtitle: ObservableField<String> get() {
        return ObservableField(app.getString(StringIds.rm))
    }

    override val visibility: ObservableInt get() {
        return ObservableInt(View.GONE)
    }

    override fun handleAccount(account: AccountTO) {

    }
}
