package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.google.gson.JsonSyntaxException;

/**
 * Abstract json parser class
 * @param <T> return result
 */
public abstract class CustomJsonParser<T> {
    public static final int STATUS_NO_CONTENT = 204;
    public static final int STATUS_OK = 200;

    /**
     * The listener is optional. When it is null, every callback is skipped, but the result is
     * still kept for getParseResult().
     */
    protected JsonParseListener<T> parseListener = null;
    protected T parseResult;

    /**
     * Try handle response and run parsing if no errors
     * @param response valid response
     */
    public void handleResponse(FreeFormResponse response) {
        // Only an error equal to ErrorTO.EMPTY counts as success. Any other error reports
        // onActionError.
        if (response.getErrorTO().equals(ErrorTO.EMPTY)) {
            handleResponseSuccess(response);
        } else {
            handleResponseError(response);
        }
    }

    /**
     * Verify if error during request
     * @param response valid but error response
     */
    private void handleResponseError(FreeFormResponse response) {
        if (parseListener != null) {
            parseListener.onActionError();
        }
    }

    /**
     * Verify if data is valid and try parse it
     * @param response valid and success response
     */
    private void handleResponseSuccess(FreeFormResponse response) {
        // Only 200 parses the body. 204 reports onNoContent, and every other code reports
        // onActionError.
        boolean statusOK = response.getResponseCode() == STATUS_OK;
        boolean statusNoContent = response.getResponseCode() == STATUS_NO_CONTENT;

        if (statusOK) {
            parseBody(response.getBody());
        } else if (statusNoContent) {
            if (parseListener != null) {
                parseListener.onNoContent();
            }
        } else {
            if (parseListener != null) {
                parseListener.onActionError();
            }
        }
    }

    /**
     * Await that JSON to parse is valid. So run parsing and pass the result to the listener
     * @param body valid JSON in text
     */
    private void parseBody(String body) {
        try {
            // The result is stored before the listener runs, so getParseResult() already holds it
            // inside onParseFinish. A failed parse keeps the previous result.
            parseResult = parse(body);
            if (parseListener != null) {
                parseListener.onParseFinish(parseResult);
            }
        } catch (JsonSyntaxException ex) {
            if (parseListener != null) {
                parseListener.onParseException();
            }
        }
    }

    public T getParseResult() {
        return parseResult;
    }

    /**
     * parse correct JSON string
     * @param responseBody correct JSON string
     * @return parse result
     */
    protected abstract T parse(String responseBody);

    public void setParseListener(JsonParseListener<T> parseListener) {
        this.parseListener = parseListener;
    }
}
