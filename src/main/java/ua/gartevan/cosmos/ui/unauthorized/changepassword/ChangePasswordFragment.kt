/*
 * Inflates the change-password form and gives its password and confirmation fields the same hint
 * colour; it sets up no listeners, no view model and no input handling of its own.
 */
package ua.gartevan.cosmos.ui.unauthorized.changepassword

import app.binding.adapters.applyHintTextAppearance
import android.os.Bundle
import android.view.View
import app.databinding.FormBinding
import app.resources.ColorIds
import app.resources.ResourceIds
import ua.gartevan.cosmos.core.BaseBindingFragment

class ChangePasswordFragment : BaseBindingFragment<FormBinding>() {

    override fun getLayoutId(): Int = ResourceIds.fragment_change_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyHintTextAppearance(binding.passwordLayout, ColorIds.inputHint)
        applyHintTextAppearance(binding.confirmLayout, ColorIds.inputHint)
    }

}
