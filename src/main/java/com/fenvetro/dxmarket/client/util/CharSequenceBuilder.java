package com.fenvetro.dxmarket.client.util;

/**
 * Collects the parts of a message; the parts may carry simple HTML (such as "<br>").
 */
public interface CharSequenceBuilder {

    CharSequenceBuilder append(CharSequence text);

    /**
     * The message built so far, with its HTML applied.
     */
    CharSequence toCharSequence();
}
