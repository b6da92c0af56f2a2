/*
 * Declares an empty final class with no members.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity.base;

public final class ActivityHelperUtils {
}
