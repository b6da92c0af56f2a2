/*
 * Republishes the four animation ids, enter, exit, pop_enter and pop_exit, from the generated R
 * class.
 */
package resources;

import com.clicktrades.android.R;

/**
 * Animation resource ids.
 */
public final class AnimationIds {

	public static final int enter = R.anim.enter;
	public static final int exit = R.anim.exit;
	public static final int pop_enter = R.anim.pop_enter;
	public static final int pop_exit = R.anim.pop_exit;
}
