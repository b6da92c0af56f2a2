/*
 * Carries the code and the kind of finished action to a UIEventProcessor. processBy picks the
 * processor's overload for this event type. CLOSE_POSITION is the enum's only value.
 */
package com.fenvetro.dxmarket.client.ui.order.editor.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Tells that an order editor finished its action on the position or order of the given code. */
public class OrderEditorFinishEvent extends AbstractUIEvent {

    public enum OrderEditorCloseActionType {
        CLOSE_POSITION
    }

    private final String code;
    private final OrderEditorCloseActionType actionType;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public OrderEditorFinishEvent(Object source, String code, OrderEditorCloseActionType actionType) {
        super(source);
        this.code = code;
        this.actionType = actionType;
    }

    public String getCode() {
        return code;
    }

    public OrderEditorCloseActionType getActionType() {
        return actionType;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
