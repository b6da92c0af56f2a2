package com.fenvetro.dxmarket.client.util;

/**
 * Builds the message as HTML text and renders it with Html.fromHtml, so "<br>" becomes a line
 * break.
 */
public class DefaultCharSequenceBuilder implements CharSequenceBuilder {

    private final StringBuilder text = new StringBuilder();

    @Override
    public CharSequenceBuilder append(CharSequence part) {
        text.append(part);
        return this;
    }

    @Override
    public CharSequence toCharSequence() {
        return Utils.fromHtml(text.toString());
    }
}
