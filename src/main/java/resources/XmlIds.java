/*
 * Re-exports the analytics tracker XML resource id from the app's R class.
 */
package resources;

import com.clicktrades.android.R;

/**
 * XML resource ids.
 */
public final class XmlIds {

	public static final int analytics_tracker = R.xml.analytics_tracker;
}
