package com.fenvetro.dxmobile.cosmos.ui;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

public class ResourceHelper {

    private final static String LOG_TAG = "ResourceHelper";

    /**
     * Gets resources color by Theme resource id
     * @param attrResourceId Theme resource id
     * @return color, or 0 if the resource is not found
     */
    public static int resolveColorResByAttr(Context context, int attrResourceId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed to the final resource. An unresolved
        // attribute leaves resourceId at 0, which then fails lookup and returns 0.
        context.getTheme().resolveAttribute(attrResourceId, typedValue, true);
        int resourceId = typedValue.resourceId;
        try {
            return ResourcesCompat.getColor(context.getResources(), resourceId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            Log.i(LOG_TAG, "ResourceHelper :: resolveDrawableByAttr() :: Resource id = " + resourceId + " not found");
            return 0;
        }
    }

    /**
     * Resolve drawable using context
     * @param context context
     * @param attr attr resource id
     * @return drawable, or null if the resource is not found
     */
    public static Drawable resolveDrawableByAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        int resourceId = typedValue.resourceId;
        try {
            // The Theme overload of getDrawable exists only from Lollipop on. Older versions use
            // the theme-less call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.getResources().getDrawable(resourceId, context.getTheme());
            } else {
                return context.getResources().getDrawable(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is logged and yields null, so callers must handle null.
            Log.i(LOG_TAG, "ResourceHelper :: resolveDrawableByAttr() :: Resource id = " + resourceId + " not found");
            return null;
        }
    }

    /**
     * Gets resources id by Theme resource id
     * @param themeAttr Theme resource id
     * @return resource id
     */
    public static int resolveDrawableResByAttr(Context context, int themeAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(themeAttr, typedValue, true);
        return typedValue.resourceId;
    }
}
