/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

public final class EmptyTradingMarker {}
