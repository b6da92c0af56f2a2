/*
 * Declares an empty, final class with no fields, methods or behavior of its own.
 */
package com.fenvetro.dxmarket.client.net;

public final class EmptyMarkerA {}
