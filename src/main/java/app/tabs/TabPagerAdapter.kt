package app.tabs

import android.text.Spanned
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvetro.dxmarket.client.util.Utils
import java.util.ArrayList

open class TabPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, tabs: List<TabItem>? = null) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. A
     * null list gives an empty adapter.
     */
    private val _tabs: MutableList<TabItem> = tabs?.let { ArrayList(it) } ?: ArrayList()

    val tabs: List<TabItem>
        get() = _tabs

    fun titleAt(i: Int): Spanned {
        return Utils.fromHtml(_tabs[i].title)
    }

    /**
     * Gives subclasses the live list. Changes made through it skip notifyDataSetChanged, so the
     * caller must notify.
     */
    protected val tabsRaw: MutableList<TabItem>
        get() = _tabs

    /**
     * data must not be this adapter's own list: clear() would empty it before addAll.
     */
    fun setTabs(data: List<TabItem>) {
        _tabs.clear()
        _tabs.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * FragmentStateAdapter asks again for a page whose fragment it removed, and restores the page's
     * saved state on what this returns; so each call gives a new instance of the tab's fragment
     * class, with its arguments.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = _tabs[position].fragment
        return fragment.javaClass.getDeclaredConstructor().newInstance().also { it.arguments = fragment.arguments }
    }

    override fun getItemCount(): Int {
        return _tabs.size
    }

    override fun getItemId(position: Int): Long {
        return System.identityHashCode(_tabs[position]).toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return _tabs.any { System.identityHashCode(it).toLong() == itemId }
    }

    fun getTabAt(i: Int): TabItem {
        return _tabs[i]
    }

    /**
     * Returns 0 both for a match at the first tab and for no match.
     */
    fun indexOfTab(tabKey: String): Int {
        _tabs.forEachIndexed { i, tabItem ->
            if (tabItem.categoryPath == tabKey) return i
        }
        return 0
    }
}
