package com.fenvetro.dxmarket.client.util;

import android.content.Context;

import com.fenvetro.dxmarket.api.ErrorTO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Looks strings up by a name known only at run time (a localization key, a server error code).
 * The resource name is prefix + key + suffix with every character other than a letter, digit or
 * underscore replaced by an underscore; a Java keyword, which can't name a resource, gets a
 * trailing underscore ("continue" is continue_).
 */
public final class DynamicStringResourceSupplier {

    private static final Set<String> JAVA_KEYWORDS = new HashSet<>(Arrays.asList(("abstract assert boolean break"
            + " byte case catch char class const continue default do double else enum extends false final finally"
            + " float for goto if implements import instanceof int interface long native new null package private"
            + " protected public return short static strictfp super switch synchronized this throw throws transient"
            + " true try void volatile while").split(" ")));

    private DynamicStringResourceSupplier() {
    }

    /**
     * The string resource of that name formatted with the arguments, or the key itself when there
     * is no such resource.
     *
     * @throws java.util.MissingFormatArgumentException when the string wants more arguments
     */
    public static String get(Context context, String prefix, String key, String suffix, Object... args) {
        int id = findString(context, prefix + key + suffix);
        if (id == 0) {
            return key;
        }
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    /**
     * The text of a server error: the string resource named by its code, formatted with the
     * server's message (strings may show it as %1$s), else the message itself, else the code.
     *
     * @throws java.util.MissingFormatArgumentException when the string wants more than the message
     */
    public static String getErrorString(Context context, ErrorTO error) {
        int id = findString(context, error.getErrorCode());
        if (id != 0) {
            return context.getString(id, error.getMessage());
        }
        return TextUtils.isEmpty(error.getMessage()) ? error.getErrorCode() : error.getMessage();
    }

    private static int findString(Context context, String name) {
        String resourceName = name.replaceAll("[^A-Za-z0-9_]", "_");
        if (JAVA_KEYWORDS.contains(resourceName)) {
            resourceName += "_";
        }
        return resourceName.isEmpty() ? 0 : UIUtils.getResourceId(context, resourceName, "string");
    }
}
