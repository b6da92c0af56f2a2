package com.fenvetro.dxmobile.cosmos.common.util.freeform;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The forms of tax identification numbers by country (ISO code to regular expression), as the
 * server last sent them.
 */
public final class FMTinCodeValidators {

    private static volatile Map<String, String> tinValidators = Collections.emptyMap();

    private FMTinCodeValidators() {
    }

    public static void updateTinValidators(Map<String, String> validators) {
        tinValidators = Collections.unmodifiableMap(new HashMap<>(validators));
    }

    /**
     * True when the number has the country's form; any number passes for a country without a
     * known form.
     */
    public static boolean isValidTin(String countryIso, String tin) {
        String pattern = countryIso == null ? null : tinValidators.get(countryIso.toUpperCase(Locale.ROOT));
        if (TextUtils.isEmpty(pattern)) {
            return true;
        }
        try {
            return Pattern.compile(pattern).matcher(tin).matches();
        } catch (PatternSyntaxException e) {
            return true;
        }
    }
}
