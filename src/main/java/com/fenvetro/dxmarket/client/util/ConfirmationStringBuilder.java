package com.fenvetro.dxmarket.client.util;

/**
 * Builds the text a confirmation dialog shows for an order or a position, using the vendor's
 * words (its string builder helper).
 */
public abstract class ConfirmationStringBuilder {

    private final Object builderHelper;

    protected ConfirmationStringBuilder(Object builderHelper) {
        this.builderHelper = builderHelper;
    }

    /**
     * The helper given at construction; each builder casts it to the helper type it needs.
     */
    protected Object getBuilderHelper() {
        return builderHelper;
    }

    /**
     * Appends the text for the object (an order, a position ...) to the builder and returns it.
     */
    public abstract CharSequence getConfirmationString(Object object, CharSequenceBuilder builder);
}
