/*
 * Persists the last selected bottom tab, plus each tab's id and tag, in the application's default
 * shared preferences and reads them back with defaults. Each method first casts the application
 * context to CosmosApplication. If that cast fails, writes are skipped and reads return their
 * default: 0, the given default or null. Keys are "bottom_navigation_key" for the bottom tab,
 * tab.key for a tab's id and tab.key + ".tag" for its tag.
 */
package app.binding.adapters

import android.content.Context
import androidx.annotation.IdRes
import com.fenvetro.dxmobile.cosmos.CosmosApplication

object NavigationPrefs {

    fun saveBottomTab(context: Context, @IdRes tabId: Int) {
        (context.applicationContext as? CosmosApplication)
            ?.defaultSharedPreferences
            ?.edit()
            ?.putInt("bottom_navigation_key", tabId)
            ?.apply()
    }

    /**
     * Writes the id and tag in one apply. In Android SharedPreferences a null tag passed to
     * putString removes the key, so a later getSavedTag falls back to its default.
     */
    fun saveTab(context: Context, tab: TabKey, @IdRes tabId: Int, tag: String? = null) {
        (context.applicationContext as? CosmosApplication)
            ?.defaultSharedPreferences
            ?.edit()
            ?.putInt(tab.key, tabId)
            ?.putString(tab.key + ".tag", tag)
            ?.apply()
    }

    fun getSavedTag(context: Context, tab: TabKey): String? {
        val sp = (context.applicationContext as? CosmosApplication ?: return null)
            .defaultSharedPreferences
        // Only HOME has a fallback tag: with nothing saved, HOME yields "trending_now.popular" and
        // any other tab yields null.
        val defVal = if (tab.key == TabKey.HOME.key) "trending_now.popular" else null

        return sp.getString(tab.key + ".tag", defVal)
    }

    @IdRes
    fun getSavedBottomTab(context: Context, @IdRes defVal: Int): Int {
        // Returns defVal both when the cast fails and when the key was never written.
        return (context.applicationContext as? CosmosApplication ?: return defVal)
            .defaultSharedPreferences
            .getInt("bottom_navigation_key", defVal) }

    @IdRes
    fun getSavedPosition(context: Context, tab: TabKey): Int {
        return (context.applicationContext as? CosmosApplication ?: return 0)
            .defaultSharedPreferences
            .getInt(tab.key, 0) }

    /**
     * Removes only the bottom-tab key and the HOME and BET id and tag keys; keys of any other tab
     * stay in place.
     */
    fun clearLegacyTabs(context: Context) {
        (context.applicationContext as? CosmosApplication)
            ?.defaultSharedPreferences
            ?.edit()
            ?.remove("bottom_navigation_key")
            ?.remove(TabKey.HOME.key)
            ?.remove(TabKey.HOME.key + ".tag")
            ?.remove(TabKey.BET.key)
            ?.remove(TabKey.BET.key + ".tag")
            ?.apply()
    }
}
