package com.fenvetro.dxmarket.client.ui.generic.event;

/**
 * Asks to close a screen. Clearing the stack wins; else the stack goes back to the desired
 * fragment tag when one is named; else the current screen closes, which a strict event allows
 * only when its source is the current fragment. The desired action is passed on as a result code
 * by the activities that finish on it.
 */
public class CloseFragmentEvent extends AbstractUIEvent {

    private final boolean strictSource;
    private final boolean clearStack;
    private final String desiredFragmentTagName;
    private final int desiredFragmentAction;

    public CloseFragmentEvent(Object source, boolean strictSource) {
        this(source, strictSource, false);
    }

    public CloseFragmentEvent(Object source, boolean strictSource, boolean clearStack) {
        this(source, null, strictSource, clearStack, 0);
    }

    public CloseFragmentEvent(Object source, String desiredFragmentTagName) {
        this(source, desiredFragmentTagName, false);
    }

    public CloseFragmentEvent(Object source, String desiredFragmentTagName, boolean strictSource) {
        this(source, desiredFragmentTagName, strictSource, false, 0);
    }

    public CloseFragmentEvent(Object source, String desiredFragmentTagName, boolean strictSource, int desiredFragmentAction) {
        this(source, desiredFragmentTagName, strictSource, false, desiredFragmentAction);
    }

    private CloseFragmentEvent(Object source, String desiredFragmentTagName, boolean strictSource, boolean clearStack,
                               int desiredFragmentAction) {
        super(source);
        this.desiredFragmentTagName = desiredFragmentTagName;
        this.strictSource = strictSource;
        this.clearStack = clearStack;
        this.desiredFragmentAction = desiredFragmentAction;
    }

    public boolean isStrictSource() {
        return strictSource;
    }

    public boolean isClearStack() {
        return clearStack;
    }

    public String getDesiredFragmentTagName() {
        return desiredFragmentTagName;
    }

    public int getDesiredFragmentAction() {
        return desiredFragmentAction;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
