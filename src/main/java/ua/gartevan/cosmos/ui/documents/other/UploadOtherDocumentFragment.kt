package ua.gartevan.cosmos.ui.documents.other

import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer
import com.fenvetro.dxmarket.client.localization.LocalizationService
import app.databinding.RecyclerButtonsBinding
import event.EventObserver
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.upload.ItemClickListener
import app.upload.ListItem
import app.upload.OtherDocumentViewModel
import app.upload.UploadAdapter

class UploadOtherDocumentFragment : BaseVerificationCenterFragment<RecyclerButtonsBinding>(), ItemClickListener {
    override val viewModel: OtherDocumentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OtherDocumentViewModel>(null, { ViewModelOwner.from(this) }, null)
    }
    override fun getLayoutId(): Int = ResourceIds.fragment_upload_other_document

    private val localizationService: LocalizationService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LocalizationService>()
    }
    private lateinit var adapter: UploadAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt on every onViewCreated; this fragment receives its item clicks through
        // onContentSelected.
        adapter = UploadAdapter(viewModel, this)
        binding.setUploadState(viewModel)
        binding.mRecyclerView.adapter = adapter
        // Observers use viewLifecycleOwner, so they drop when the view is destroyed and a
        // recreated view registers fresh ones without duplicates.
        viewModel.getItems().observe(viewLifecycleOwner, Observer { adapter.setItems(it) })
        viewModel.uploadFinished.observe(
            viewLifecycleOwner,
            EventObserver {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(localizationService.getTextForKey("upload_other_document_all_uploaded"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            })
    }

    override fun onContentSelected(item: ListItem.ContentItem) {
        // The chosen index is a position in missingTypeNames as read when the chooser opened.
        showDocumentTypeChooser(viewModel.getMissingTypeNames()) {
            viewModel.assignDocumentType(it, item)
        }
    }

    private fun showDocumentTypeChooser(types: Array<String>, selected: (Int) -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(localizationService.getTextForKey("upload_other_document_choose"))
            .setItems(types) { di, i ->
                selected(i)
                // Dismissed after the callback runs; Cancel closes with no selection and no call
                // to assignDocumentType.
                di.dismiss()
            }
            .setNegativeButton(localizationService.getTextForKey("cancel"), null)
            .show()
    }
}
