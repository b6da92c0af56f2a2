package ua.gartevan.cosmos.ui.documents.residence

import android.os.Bundle
import android.view.View
import app.databinding.HeaderPageBinding
import app.resources.ResourceIds
import ua.gartevan.cosmos.ui.documents.BaseVerificationCenterFragment
import app.ui.documents.UploadResidenceIdViewModel

class UploadResidenceIdFragment : BaseVerificationCenterFragment<HeaderPageBinding>() {

    /**
     * Resolved lazily on first access without locking, so read it only from the main thread.
     */
    override val viewModel: UploadResidenceIdViewModel by lazy(LazyThreadSafetyMode.NONE) {
        df.b_2.a(this, null, { af.a_2.b.b(this) }, UploadResidenceIdViewModel::class, null)
    }
    override fun getLayoutId() = ResourceIds.fragment_upload_residence_id

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated so the layout binds this state.
        binding.pageState = viewModel
    }
}
