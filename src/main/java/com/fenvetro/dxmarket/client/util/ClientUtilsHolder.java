/*
 * An empty final class with no fields or methods, so nothing can extend it.
 */
package com.fenvetro.dxmarket.client.util;

public final class ClientUtilsHolder {
}
