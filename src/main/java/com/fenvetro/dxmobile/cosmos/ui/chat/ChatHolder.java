/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenvetro.dxmobile.cosmos.ui.chat;

public final class ChatHolder {
}
