/*
 * Enumerates forty-one languages as BaseEnum singletons with ordinals 0 to 40, each named after
 * its field. The constants are declared in alphabetical order of name, and ordinals follow that
 * order. valueOf(int) maps an ordinal back to a language through the inherited lookup with this
 * class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Language a client chooses for communication.
 */
public final class MarketsLanguageEnum extends BaseEnum {

    /**
     * ALBANIAN has ordinal 0 only because it comes first alphabetically. Ordinal 0 is not a
     * default or preferred language.
     */
    public static final MarketsLanguageEnum ALBANIAN = new MarketsLanguageEnum(0, "ALBANIAN");
    public static final MarketsLanguageEnum ARABIC = new MarketsLanguageEnum(1, "ARABIC");
    public static final MarketsLanguageEnum BULGARIAN = new MarketsLanguageEnum(2, "BULGARIAN");
    public static final MarketsLanguageEnum CATALAN = new MarketsLanguageEnum(3, "CATALAN");
    public static final MarketsLanguageEnum CHINESE = new MarketsLanguageEnum(4, "CHINESE");
    public static final MarketsLanguageEnum CROATIAN = new MarketsLanguageEnum(5, "CROATIAN");
    public static final MarketsLanguageEnum CZECH = new MarketsLanguageEnum(6, "CZECH");
    public static final MarketsLanguageEnum DANISH = new MarketsLanguageEnum(7, "DANISH");
    public static final MarketsLanguageEnum DUTCH = new MarketsLanguageEnum(8, "DUTCH");
    /**
     * ENGLISH is 9, not 0, so code that needs a fallback language must name ENGLISH or another
     * constant explicitly rather than assume a zero ordinal.
     */
    public static final MarketsLanguageEnum ENGLISH = new MarketsLanguageEnum(9, "ENGLISH");
    public static final MarketsLanguageEnum ESTONIAN = new MarketsLanguageEnum(10, "ESTONIAN");
    public static final MarketsLanguageEnum FINNISH = new MarketsLanguageEnum(11, "FINNISH");
    public static final MarketsLanguageEnum FRENCH = new MarketsLanguageEnum(12, "FRENCH");
    public static final MarketsLanguageEnum GALICIAN = new MarketsLanguageEnum(13, "GALICIAN");
    public static final MarketsLanguageEnum GERMAN = new MarketsLanguageEnum(14, "GERMAN");
    public static final MarketsLanguageEnum GREEK = new MarketsLanguageEnum(15, "GREEK");
    public static final MarketsLanguageEnum HINDI = new MarketsLanguageEnum(16, "HINDI");
    public static final MarketsLanguageEnum HUNGARIAN = new MarketsLanguageEnum(17, "HUNGARIAN");
    public static final MarketsLanguageEnum INDONESIAN = new MarketsLanguageEnum(18, "INDONESIAN");
    public static final MarketsLanguageEnum ITALIAN = new MarketsLanguageEnum(19, "ITALIAN");
    public static final MarketsLanguageEnum JAPANESE = new MarketsLanguageEnum(20, "JAPANESE");
    public static final MarketsLanguageEnum KOREAN = new MarketsLanguageEnum(21, "KOREAN");
    public static final MarketsLanguageEnum LATVIAN = new MarketsLanguageEnum(22, "LATVIAN");
    public static final MarketsLanguageEnum LITHUANIAN = new MarketsLanguageEnum(23, "LITHUANIAN");
    public static final MarketsLanguageEnum MALTESE = new MarketsLanguageEnum(24, "MALTESE");
    public static final MarketsLanguageEnum NORWEGIAN = new MarketsLanguageEnum(25, "NORWEGIAN");
    public static final MarketsLanguageEnum PERSIAN = new MarketsLanguageEnum(26, "PERSIAN");
    public static final MarketsLanguageEnum POLISH = new MarketsLanguageEnum(27, "POLISH");
    public static final MarketsLanguageEnum PORTUGUESE = new MarketsLanguageEnum(28, "PORTUGUESE");
    public static final MarketsLanguageEnum ROMANIAN = new MarketsLanguageEnum(29, "ROMANIAN");
    public static final MarketsLanguageEnum RUSSIAN = new MarketsLanguageEnum(30, "RUSSIAN");
    public static final MarketsLanguageEnum SERBIAN = new MarketsLanguageEnum(31, "SERBIAN");
    public static final MarketsLanguageEnum SLOVAK = new MarketsLanguageEnum(32, "SLOVAK");
    public static final MarketsLanguageEnum SLOVENIAN = new MarketsLanguageEnum(33, "SLOVENIAN");
    /**
     * Ordinals here are positional; for example, SPANISH is 34. Adding a language in its
     * alphabetical place would shift every later ordinal by one and change what existing codes
     * resolve to.
     */
    public static final MarketsLanguageEnum SPANISH = new MarketsLanguageEnum(34, "SPANISH");
    public static final MarketsLanguageEnum SWEDISH = new MarketsLanguageEnum(35, "SWEDISH");
    public static final MarketsLanguageEnum TAGALOG = new MarketsLanguageEnum(36, "TAGALOG");
    public static final MarketsLanguageEnum THAI = new MarketsLanguageEnum(37, "THAI");
    public static final MarketsLanguageEnum TURKISH = new MarketsLanguageEnum(38, "TURKISH");
    public static final MarketsLanguageEnum UKRAINIAN = new MarketsLanguageEnum(39, "UKRAINIAN");
    /**
     * VIETNAMESE has the highest ordinal, 40. A new language appended after it as 41 keeps the
     * current mapping intact, even though the list then stops being alphabetical.
     */
    public static final MarketsLanguageEnum VIETNAMESE = new MarketsLanguageEnum(40, "VIETNAMESE");

    /**
     * Private in a final class, so no language beyond these forty-one constants can be created.
     */
    private MarketsLanguageEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Delegates with this class token; for example, valueOf(14) is the lookup for GERMAN's
     * ordinal.
     */
    public static MarketsLanguageEnum valueOf(int ordinal) {
        return valueOf(MarketsLanguageEnum.class, ordinal);
    }
}
