/*
 * Exposes the accent colour's resource id, which is an id rather than a colour value.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Colour resource ids.
 */
public final class Colors {

	public static final int accent = R.color.accent;
}
