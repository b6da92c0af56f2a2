package app.onboarding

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
     * Returns the stored instances instead of creating new ones.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
