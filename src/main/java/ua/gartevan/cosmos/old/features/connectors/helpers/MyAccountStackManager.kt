/*
 * Fragment stack manager that applies custom enter, exit and pop animations to every transaction
 * and finds its root screen by the MY_ACCOUNT tag. showRoot returns to that tagged fragment when
 * it exists but a fragment of a different class is current. Otherwise it falls back to the default
 * root behaviour.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import androidx.fragment.app.FragmentTransaction
import resources.AnimationIds
import com.fenvetro.dxmarket.client.ui.generic.DefaultFragmentStackManager
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity
import com.fenvetro.dxmobile.cosmos.CosmosApplication

open class MyAccountStackManager : DefaultFragmentStackManager {

    constructor(activity: AbstractActionBarActivity<*>?) : super(activity) {}

    override fun checkEquals(fragment: GenericFragment): Boolean {
        return false
    }

    override fun newDefaultFragment(): GenericFragment? {
        // This manager never builds a default fragment, and any call here throws.
        throw NullPointerException()
    }

    override fun prepareAnimations(fragmentTransaction: FragmentTransaction) {
        fragmentTransaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.pop_enter, AnimationIds.pop_exit)
    }

    override fun showRoot() {
        // The keyboard is hidden before any navigation so it does not stay open over the next
        // screen.
        getApp().hideKeyboard(activity.window.decorView)
        val currentFragment = activity.supportFragmentManager.findFragmentByTag(MY_ACCOUNT)
        // Go back to the My Account screen if it is in the stack but not on top
        if (currentFragment != null && this.currentFragment().javaClass != currentFragment.javaClass) {
            showFragment(MY_ACCOUNT)
        } else {
            super.showRoot()
        }
    }

    var defaultFragmentInstance: GenericFragment? = null

    private fun getApp(): CosmosApplication {
        return activity.applicationContext as CosmosApplication
    }

    companion object {
        const val MY_ACCOUNT: String = "MY_ACCOUNT"
    }
}
