/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

public final class QuoteDetailsPlaceholder {
}
