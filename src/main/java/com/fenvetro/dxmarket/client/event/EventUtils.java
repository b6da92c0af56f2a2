/*
 * Empty final class with no members, fields or methods.
 */
package com.fenvetro.dxmarket.client.event;

public final class EventUtils {
}
