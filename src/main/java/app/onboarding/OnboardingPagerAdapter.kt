package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Reads viewLifecycleOwner, so this must be built while the fragment's view exists, or
 * construction throws.
 */
class OnboardingPagerAdapter(fragment: Fragment, data: List<Fragment>) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    private val fragments = data
    override fun getItemCount(): Int = fragments.size

    /**
     * Creates a new instance of the stored fragment's class, with a copy of its arguments.
     */
    override fun createFragment(position: Int): Fragment = fragments[position].let { template ->
        template.javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = template.arguments?.let { Bundle(it) }
        }
    }
}
