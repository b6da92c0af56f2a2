/*
 * Supplies ViewPager2 pages for registration. The page count is the steps' filtered count, and
 * each page is a LinearRegistrationFragment built from its position alone, which
 * FragmentStateAdapter creates as pages are needed.
 */
package registration

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.registration.LinearStepsUtils
import ua.gartevan.dynamicregistration.ui.linear.LinearRegistrationFragment

/**
 * Adapter to hold registration steps viewpager.
 */
class RegistrationStepsAdapter(
    activity: FragmentActivity,
    private val steps: LinearStepsUtils
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment = LinearRegistrationFragment.newInstance(position)

    override fun getItemCount(): Int = steps.getFilteredCount()
}
