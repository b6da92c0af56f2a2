/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenvetro.dxmarket.client.ui.misc.spinner;

public final class SpinnerPlaceholder {}
