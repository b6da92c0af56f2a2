package ua.gartevan.cosmos.ui.documents.id

import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.databinding.SummaryBinding
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.model.UploadIdViewModel

internal class UploadIdFragment : BaseVerificationCenterFragment<SummaryBinding>() {

    /**
     * Resolved on first access; NONE skips locking, so read it only from the main thread.
     */
    override val viewModel: UploadIdViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UploadIdViewModel>(null, { ViewModelOwner.from(this) }, null)
    }
    override fun getLayoutId() = ResourceIds.fragment_upload_id

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated so the layout reads this view model's state.
        binding.setSummary(viewModel)
    }
}
