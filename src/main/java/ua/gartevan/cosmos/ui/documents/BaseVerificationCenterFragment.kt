/*
 * Bridges a verification view model's one-shot events to Android's camera, gallery, permission and
 * dialog flows, then passes the results back to it. Each observed event starts a matching
 * activity-result launcher, and the launcher's callback reports the outcome through a view model
 * method. The launchers are property initializers, so they are registered while the fragment is
 * being constructed, as registerForActivityResult requires. UXCam is allowed a short break for
 * another app before the camera or picker opens, and this is switched off when the result returns.
 */
package ua.gartevan.cosmos.ui.documents

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.google.android.material.snackbar.Snackbar
import com.uxcam.UXCam
import common.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import event.EventObserver
import app.media.BaseVerificationCenterViewModel
import app.media.GetContentWithMimeTypes
import org.koin.android.ext.android.inject
import ua.gartevan.cosmos.core.BaseBindingFragment

abstract class BaseVerificationCenterFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {

    private val localizationService: LocalizationService by inject()

    /**
     * Subclasses supply the view model whose events are observed here and which receives every
     * launcher result.
     */
    protected abstract val viewModel: BaseVerificationCenterViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The camera flow begins with a permission request, and the grant result is reported to
        // the view model.
        viewModel.cameraEvent.observe(viewLifecycleOwner, EventObserver {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        })
        viewModel.permissionDenied.observe(viewLifecycleOwner, EventObserver {
            Snackbar.make(
                binding.root,
                localizationService.getTextForKey("verification_center_permission_denied"),
                Snackbar.LENGTH_LONG
            ).setAction(localizationService.getTextForKey("verification_center_settings")) { openAppSettings(it) }.show()
        })
        // The emitted Uri is where TakePicture writes the photo. onCaptureConfirmed receives
        // whether the capture succeeded.
        viewModel.captureUri.observe(viewLifecycleOwner, EventObserver { uri ->
            UXCam.allowShortBreakForAnotherApp(true)
            takePictureLauncher.launch(uri)
        })
        viewModel.galleryEvent.observe(viewLifecycleOwner, EventObserver {
            UXCam.allowShortBreakForAnotherApp(true)
            // The mime_types array limits which file types the picker offers.
            pickImageLauncher.launch(requireContext().resources.getStringArray(R.array.mime_types))
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(it)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        })
    }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            viewModel.onCameraPermissionResult(it)
        }

    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            UXCam.allowShortBreakForAnotherApp(false)
            viewModel.onCaptureConfirmed(it)
        }

    private val pickImageLauncher =
        registerForActivityResult(GetContentWithMimeTypes()) {
            UXCam.allowShortBreakForAnotherApp(false)
            // A null Uri means the picker was dismissed without a choice, so nothing is reported.
            if (it != null) {
                viewModel.onDocumentSelected(it)
            }
        }

    private fun openAppSettings(view: View) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" Uri with this app's name opens its system details page, where the denied
            // permission can be granted.
            data = Uri.fromParts("package", requireContext().packageName, null)
        }.also {
            startActivity(it)
        }
    }
}
