/*
 * Connects a fragment's banner and pending-bonus views to a BannerViewModel that Koin provides,
 * scoped to the fragment and given the activity's eventListener. The constructor hides the banner
 * first, then subscribes to the view model's LiveData streams and registers itself as the click
 * listener. The view model drives all later view state. onDestroy must be called by the owner to
 * release it.
 */
package app.banner

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.databinding.AvatarBinding
import app.databinding.ProgressBindingBase
import app.resources.StringIds
import app.resources.ViewIds
import com.fenvetro.dxmobile.cosmos.util.DateTimeViewHelper
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.CosmosMainActivity

class BannerController(
    private val fragment: Fragment,
    private val bannerLayout: AvatarBinding,
    private val pendingBonusLayout: ProgressBindingBase,
) : View.OnClickListener {

    private val viewModel: BannerViewModel

    init {
        // Throws if the fragment is detached or hosted by any other activity type.
        val activity = fragment.activity as CosmosMainActivity
        viewModel = fragment.getViewModel(
            null,
            { ViewModelOwner.from(fragment) },
            { parametersOf(activity.eventListener) },
        )

        viewModel.setDateTimeViewHelper(
            DateTimeViewHelper(
                activity,
                fragment.view?.findViewById<TextView>(ViewIds.dateTimeView),
                StringIds.dateTimeFormat,
            )
        )

        // The banner stays hidden until the visibility LiveData emits a value.
        bannerLayout.root.isVisible = false

        observeData()
        bindClicks()
    }

    private fun bindClicks() {
        bannerLayout.root.setOnClickListener(this)
        bannerLayout.avatarView.setOnClickListener(this)
    }

    private fun observeData() {
        viewModel.getTextLiveData().observe(fragment.viewLifecycleOwner) { text ->
            bannerLayout.nameView.setText(text)
        }

        // The value is a View visibility constant such as VISIBLE or GONE, not a boolean.
        viewModel.getVisibilityLiveData().observe(fragment.viewLifecycleOwner) { visible ->
            bannerLayout.root.visibility = visible
        }

        viewModel.getDrawableLiveData().observe(fragment.viewLifecycleOwner) { drawable ->
            if (drawable == null) {
                bannerLayout.badgeView.isVisible = false
            } else {
                bannerLayout.badgeView.setImageDrawable(drawable)
                bannerLayout.badgeView.isVisible = true
            }
        }

        viewModel.getSecondaryVisibilityLiveData().observe(fragment.viewLifecycleOwner) { visible ->
            pendingBonusLayout.root.visibility = visible
        }
    }

    fun onDestroy() {
        viewModel.onCleared()
    }

    override fun onClick(v: View?) {
        // The root and the avatar share this listener, so the view id decides the action; a null
        // view matches no branch.
        when (v?.id) {
            bannerLayout.root.id -> viewModel.onBannerClicked()
            bannerLayout.avatarView.id -> viewModel.onBannerDismissed()
        }
    }
}
