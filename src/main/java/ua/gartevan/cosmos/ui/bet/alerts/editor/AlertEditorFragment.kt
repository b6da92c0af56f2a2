/*
 * Screen for creating or editing a price alert. It binds the layout to an AlertEditorViewModel
 * built from the navigation arguments, then turns that view model's one-shot events into dialogs,
 * the alert type sheet and navigation. Whether args.alertTO is null decides between create and
 * modify, both for the title and for the search menu item. Every change to the value field or the
 * reminder note goes back to the view model for validation, along with the currently selected
 * alert type. Result dialogs pop back to close_dest once dismissed, while tooltip dialogs simply
 * close.
 */
package ua.gartevan.cosmos.ui.bet.alerts.editor

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.adapters.formatPriceWithDiff
import app.binding.adapters.getColorForSign
import app.binding.adapters.getSignCode
import app.alerts.AlertEditorFragmentArgs
import app.alerts.AlertEditorViewModel
import app.alerts.DecimalInputFilter
import app.R
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.databinding.OrderFormBinding
import event.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.core.BaseBindingFragment

class AlertEditorFragment : BaseBindingFragment<OrderFormBinding>() {

    private val localizationService: LocalizationService by inject()

    private val args by navArgs<AlertEditorFragmentArgs>()
    private val app: CosmosApplication by inject()

    /**
     * One sheet instance is kept for the fragment's lifetime and reused on every show, which is
     * why the show call below checks isAdded first.
     */
    private val alertTypeBottomSheet = AlertTypeBottomSheet()

    /**
     * The symbol and the optional existing alert are passed as construction parameters, so a null
     * alertTO gives the view model an empty alert to create.
     */
    private val viewModel: AlertEditorViewModel by viewModel<AlertEditorViewModel> { parametersOf(args.symbol, args.alertTO) }

    override fun getLayoutId() = R.layout.fragment_alert_editor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel

        binding.toolbar.title = if (args.alertTO == null) {
            localizationService.getTextForKey("alert_editor_create_title")
        } else {
            localizationService.getTextForKey("alert_editor_modify_title")
        }
        binding.toolbar.inflateMenu(R.menu.alert_editor)
        binding.toolbar.menu.findItem(R.id.menu_search).title = localizationService.getTextForKey("action_search")
        // Search only makes sense while creating; when an existing alert is modified, its
        // instrument is fixed and the item stays hidden.
        binding.toolbar.menu.findItem(R.id.menu_search).isVisible = (args.alertTO == null)
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick)
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)

        // Each new instrument item refreshes the header: its sign picks the colour used to format
        // the price together with its change.
        viewModel.instrumentItem.observe(viewLifecycleOwner) {
            binding.title = it.title

            val sign = it.sign.getSignCode()
            val color = getColorForSign(requireContext(), sign)
            binding.priceText.text = formatPriceWithDiff(it.priceString, it.digits, it.change, color)
        }

        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            // Showing a fragment that is already added would throw, so a repeated event while the
            // sheet is open is ignored.
            if (!alertTypeBottomSheet.isAdded) {
                alertTypeBottomSheet.show(childFragmentManager, AlertTypeBottomSheet.TAG)
            }
        })

        viewModel.alertSavedEvent.observe(viewLifecycleOwner, EventObserver {
            // Only CREATE gets the create wording; any other action type is reported with the edit
            // wording.
            val message = if (it == ActionTypeEnum.CREATE) {
                localizationService.getTextForKey("alert_editor_create_success")
            } else {
                localizationService.getTextForKey("alert_editor_edit_success")
            }
            showDialog(message)
        })

        viewModel.alertSaveFailedEvent.observe(viewLifecycleOwner, EventObserver {
            val message = if (it == ActionTypeEnum.CREATE) {
                localizationService.getTextForKey("alert_editor_create_error")
            } else {
                localizationService.getTextForKey("alert_editor_edit_error")
            }
            showDialog(message)
        })

        viewModel.noNotificationEvent.observe(viewLifecycleOwner, EventObserver {
            showTooltipDialog(message = localizationService.getTextForKey("alert_editor_notifications_error"))
        })

        viewModel.descriptionEvent.observe(viewLifecycleOwner, EventObserver {
            // A null key is treated as nothing to describe, so no dialog appears.
            if (it == null) return@EventObserver
            showTooltipDialog(message = localizationService.getTextForKey(it))
        })

        viewModel.resetEvent.observe(viewLifecycleOwner, EventObserver {
            binding.alertValueReachesFields.inputField.clearFocus()
        })

        viewModel.pipDistance.observe(viewLifecycleOwner, EventObserver {
            // Each pip distance event replaces the whole filter array, which drops any filters set
            // earlier on this field.
            binding.alertValueReachesFields.inputField.filters = arrayOf(DecimalInputFilter(5, it))
        })

        binding.alertValueReachesFields.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The alert type may still be null here if none has been selected yet; it is
                // passed as it stands.
                viewModel.validateInput(viewModel.alertTypeLiveData.value?.getAlertType(), s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.alertValueReachesFields.inputField.setOnFocusChangeListener(this::onValueFocusChanged)

        binding.alertReminderFields.reminderNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The note goes through the same validation call as the value field, so whichever
                // field changed last is the text that gets validated.
                viewModel.validateInput(viewModel.alertTypeLiveData.value?.getAlertType(), s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.trendTooltip.setOnClickListener(this::onTrendTooltipClick)
        binding.typeTooltip.setOnClickListener(this::onTypeTooltipClick)
        binding.notificationsTooltip.setOnClickListener(this::onNotificationsTooltipClick)
    }

    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search -> {
                // Go back to the search screen if it is already on the back stack, otherwise open it
                if (!findNavController().popBackStack(R.id.search_fragment, false)) {
                    findNavController().navigate(R.id.search_fragment)
                }
            }
        }
        return false
    }

    private fun onNavigationClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onValueFocusChanged(view: View, hasFocus: Boolean) {
        // The view model learns whether the value field is focused, so it can tell typing apart
        // from programmatic updates.
        viewModel.editMode = hasFocus
    }

    private fun onTrendTooltipClick(view: View) {
        // Unlike the other dialogs, this one is built from the hosting activity rather than from
        // requireContext().
        app.vendorFactory.newDefaultMessageDisplayer(activity)
            .showMessage(localizationService.getTextForKey("statistics_traders_trend_tooltip"))
    }

    private fun onTypeTooltipClick(view: View) {
        val title = localizationService.getTextForKey("alert_editor_type_tooltip_title")
        val message = localizationService.getTextForKey("alert_editor_type_tooltip_message")

        showTooltipDialog(title, message)
    }

    private fun onNotificationsTooltipClick(view: View) {
        val message = localizationService.getTextForKey("alert_editor_notifications_tooltip_message")

        showTooltipDialog(message = message)
    }

    /**
     * Title defaults to null so that callers with only a message get a dialog with no title.
     */
    private fun showTooltipDialog(title: String? = null, message: String) {
        app.vendorFactory.newDefaultMessageDisplayer(requireContext())
            .dialogBuilder
            .setTitle(title)
            .setMessage(message)
            .setDefaultPositiveButton()
            .build()
            .show()
    }

    private fun showDialog(message: String) {
        val dialog = app.vendorFactory.newDefaultMessageDisplayer(requireContext())
            .dialogBuilder
            .setMessage(message)
            .setDefaultPositiveButton()
            .build()

        // Leave the editor once the result dialog is closed
        dialog.setOnDismissListener(this::onDialogDismissed)

        dialog.show()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        // Non-inclusive pop: close_dest stays on the back stack and becomes the visible screen,
        // while everything above it, including this editor, is removed.
        findNavController().popBackStack(R.id.close_dest, false)
    }
}
