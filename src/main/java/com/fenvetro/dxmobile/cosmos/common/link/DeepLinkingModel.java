/*
 * Holds a deep link URI read from an Intent, together with the login state and the shortcut source
 * id, for subclasses that pick the Activity to open, build its extras and decide on logout. A
 * model is built either from an Intent, which reads both the link and the source, or from a ready
 * Uri, which assumes a logged-in user and no shortcut source. prepareIntent nests the subclass
 * extras under one key, and getDeepLinkParams reads that nested bundle back on the receiving side.
 */
package com.fenvetro.dxmobile.cosmos.common.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.resources.StringIds;

public abstract class DeepLinkingModel{
    public static final String HOST_ID_KEY = "host_id";
    public static final String SHORTCUT_SOURCE_KEY = "shortcut_source";
    public static final String ORIGINAL_DEEP_LINK_KEY = "deep_link_data_original_copy";

	public static final String DEEP_LINK_BUNDLE_KEY = "deep_link_bundle";

    public static final String DEEP_LINK_KEY = "url";

	protected Context context;
	protected Uri deepLink;
	protected boolean loggedIn;

	protected int sourceShortcutActionId;

	public DeepLinkingModel(Context context, Intent intent, boolean loggedIn){
		// The context must be assigned before getLink runs, because isValidScheme reads the scheme
		// string through it.
		this.context = context;
		this.deepLink = getLink(intent);
		this.loggedIn = loggedIn;
        this.sourceShortcutActionId = getDeepLinkSource(intent);
	}

	public DeepLinkingModel(Context context, Uri deepLink) {
		// No Intent is available here, so there is no shortcut source (-1) and the user is taken
		// as logged in.
		this.sourceShortcutActionId = -1;
		this.context = context;
		this.deepLink = deepLink;
		this.loggedIn = true;
	}

    /**
     * Returns the bundle that prepareIntent nested under DEEP_LINK_BUNDLE_KEY, or null if it is
     * absent; intentExtras itself must not be null.
     */
    public static Bundle getDeepLinkParams(Bundle intentExtras) {
        return intentExtras.getBundle(DEEP_LINK_BUNDLE_KEY);
    }

    /**
     * Yields -1 when the Intent has no extras at all or lacks the shortcut source entry.
     */
    private int getDeepLinkSource(Intent chosenIntent) {
        Bundle extras = chosenIntent.getExtras();
        if (extras == null) {
            return -1;
        }
        return extras.getInt(SHORTCUT_SOURCE_KEY, -1);
    }

    /**
     * A missing query parameter becomes an empty string, so callers can compare or test it without
     * null checks.
     */
    protected static String getValue(Uri deeplink, String name) {
        String s = deeplink.getQueryParameter(name);
        return s == null ? "" : s;
    }

	public Context getContext() {
		return context;
	}

	/**
	 * If both the "url" extra and the intent data carry the configured scheme, the extra wins. If
	 * neither does, the result is null.
	 */
	public Uri getLink(Intent chosenIntent){
		Bundle extras = chosenIntent.getExtras();
		Uri deepLinkFromExtras = null;
		String preferedDeeplink = extras == null ? null : extras.getString(DEEP_LINK_KEY);
		if (preferedDeeplink != null) {
			deepLinkFromExtras = Uri.parse(preferedDeeplink);
		}
		Uri defaultDeepLink = chosenIntent.getData();
		boolean isDefaultDeepLinkValid = false;
		if (defaultDeepLink != null) {
			isDefaultDeepLinkValid = isValidScheme(defaultDeepLink.getScheme());
		}
		boolean isEdeepLinkValid = false;
		if (deepLinkFromExtras != null) {
			isEdeepLinkValid = isValidScheme(deepLinkFromExtras.getScheme());
		}

		// Example: an extra "url" with a foreign scheme and intent data with the configured scheme
		// give the intent data. Both valid give the extra. Only an invalid extra gives null.
		Uri rslt = (isDefaultDeepLinkValid || isEdeepLinkValid)
				? isEdeepLinkValid ? deepLinkFromExtras : defaultDeepLink
				: null;

		return rslt;
	}

	public abstract Class<? extends Activity> getActivityClass();

	protected abstract Bundle createIntentExtras();

	public abstract boolean needLogout();

	/**
	 * Exact, case-sensitive match against the string resource; a URI without a scheme passes null
	 * here and never matches.
	 */
	protected boolean isValidScheme(String deeplinkSheme) {
		String validScheme = context.getString(StringIds.deep_link_scheme);
		return validScheme.equals(deeplinkSheme);
	}

	/**
	 * All subclass-specific values travel inside one nested bundle rather than as top-level
	 * extras.
	 */
	public void prepareIntent(Intent intent) {
		intent.putExtra(DEEP_LINK_BUNDLE_KEY, createIntentExtras());
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Only the link is refreshed; the shortcut source and the login flag keep their earlier
	 * values.
	 */
	public void updateIntent(Intent intent) {
		this.deepLink = getLink(intent);
	}
}
