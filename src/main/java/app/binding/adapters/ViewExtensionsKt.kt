/*
 * Provides view helpers that either act at once on a laid-out view or defer the same work to its
 * next layout pass, using a listener that removes itself. It also provides a recursive touch
 * blocker. Text line counts are only meaningful after layout, which is why the tab check waits for
 * one.
 */
package app.binding.adapters

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

/*
  Switches the tabs to scrollable mode when the text of any tab takes more than one line.
  If the layout is not laid out yet, the check runs after the next layout pass.
 */
fun adjustTabModeForWrap(tabLayout: TabLayout){
    if(tabLayout.isLaidOut && !tabLayout.isLayoutRequested){
        if(tabLayout.getTabMode() != TabLayout.MODE_SCROLLABLE) {
            // Assumes the first child is the strip holding one view per tab, and that each tab
            // view keeps its label TextView at child index 1. Any other shape is skipped silently.
            val tabStrip = tabLayout.getChildAt(0) as? ViewGroup ?: return
            for (i in 0 until tabLayout.getTabCount()) {
                val tab = tabStrip.getChildAt(i) as? ViewGroup ?: continue
                if (tab.getChildCount() <= 1) continue
                val text = tab.getChildAt(1) as? TextView ?: continue
                if (text.getLineCount() > 1) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                    break
                }
            }
        }
    } else {
        tabLayout.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing the listener first makes it one-shot, so later layout passes do not
                // re-run the check.
                v.removeOnLayoutChangeListener(this)
                if(tabLayout.getTabMode() != TabLayout.MODE_SCROLLABLE) {
                    val tabStrip = tabLayout.getChildAt(0) as? ViewGroup ?: return
                    for (i in 0 until tabLayout.getTabCount()) {
                        val tab = tabStrip.getChildAt(i) as? ViewGroup ?: continue
                        if (tab.getChildCount() <= 1) continue
                        val text = tab.getChildAt(1) as? TextView ?: continue
                        if (text.getLineCount() > 1) {
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                            break
                        }
                    }
                }
            }
        })
    }
}

/**
 * Returning true consumes every touch event, so the view's own touch handling never runs.
 */
private fun consumeTouch(v: View, event: MotionEvent): Boolean{
    return true
}

/**
 * Covers only children present at call time; views added later keep their touch handling.
 */
fun disableTouchRecursively(v: View){
    v.setOnTouchListener(::consumeTouch)
    if(v is ViewGroup){
        for(i in 0 until v.childCount){
            disableTouchRecursively(v.getChildAt(i))
        }
    }
}

fun applyHintTextAppearance(textInputLayout: TextInputLayout, attr: Int){
    if(textInputLayout.isLaidOut && !textInputLayout.isLayoutRequested){
        textInputLayout.setHintTextAppearance(textInputLayout.context.resolveThemeAttribute(attr))
    } else {
        textInputLayout.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Same one-shot pattern: the theme attribute is resolved to a style and applied
                // once, after the first layout pass.
                v.removeOnLayoutChangeListener(this)
                textInputLayout.setHintTextAppearance(textInputLayout.context.resolveThemeAttribute(attr))
            }

        })
    }
}
