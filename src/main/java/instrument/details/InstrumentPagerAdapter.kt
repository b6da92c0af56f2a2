/*
 * Serves instrument detail tabs through TabPagerAdapter and lets the caller replace the first
 * page's fragment. setFirstFragment updates the flag and the first tab entry together; while the
 * flag is set, getItemId and containsItem treat position 0 under the id tabs.size.
 */
package instrument.details

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import app.tabs.TabItem
import app.tabs.TabPagerAdapter

import ua.gartevan.cosmos.core.BaseBindingFragment

class InstrumentPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var firstFragmentEnabled: Boolean,
    tabs: List<TabItem>
) : TabPagerAdapter(
    fragmentManager,
    lifecycle,
    tabs
) {

    override fun containsItem(itemId: Long): Boolean =
        if (firstFragmentEnabled && itemId == tabs.size.toLong()) {
            true
        } else {
            super.containsItem(itemId)
        }

    // The replaced first page gets an id outside the regular range so it is recreated
    override fun getItemId(position: Int): Long =
        if (position == 0 && firstFragmentEnabled) tabs.size.toLong() else super.getItemId(position)

    fun setFirstFragment(
        firstFragmentEnabled: Boolean,
        fragment: Class<out BaseBindingFragment<out ViewDataBinding>>
    ) {
        this@InstrumentPagerAdapter.firstFragmentEnabled = firstFragmentEnabled
        // Builds the fragment with Class.newInstance, which needs a public no-argument
        // constructor; tabsRaw must hold at least one entry.
        tabsRaw[0] = tabsRaw[0].copy(fragment = fragment.newInstance())
    }

    companion object
}
