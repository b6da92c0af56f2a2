/*
 * Supplies a ViewPager2 with a fixed number of pages, each a RegistrationFragment created for its
 * position.
 */
package app.registration

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ua.gartevan.dynamicregistration.ui.RegistrationFragment

class RegistrationPagerAdapter(activity: FragmentActivity, private val pageCount: Int) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pageCount

    /**
     * The position is passed on, so each fragment can look up its own page's state.
     */
    override fun createFragment(position: Int): Fragment = RegistrationFragment.newInstance(position)
}
