/*
 * Maps each supported MarketsLanguageEnum to a LanguageRecord that carries a StringIds constant
 * and one or more three-letter language codes, and finds a Locale's position in that set. The
 * static initializer fills a LinkedHashMap in alphabetical order of enum name and publishes it
 * with a key list in the same order. getPosition walks that list, fetches each record's codes from
 * the map and returns the first index whose codes contain the locale's three-letter code. Class
 * initialization fills both fields before getPosition can run.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsLanguageEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Languages {
        /**
         * Each record's codes are matched against Locale.getISO3Language(); a language can list
         * several alternatives, for example FRENCH with "fre" and "fra".
         */
        public static final Map<MarketsLanguageEnum, LanguageRecord> LANGUAGES;
        public static final List<MarketsLanguageEnum> LANGUAGES_LIST;

        static {
                // Put order defines the positions getPosition returns: ALBANIAN is 0 and each
                // later put is one higher.
                Map<MarketsLanguageEnum, LanguageRecord> tmp = new LinkedHashMap<>();
                tmp.put(MarketsLanguageEnum.ALBANIAN, new LanguageRecord(StringIds.language_albanian, "alb", "sqi"));
                tmp.put(MarketsLanguageEnum.ARABIC, new LanguageRecord(StringIds.language_arabic, "ara"));
                tmp.put(MarketsLanguageEnum.BULGARIAN, new LanguageRecord(StringIds.language_bulgarian, "bul"));
                tmp.put(MarketsLanguageEnum.CATALAN, new LanguageRecord(StringIds.language_catalan, "cat"));
                tmp.put(MarketsLanguageEnum.CHINESE, new LanguageRecord(StringIds.language_chinese, "chi", "zho"));
                tmp.put(MarketsLanguageEnum.CROATIAN, new LanguageRecord(StringIds.language_croatian, "hrv"));
                tmp.put(MarketsLanguageEnum.CZECH, new LanguageRecord(StringIds.language_czech, "cez", "cze", "ces"));
                tmp.put(MarketsLanguageEnum.DANISH, new LanguageRecord(StringIds.language_danish, "dan"));
                tmp.put(MarketsLanguageEnum.DUTCH, new LanguageRecord(StringIds.language_dutch, "dut", "nld"));
                // ENGLISH is the tenth put, index 9, the value getPosition returns when nothing
                // matches; adding or removing a language above this line shifts ENGLISH and leaves
                // that fallback pointing at another language.
                tmp.put(MarketsLanguageEnum.ENGLISH, new LanguageRecord(StringIds.language_english, "eng"));
                tmp.put(MarketsLanguageEnum.ESTONIAN, new LanguageRecord(StringIds.language_estonian, "est"));
                tmp.put(MarketsLanguageEnum.FINNISH, new LanguageRecord(StringIds.language_finnish, "fin"));
                tmp.put(MarketsLanguageEnum.FRENCH, new LanguageRecord(StringIds.language_french, "fre", "fra"));
                tmp.put(MarketsLanguageEnum.GALICIAN, new LanguageRecord(StringIds.language_galician, "glg"));
                tmp.put(MarketsLanguageEnum.GERMAN, new LanguageRecord(StringIds.language_german, "deu", "ger"));
                tmp.put(MarketsLanguageEnum.GREEK, new LanguageRecord(StringIds.language_greek, "grk", "gre", "ell"));
                tmp.put(MarketsLanguageEnum.HINDI, new LanguageRecord(StringIds.language_hindi, "hin"));
                tmp.put(MarketsLanguageEnum.HUNGARIAN, new LanguageRecord(StringIds.language_hungarian, "hun"));
                tmp.put(MarketsLanguageEnum.INDONESIAN, new LanguageRecord(StringIds.language_indonesian, "ind"));
                tmp.put(MarketsLanguageEnum.ITALIAN, new LanguageRecord(StringIds.language_italian, "ita", "itc"));
                tmp.put(MarketsLanguageEnum.JAPANESE, new LanguageRecord(StringIds.language_japanese, "jpn", "jpx"));
                tmp.put(MarketsLanguageEnum.KOREAN, new LanguageRecord(StringIds.language_korean, "kor"));
                tmp.put(MarketsLanguageEnum.LATVIAN, new LanguageRecord(StringIds.language_latvian, "lav"));
                tmp.put(MarketsLanguageEnum.LITHUANIAN, new LanguageRecord(StringIds.language_lithuanian, "lit"));
                tmp.put(MarketsLanguageEnum.MALTESE, new LanguageRecord(StringIds.language_maltese, "mlt"));
                tmp.put(MarketsLanguageEnum.NORWEGIAN, new LanguageRecord(StringIds.language_norwegian, "nor", "nno", "nob"));
                tmp.put(MarketsLanguageEnum.PERSIAN, new LanguageRecord(StringIds.language_persian, "fas", "per"));
                tmp.put(MarketsLanguageEnum.POLISH, new LanguageRecord(StringIds.language_polish, "pol"));
                tmp.put(MarketsLanguageEnum.PORTUGUESE, new LanguageRecord(StringIds.language_portuguese, "por"));
                tmp.put(MarketsLanguageEnum.ROMANIAN, new LanguageRecord(StringIds.language_romanian, "rum", "ron"));
                tmp.put(MarketsLanguageEnum.RUSSIAN, new LanguageRecord(StringIds.language_russian, "rus"));
                tmp.put(MarketsLanguageEnum.SERBIAN, new LanguageRecord(StringIds.language_serbian, "srp"));
                tmp.put(MarketsLanguageEnum.SLOVAK, new LanguageRecord(StringIds.language_slovak, "slo", "slk"));
                tmp.put(MarketsLanguageEnum.SLOVENIAN, new LanguageRecord(StringIds.language_slovenian, "slv"));
                tmp.put(MarketsLanguageEnum.SPANISH, new LanguageRecord(StringIds.language_spanish, "spa"));
                tmp.put(MarketsLanguageEnum.SWEDISH, new LanguageRecord(StringIds.language_swedish, "swe"));
                tmp.put(MarketsLanguageEnum.TAGALOG, new LanguageRecord(StringIds.language_tagalog, "tgl"));
                tmp.put(MarketsLanguageEnum.THAI, new LanguageRecord(StringIds.language_thai, "tha"));
                tmp.put(MarketsLanguageEnum.TURKISH, new LanguageRecord(StringIds.language_turkish, "tur"));
                tmp.put(MarketsLanguageEnum.UKRAINIAN, new LanguageRecord(StringIds.language_ukrainian, "ukr"));
                tmp.put(MarketsLanguageEnum.VIETNAMESE, new LanguageRecord(StringIds.language_vietnamese, "vie"));
                LANGUAGES = Collections.unmodifiableMap(tmp);
                LANGUAGES_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));
        }

        /**
         * Returns an index into LANGUAGES_LIST, not an enum value. Example: a French locale gives
         * "fra", which is among FRENCH's codes, so the loop stops at i = 12. A null locale throws
         * NullPointerException on the first line.
         */
        public static int getPosition(Locale locale) {
                // getISO3Language throws MissingResourceException when the locale's language has
                // no three-letter code, and that exception is not caught here.
                String localeStr = locale.getISO3Language();
                for (int i = 0; i < LANGUAGES_LIST.size(); i++) {
                        // The list is copied from the map's own key set, so get never returns null
                        // for any of its elements.
                        String[] iso = LANGUAGES.get(LANGUAGES_LIST.get(i)).getIso();
                        for (String s : iso) {
                                // The comparison is exact and case-sensitive; getISO3Language
                                // returns lowercase codes, and every code above is lowercase.
                                if (localeStr.equals(s)) {
                                        // The first match wins, so a code listed under two
                                        // languages would always resolve to the earlier one.
                                        return i;
                                }
                        }
                }
                // default language is english
                return 9;
        }

}
