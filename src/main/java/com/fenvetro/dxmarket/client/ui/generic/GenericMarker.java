/*
 * Empty final class with no members or behavior of its own.
 */
package com.fenvetro.dxmarket.client.ui.generic;

public final class GenericMarker {
}
