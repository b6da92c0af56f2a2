package com.fenvetro.dxmobile.cosmos.rest.parsers;

/**
 * Receives the outcome of a REST response handled by a CustomJsonParser.
 *
 * @param <T> parse result
 */
public interface JsonParseListener<T> {

    /** The body was parsed; the result is also kept by the parser. */
    void onParseFinish(T result);

    /** The request failed (error in the response, or an unexpected status). */
    void onActionError();

    /** The service answered 204: nothing to show. */
    void onNoContent();

    /** The body was not the expected JSON. */
    void onParseException();
}
