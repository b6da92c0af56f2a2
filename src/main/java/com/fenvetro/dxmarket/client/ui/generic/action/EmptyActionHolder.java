package com.fenvetro.dxmarket.client.ui.generic.action;

/**
 * Just an empty class.
 */
public final class EmptyActionHolder {
}
