package ua.gartevan.cosmos.ui.menu

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.ExpandableListBinding
import app.resources.ResourceIds
import app.viewmodel2.ExpandableMenuAdapter
import app.viewmodel2.MenuViewModel
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import event.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.CosmosMainActivity
import ua.gartevan.cosmos.core.BaseBindingFragment

/**
 * The main menu tab (nav_main_menu): the menu view model's items in an expandable list. A click
 * goes to handleMenuItemClick, and each event it raises is carried out by the host activity: a
 * default-features screen (restoreState), a graph destination, an outside intent, a state-machine
 * action (deposit), a UI event (the demo/real switch), the tour, or the logout.
 */
class MenuFragment : BaseBindingFragment<ExpandableListBinding>() {

    private val viewModel: MenuViewModel by viewModel()
    private val localizationService: LocalizationService by inject()

    override fun getLayoutId(): Int = ResourceIds.fragment_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setModel(viewModel)
        val adapter = ExpandableMenuAdapter(localizationService)
        adapter.setSelectionListener(viewModel::handleMenuItemClick)
        binding.recyclerView.adapter = adapter
        val activity = requireActivity() as CosmosMainActivity
        viewModel.getMenuItemsData().observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.getFragmentNavigation().observe(viewLifecycleOwner, EventObserver(activity::restoreState))
        viewModel.getScreenEvent().observe(viewLifecycleOwner, EventObserver { (destination, args) ->
            findNavController().navigate(destination, args)
        })
        viewModel.getIntentEvent().observe(viewLifecycleOwner, EventObserver(::startActivity))
        viewModel.getNavigationItemEvent().observe(viewLifecycleOwner, EventObserver {
            activity.performStateMachineAction(it.action)
        })
        viewModel.getUiEvent().observe(viewLifecycleOwner, EventObserver { activity.onEvent(it) })
        viewModel.getTourEvent().observe(viewLifecycleOwner, EventObserver { activity.navigateToDefaultTabOnLayout() })
        viewModel.getComplaintEvent().observe(viewLifecycleOwner, EventObserver { (title, message) ->
            MaterialAlertDialogBuilder(activity)
                .setTitle(localizationService.getTextForKey(title))
                .setMessage(localizationService.getTextForKey(message))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        })
        viewModel.getLogOutEvent().observe(viewLifecycleOwner, EventObserver { activity.logout() })
    }
}
