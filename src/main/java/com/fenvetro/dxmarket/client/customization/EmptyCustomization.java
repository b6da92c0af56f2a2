/*
 * An empty final class with no fields, methods or constructors.
 */
package com.fenvetro.dxmarket.client.customization;

public final class EmptyCustomization {
}
