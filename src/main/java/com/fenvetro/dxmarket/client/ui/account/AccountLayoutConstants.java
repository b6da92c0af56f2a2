/*
 * Final and empty: it declares no fields or methods and cannot be subclassed.
 */
package com.fenvetro.dxmarket.client.ui.account;

public final class AccountLayoutConstants {
}
