/*
 * Inflates the get-started onboarding layout as this fragment's view, with no other setup.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources.ResourceIds

class OnboardingGetStartedFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passing false for attachToRoot leaves attaching the view to the fragment framework;
        // container is used only for layout parameters.
        val root = inflater.inflate(
            ResourceIds.fragmentOnboardingGetStarted,
            container,
            false
        )

        return root
    }
}
