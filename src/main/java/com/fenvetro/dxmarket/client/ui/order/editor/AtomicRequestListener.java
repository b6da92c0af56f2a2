package com.fenvetro.dxmarket.client.ui.order.editor;

/**
 * The listener the order editor leaves on the application for the atomic requests it sends; the
 * application only keeps it until the registry is cleared.
 */
public interface AtomicRequestListener {
}
