/*
 * Declares a final class that has no fields or methods.
 */
package com.fenvetro.dxmarket.client.ui.auth;

public final class AuthConstants {
}
