/*
 * Supplies CustomJsonParser's parse step, reading a JSON object body into a HashMap of string keys
 * and string values.
 */
package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LocalizationsParser extends CustomJsonParser<HashMap<String, String>> {

    @Override
    protected HashMap<String, String> parse(String responseBody) {
        // The anonymous TypeToken subclass keeps the String-to-String generic type at runtime,
        // which HashMap.class alone would lose.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        return new Gson().fromJson(responseBody, type);
    }
}
