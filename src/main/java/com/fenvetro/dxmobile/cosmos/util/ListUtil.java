package com.fenvetro.dxmobile.cosmos.util;

import com.fenvetro.mobtr.api.ListTO;
import java.util.Arrays;

/**
 * Builds transfer-object lists.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /** A ListTO holding the given items, in order. */
    @SafeVarargs
    public static <T> ListTO<T> createListOf(T... items) {
        return new ListTO<>(Arrays.asList(items));
    }
}
