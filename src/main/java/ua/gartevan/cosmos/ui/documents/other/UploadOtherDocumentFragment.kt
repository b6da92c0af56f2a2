package ua.gartevan.cosmos.ui.documents.other

import android.os.Bundle
import android.view.View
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
        df.b_2.a(this, null, { af.a_2.b.b(this) }, OtherDocumentViewModel::class, null)
    }
    override fun getLayoutId(): Int = ResourceIds.fragment_upload_other_document

    private val localizationService: LocalizationService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ye.a_2.a(this).f().j().i(LocalizationService::class, null, null)
    }
    private lateinit var adapter: UploadAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt on every onViewCreated; this fragment receives its item clicks through
        // onContentSelected.
        adapter = UploadAdapter(viewModel, this)
        binding.uploadState = viewModel
        binding.mRecyclerView.adapter = adapter
        // Observers use viewLifecycleOwner, so they drop when the view is destroyed and a
        // recreated view registers fresh ones without duplicates.
        viewModel.items.observe(viewLifecycleOwner, Observer { adapter.setItems(it) })
        viewModel.uploadFinished.observe(
            viewLifecycleOwner,
            EventObserver {
                t6.b_2(requireContext())
                    .F(localizationService.getTextForKey("upload_other_document_all_uploaded"))
                    .M(android.R.string.ok, null)
                    .v()
            })
    }

    override fun onContentSelected(item: ListItem.ContentItem) {
        // The chosen index is a position in missingTypeNames as read when the chooser opened.
        showDocumentTypeChooser(viewModel.missingTypeNames) {
            viewModel.assignDocumentType(it, item)
        }
    }

    private fun showDocumentTypeChooser(types: Array<String>, selected: (Int) -> Unit) {
        t6.b_2(requireContext())
            .t(localizationService.getTextForKey("upload_other_document_choose"))
            .D(types) { di, i ->
                selected(i)
                // Dismissed after the callback runs; Cancel closes with no selection and no call
                // to assignDocumentType.
                di.dismiss()
            }
            .I(localizationService.getTextForKey("cancel"), null)
            .v()
    }
}
