/*
 * Bottom sheet that lists the alert types offered by the editor's view model, opened by
 * AlertEditorFragment in its child fragment manager under TAG. The current selection is read from
 * that view model when the list is built. A tap reports the chosen type back through
 * onAlertTypeSelected and then closes the sheet, so each opening records at most one choice.
 */
package ua.gartevan.cosmos.ui.bet.alerts.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.AlertEditorViewModel
import app.alerts.AlertTypeAdapter
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.RecyclerBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AlertTypeBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag that the editor passes when it shows the sheet in its child fragment manager.
         */
        const val TAG = "AlertTypeBottomSheet"
    }

    private val app: CosmosApplication by inject()

    // Shares the editor's view model through the parent fragment
    private val viewModel: AlertEditorViewModel by lazy {
        // Resolved on first use in onCreateView; requireParentFragment throws if the sheet was not
        // added as a child of another fragment.
        requireParentFragment().getViewModel<AlertEditorViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RecyclerBinding.inflate(inflater, container, false)

        // With no type selected yet, REMINDER is highlighted as the current choice.
        val alertTypeAdapter = AlertTypeAdapter(app, viewModel.alertTypes, viewModel.alertTypeLiveData.value?.getAlertType() ?: AlertTypeEnum.REMINDER)
        // The selection is reported before dismissing, so the view model is updated even though
        // the sheet then closes.
        alertTypeAdapter.onItemClickListener = {
            viewModel.onAlertTypeSelected(it)
            dismiss()
        }

        binding.recyclerView.adapter = alertTypeAdapter

        return binding.root
    }
}
