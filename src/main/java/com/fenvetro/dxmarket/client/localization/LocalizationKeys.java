/*
 * Joins two strings with an underscore: "a" and "b" give "a_b".
 */
package com.fenvetro.dxmarket.client.localization;

public final class LocalizationKeys {

    public static String joinWithUnderscore(String first, String second) {
        return first + "_" + second;
    }
}
