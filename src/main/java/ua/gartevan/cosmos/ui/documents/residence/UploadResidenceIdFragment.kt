package ua.gartevan.cosmos.ui.documents.residence

import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.databinding.HeaderPageBinding
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.ui.documents.UploadResidenceIdViewModel

class UploadResidenceIdFragment : BaseVerificationCenterFragment<HeaderPageBinding>() {

    /**
     * Resolved lazily on first access without locking, so read it only from the main thread.
     */
    override val viewModel: UploadResidenceIdViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UploadResidenceIdViewModel>(null, { ViewModelOwner.from(this) }, null)
    }
    override fun getLayoutId() = ResourceIds.fragment_upload_residence_id

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated so the layout binds this state.
        binding.setPageState(viewModel)
    }
}
