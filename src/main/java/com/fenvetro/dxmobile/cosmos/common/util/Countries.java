/*
 * Holds a fixed table from MarketsCountryEnum to a CountryRecord of ISO code, name string resource
 * and calling code, filled once in the static block through put. Two mutable lists sit beside it:
 * SORTED_COUNTRIES starts as every table key in insertion order, and ALLOWED_COUNTRIES starts
 * empty until updateAllowedCountriesList fills it from a server list. sortCountries reorders both
 * lists by the localized names, and updateAllowedCountriesList calls it after filling, so that
 * call normally brings both lists to their final order. The lookups turn ISO codes into countries,
 * records, names and spinner positions, and they read whatever state those two lists are in at the
 * moment.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.mobtr.api.ListTO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The countries a client can pick: every country with its ISO code, name and calling code, the
 * list sorted by the names in the current language, and the subset the server allows for
 * registration.
 */
public final class Countries {

    /**
     * An unmodifiable view over TABLE, so callers cannot add or remove countries. It iterates in
     * the insertion order of the static block, and every loop over it, as well as the initial
     * SORTED_COUNTRIES, follows that order.
     */
    public static final Map<MarketsCountryEnum, CountryRecord> COUNTRIES;
    /**
     * Every country, in the order of their localized names once sortCountries has run.
     */
    public static final List<MarketsCountryEnum> SORTED_COUNTRIES = new ArrayList<>();
    /**
     * The countries the server allows for registration, in the order of SORTED_COUNTRIES.
     */
    public static final List<MarketsCountryEnum> ALLOWED_COUNTRIES = new ArrayList<>();

    /**
     * Must stay declared above the static block. Static initializers run in textual order, so
     * moving it below would leave TABLE null at the first put call.
     */
    private static final Map<MarketsCountryEnum, CountryRecord> TABLE = new LinkedHashMap<>();

    static {
        // Entries are put in ascending ISO code order, from AD to ZW, and SORTED_COUNTRIES holds
        // that order until sortCountries runs. No UNKNOWN entry is put, so UNKNOWN never enters
        // SORTED_COUNTRIES or ALLOWED_COUNTRIES.
        put(MarketsCountryEnum.ANDORRA, "AD", R.string.country_ad, 376);
        put(MarketsCountryEnum.UNITED_ARAB_EMIRATES, "AE", R.string.country_ae, 971);
        put(MarketsCountryEnum.AFGHANISTAN, "AF", R.string.country_af, 93);
        // Calling codes are not unique: this entry, BARBADOS, CANADA, UNITED_STATES and the other
        // entries with 1 share the value. A calling code alone therefore cannot identify a
        // country.
        put(MarketsCountryEnum.ANTIGUA_AND_BARBUDA, "AG", R.string.country_ag, 1);
        put(MarketsCountryEnum.ANGUILLA, "AI", R.string.country_ai, 1);
        put(MarketsCountryEnum.ALBANIA, "AL", R.string.country_al, 355);
        put(MarketsCountryEnum.ARMENIA, "AM", R.string.country_am, 374);
        put(MarketsCountryEnum.ANGOLA, "AO", R.string.country_ao, 244);
        // The value 672 recurs for HEARD_AND_MCDONALD_ISLANDS and NORFOLK_ISLAND. Each keeps its
        // own record because the map key is the enum constant.
        put(MarketsCountryEnum.ANTARCTICA, "AQ", R.string.country_aq, 672);
        put(MarketsCountryEnum.ARGENTINA, "AR", R.string.country_ar, 54);
        put(MarketsCountryEnum.AMERICAN_SAMOA, "AS", R.string.country_as, 1);
        put(MarketsCountryEnum.AUSTRIA, "AT", R.string.country_at, 43);
        put(MarketsCountryEnum.AUSTRALIA, "AU", R.string.country_au, 61);
        put(MarketsCountryEnum.ARUBA, "AW", R.string.country_aw, 297);
        // ALAND_ISLANDS and FINLAND both carry 358 but differ in ISO code and name resource.
        put(MarketsCountryEnum.ALAND_ISLANDS, "AX", R.string.country_ax, 358);
        put(MarketsCountryEnum.AZERBAIJAN, "AZ", R.string.country_az, 994);
        put(MarketsCountryEnum.BOSNIA_AND_HERZEGOVINA, "BA", R.string.country_ba, 387);
        put(MarketsCountryEnum.BARBADOS, "BB", R.string.country_bb, 1);
        put(MarketsCountryEnum.BANGLADESH, "BD", R.string.country_bd, 880);
        put(MarketsCountryEnum.BELGIUM, "BE", R.string.country_be, 32);
        put(MarketsCountryEnum.BURKINA_FASO, "BF", R.string.country_bf, 226);
        put(MarketsCountryEnum.BULGARIA, "BG", R.string.country_bg, 359);
        put(MarketsCountryEnum.BAHRAIN, "BH", R.string.country_bh, 973);
        put(MarketsCountryEnum.BURUNDI, "BI", R.string.country_bi, 257);
        put(MarketsCountryEnum.BENIN, "BJ", R.string.country_bj, 229);
        put(MarketsCountryEnum.ST_BARTHELEMY, "BL", R.string.country_bl, 590);
        put(MarketsCountryEnum.BERMUDA, "BM", R.string.country_bm, 1);
        put(MarketsCountryEnum.BRUNEI, "BN", R.string.country_bn, 673);
        put(MarketsCountryEnum.BOLIVIA, "BO", R.string.country_bo, 591);
        // CARIBBEAN_NETHERLANDS shares 599 with CURACAO, another case where only the ISO code
        // tells the two apart.
        put(MarketsCountryEnum.CARIBBEAN_NETHERLANDS, "BQ", R.string.country_bq, 599);
        put(MarketsCountryEnum.BRAZIL, "BR", R.string.country_br, 55);
        put(MarketsCountryEnum.BAHAMAS, "BS", R.string.country_bs, 1);
        put(MarketsCountryEnum.BHUTAN, "BT", R.string.country_bt, 975);
        put(MarketsCountryEnum.BOUVET_ISLAND, "BV", R.string.country_bv, 47);
        put(MarketsCountryEnum.BOTSWANA, "BW", R.string.country_bw, 267);
        put(MarketsCountryEnum.BELARUS, "BY", R.string.country_by, 375);
        put(MarketsCountryEnum.BELIZE, "BZ", R.string.country_bz, 501);
        put(MarketsCountryEnum.CANADA, "CA", R.string.country_ca, 1);
        put(MarketsCountryEnum.COCOS_KEELING_ISLANDS, "CC", R.string.country_cc, 61);
        put(MarketsCountryEnum.CONGO_KINSHASA, "CD", R.string.country_cd, 243);
        put(MarketsCountryEnum.CENTRAL_AFRICAN_REPUBLIC, "CF", R.string.country_cf, 236);
        put(MarketsCountryEnum.CONGO_BRAZZAVILLE, "CG", R.string.country_cg, 242);
        put(MarketsCountryEnum.SWITZERLAND, "CH", R.string.country_ch, 41);
        put(MarketsCountryEnum.COTE_DIVOIRE, "CI", R.string.country_ci, 225);
        put(MarketsCountryEnum.COOK_ISLANDS, "CK", R.string.country_ck, 682);
        put(MarketsCountryEnum.CHILE, "CL", R.string.country_cl, 56);
        put(MarketsCountryEnum.CAMEROON, "CM", R.string.country_cm, 237);
        put(MarketsCountryEnum.CHINA, "CN", R.string.country_cn, 86);
        put(MarketsCountryEnum.COLOMBIA, "CO", R.string.country_co, 57);
        put(MarketsCountryEnum.COSTA_RICA, "CR", R.string.country_cr, 506);
        put(MarketsCountryEnum.CUBA, "CU", R.string.country_cu, 53);
        put(MarketsCountryEnum.CAPE_VERDE, "CV", R.string.country_cv, 238);
        put(MarketsCountryEnum.CURACAO, "CW", R.string.country_cw, 599);
        put(MarketsCountryEnum.CHRISTMAS_ISLAND, "CX", R.string.country_cx, 61);
        put(MarketsCountryEnum.CYPRUS, "CY", R.string.country_cy, 357);
        put(MarketsCountryEnum.CZECHIA, "CZ", R.string.country_cz, 420);
        put(MarketsCountryEnum.GERMANY, "DE", R.string.country_de, 49);
        put(MarketsCountryEnum.DJIBOUTI, "DJ", R.string.country_dj, 253);
        put(MarketsCountryEnum.DENMARK, "DK", R.string.country_dk, 45);
        put(MarketsCountryEnum.DOMINICA, "DM", R.string.country_dm, 1);
        put(MarketsCountryEnum.DOMINICAN_REPUBLIC, "DO", R.string.country_do, 1);
        put(MarketsCountryEnum.ALGERIA, "DZ", R.string.country_dz, 213);
        put(MarketsCountryEnum.ECUADOR, "EC", R.string.country_ec, 593);
        put(MarketsCountryEnum.ESTONIA, "EE", R.string.country_ee, 372);
        put(MarketsCountryEnum.EGYPT, "EG", R.string.country_eg, 20);
        put(MarketsCountryEnum.WESTERN_SAHARA, "EH", R.string.country_eh, 212);
        put(MarketsCountryEnum.ERITREA, "ER", R.string.country_er, 291);
        put(MarketsCountryEnum.SPAIN, "ES", R.string.country_es, 34);
        put(MarketsCountryEnum.ETHIOPIA, "ET", R.string.country_et, 251);
        put(MarketsCountryEnum.FINLAND, "FI", R.string.country_fi, 358);
        put(MarketsCountryEnum.FIJI, "FJ", R.string.country_fj, 679);
        put(MarketsCountryEnum.FALKLAND_ISLANDS, "FK", R.string.country_fk, 500);
        put(MarketsCountryEnum.MICRONESIA, "FM", R.string.country_fm, 691);
        put(MarketsCountryEnum.FAROE_ISLANDS, "FO", R.string.country_fo, 298);
        put(MarketsCountryEnum.FRANCE, "FR", R.string.country_fr, 33);
        put(MarketsCountryEnum.GABON, "GA", R.string.country_ga, 241);
        put(MarketsCountryEnum.UNITED_KINGDOM, "GB", R.string.country_gb, 44);
        put(MarketsCountryEnum.GRENADA, "GD", R.string.country_gd, 1);
        put(MarketsCountryEnum.GEORGIA, "GE", R.string.country_ge, 995);
        put(MarketsCountryEnum.FRENCH_GUIANA, "GF", R.string.country_gf, 594);
        // GUERNSEY, ISLE_OF_MAN and JERSEY repeat 44, the calling code of UNITED_KINGDOM, while
        // keeping their own ISO codes and names.
        put(MarketsCountryEnum.GUERNSEY, "GG", R.string.country_gg, 44);
        put(MarketsCountryEnum.GHANA, "GH", R.string.country_gh, 233);
        put(MarketsCountryEnum.GIBRALTAR, "GI", R.string.country_gi, 350);
        put(MarketsCountryEnum.GREENLAND, "GL", R.string.country_gl, 299);
        put(MarketsCountryEnum.GAMBIA, "GM", R.string.country_gm, 220);
        put(MarketsCountryEnum.GUINEA, "GN", R.string.country_gn, 224);
        put(MarketsCountryEnum.GUADELOUPE, "GP", R.string.country_gp, 590);
        put(MarketsCountryEnum.EQUATORIAL_GUINEA, "GQ", R.string.country_gq, 240);
        put(MarketsCountryEnum.GREECE, "GR", R.string.country_gr, 30);
        put(MarketsCountryEnum.SOUTH_GEORGIA_AND_SOUTH_SANDWICH_ISLANDS, "GS", R.string.country_gs, 500);
        put(MarketsCountryEnum.GUATEMALA, "GT", R.string.country_gt, 502);
        put(MarketsCountryEnum.GUAM, "GU", R.string.country_gu, 1);
        put(MarketsCountryEnum.GUINEA_BISSAU, "GW", R.string.country_gw, 245);
        put(MarketsCountryEnum.GUYANA, "GY", R.string.country_gy, 592);
        put(MarketsCountryEnum.HONG_KONG_SAR_CHINA, "HK", R.string.country_hk, 852);
        put(MarketsCountryEnum.HEARD_AND_MCDONALD_ISLANDS, "HM", R.string.country_hm, 672);
        put(MarketsCountryEnum.HONDURAS, "HN", R.string.country_hn, 504);
        put(MarketsCountryEnum.CROATIA, "HR", R.string.country_hr, 385);
        put(MarketsCountryEnum.HAITI, "HT", R.string.country_ht, 509);
        put(MarketsCountryEnum.HUNGARY, "HU", R.string.country_hu, 36);
        put(MarketsCountryEnum.INDONESIA, "ID", R.string.country_id, 62);
        put(MarketsCountryEnum.IRELAND, "IE", R.string.country_ie, 353);
        put(MarketsCountryEnum.ISRAEL, "IL", R.string.country_il, 972);
        put(MarketsCountryEnum.ISLE_OF_MAN, "IM", R.string.country_im, 44);
        put(MarketsCountryEnum.INDIA, "IN", R.string.country_in, 91);
        put(MarketsCountryEnum.BRITISH_INDIAN_OCEAN_TERRITORY, "IO", R.string.country_io, 246);
        put(MarketsCountryEnum.IRAQ, "IQ", R.string.country_iq, 964);
        put(MarketsCountryEnum.IRAN, "IR", R.string.country_ir, 98);
        put(MarketsCountryEnum.ICELAND, "IS", R.string.country_is, 354);
        put(MarketsCountryEnum.ITALY, "IT", R.string.country_it, 39);
        put(MarketsCountryEnum.JERSEY, "JE", R.string.country_je, 44);
        put(MarketsCountryEnum.JAMAICA, "JM", R.string.country_jm, 1);
        put(MarketsCountryEnum.JORDAN, "JO", R.string.country_jo, 962);
        put(MarketsCountryEnum.JAPAN, "JP", R.string.country_jp, 81);
        put(MarketsCountryEnum.KENYA, "KE", R.string.country_ke, 254);
        put(MarketsCountryEnum.KYRGYZSTAN, "KG", R.string.country_kg, 996);
        put(MarketsCountryEnum.CAMBODIA, "KH", R.string.country_kh, 855);
        put(MarketsCountryEnum.KIRIBATI, "KI", R.string.country_ki, 686);
        put(MarketsCountryEnum.COMOROS, "KM", R.string.country_km, 269);
        put(MarketsCountryEnum.ST_KITTS_AND_NEVIS, "KN", R.string.country_kn, 1);
        put(MarketsCountryEnum.NORTH_KOREA, "KP", R.string.country_kp, 850);
        put(MarketsCountryEnum.SOUTH_KOREA, "KR", R.string.country_kr, 82);
        put(MarketsCountryEnum.KUWAIT, "KW", R.string.country_kw, 965);
        put(MarketsCountryEnum.CAYMAN_ISLANDS, "KY", R.string.country_ky, 1);
        // KAZAKHSTAN and RUSSIA share 7, yet both map to distinct records, since lookups go by
        // enum constant or ISO code, never by calling code.
        put(MarketsCountryEnum.KAZAKHSTAN, "KZ", R.string.country_kz, 7);
        put(MarketsCountryEnum.LAOS, "LA", R.string.country_la, 856);
        put(MarketsCountryEnum.LEBANON, "LB", R.string.country_lb, 961);
        put(MarketsCountryEnum.ST_LUCIA, "LC", R.string.country_lc, 1);
        put(MarketsCountryEnum.LIECHTENSTEIN, "LI", R.string.country_li, 423);
        put(MarketsCountryEnum.SRI_LANKA, "LK", R.string.country_lk, 94);
        put(MarketsCountryEnum.LIBERIA, "LR", R.string.country_lr, 231);
        put(MarketsCountryEnum.LESOTHO, "LS", R.string.country_ls, 266);
        put(MarketsCountryEnum.LITHUANIA, "LT", R.string.country_lt, 370);
        put(MarketsCountryEnum.LUXEMBOURG, "LU", R.string.country_lu, 352);
        put(MarketsCountryEnum.LATVIA, "LV", R.string.country_lv, 371);
        put(MarketsCountryEnum.LIBYA, "LY", R.string.country_ly, 218);
        put(MarketsCountryEnum.MOROCCO, "MA", R.string.country_ma, 212);
        put(MarketsCountryEnum.MONACO, "MC", R.string.country_mc, 377);
        put(MarketsCountryEnum.MOLDOVA, "MD", R.string.country_md, 373);
        put(MarketsCountryEnum.MONTENEGRO, "ME", R.string.country_me, 382);
        put(MarketsCountryEnum.ST_MARTIN, "MF", R.string.country_mf, 590);
        put(MarketsCountryEnum.MADAGASCAR, "MG", R.string.country_mg, 261);
        put(MarketsCountryEnum.MARSHALL_ISLANDS, "MH", R.string.country_mh, 692);
        put(MarketsCountryEnum.NORTH_MACEDONIA, "MK", R.string.country_mk, 389);
        put(MarketsCountryEnum.MALI, "ML", R.string.country_ml, 223);
        put(MarketsCountryEnum.MYANMAR_BURMA, "MM", R.string.country_mm, 95);
        put(MarketsCountryEnum.MONGOLIA, "MN", R.string.country_mn, 976);
        put(MarketsCountryEnum.MACAO_SAR_CHINA, "MO", R.string.country_mo, 853);
        put(MarketsCountryEnum.NORTHERN_MARIANA_ISLANDS, "MP", R.string.country_mp, 1);
        put(MarketsCountryEnum.MARTINIQUE, "MQ", R.string.country_mq, 596);
        put(MarketsCountryEnum.MAURITANIA, "MR", R.string.country_mr, 222);
        put(MarketsCountryEnum.MONTSERRAT, "MS", R.string.country_ms, 1);
        put(MarketsCountryEnum.MALTA, "MT", R.string.country_mt, 356);
        put(MarketsCountryEnum.MAURITIUS, "MU", R.string.country_mu, 230);
        put(MarketsCountryEnum.MALDIVES, "MV", R.string.country_mv, 960);
        put(MarketsCountryEnum.MALAWI, "MW", R.string.country_mw, 265);
        put(MarketsCountryEnum.MEXICO, "MX", R.string.country_mx, 52);
        put(MarketsCountryEnum.MALAYSIA, "MY", R.string.country_my, 60);
        put(MarketsCountryEnum.MOZAMBIQUE, "MZ", R.string.country_mz, 258);
        put(MarketsCountryEnum.NAMIBIA, "NA", R.string.country_na, 264);
        put(MarketsCountryEnum.NEW_CALEDONIA, "NC", R.string.country_nc, 687);
        put(MarketsCountryEnum.NIGER, "NE", R.string.country_ne, 227);
        put(MarketsCountryEnum.NORFOLK_ISLAND, "NF", R.string.country_nf, 672);
        put(MarketsCountryEnum.NIGERIA, "NG", R.string.country_ng, 234);
        put(MarketsCountryEnum.NICARAGUA, "NI", R.string.country_ni, 505);
        put(MarketsCountryEnum.NETHERLANDS, "NL", R.string.country_nl, 31);
        put(MarketsCountryEnum.NORWAY, "NO", R.string.country_no, 47);
        put(MarketsCountryEnum.NEPAL, "NP", R.string.country_np, 977);
        put(MarketsCountryEnum.NAURU, "NR", R.string.country_nr, 674);
        put(MarketsCountryEnum.NIUE, "NU", R.string.country_nu, 683);
        put(MarketsCountryEnum.NEW_ZEALAND, "NZ", R.string.country_nz, 64);
        put(MarketsCountryEnum.OMAN, "OM", R.string.country_om, 968);
        put(MarketsCountryEnum.PANAMA, "PA", R.string.country_pa, 507);
        put(MarketsCountryEnum.PERU, "PE", R.string.country_pe, 51);
        put(MarketsCountryEnum.FRENCH_POLYNESIA, "PF", R.string.country_pf, 689);
        put(MarketsCountryEnum.PAPUA_NEW_GUINEA, "PG", R.string.country_pg, 675);
        put(MarketsCountryEnum.PHILIPPINES, "PH", R.string.country_ph, 63);
        put(MarketsCountryEnum.PAKISTAN, "PK", R.string.country_pk, 92);
        put(MarketsCountryEnum.POLAND, "PL", R.string.country_pl, 48);
        put(MarketsCountryEnum.ST_PIERRE_AND_MIQUELON, "PM", R.string.country_pm, 508);
        put(MarketsCountryEnum.PITCAIRN_ISLANDS, "PN", R.string.country_pn, 64);
        put(MarketsCountryEnum.PUERTO_RICO, "PR", R.string.country_pr, 1);
        put(MarketsCountryEnum.PALESTINIAN_TERRITORIES, "PS", R.string.country_ps, 970);
        put(MarketsCountryEnum.PORTUGAL, "PT", R.string.country_pt, 351);
        put(MarketsCountryEnum.PALAU, "PW", R.string.country_pw, 680);
        put(MarketsCountryEnum.PARAGUAY, "PY", R.string.country_py, 595);
        put(MarketsCountryEnum.QATAR, "QA", R.string.country_qa, 974);
        put(MarketsCountryEnum.REUNION, "RE", R.string.country_re, 262);
        put(MarketsCountryEnum.ROMANIA, "RO", R.string.country_ro, 40);
        put(MarketsCountryEnum.SERBIA, "RS", R.string.country_rs, 381);
        put(MarketsCountryEnum.RUSSIA, "RU", R.string.country_ru, 7);
        put(MarketsCountryEnum.RWANDA, "RW", R.string.country_rw, 250);
        put(MarketsCountryEnum.SAUDI_ARABIA, "SA", R.string.country_sa, 966);
        put(MarketsCountryEnum.SOLOMON_ISLANDS, "SB", R.string.country_sb, 677);
        put(MarketsCountryEnum.SEYCHELLES, "SC", R.string.country_sc, 248);
        put(MarketsCountryEnum.SUDAN, "SD", R.string.country_sd, 249);
        put(MarketsCountryEnum.SWEDEN, "SE", R.string.country_se, 46);
        put(MarketsCountryEnum.SINGAPORE, "SG", R.string.country_sg, 65);
        put(MarketsCountryEnum.ST_HELENA, "SH", R.string.country_sh, 290);
        put(MarketsCountryEnum.SLOVENIA, "SI", R.string.country_si, 386);
        // SVALBARD_AND_JAN_MAYEN shares 47 with NORWAY and BOUVET_ISLAND.
        put(MarketsCountryEnum.SVALBARD_AND_JAN_MAYEN, "SJ", R.string.country_sj, 47);
        put(MarketsCountryEnum.SLOVAKIA, "SK", R.string.country_sk, 421);
        put(MarketsCountryEnum.SIERRA_LEONE, "SL", R.string.country_sl, 232);
        put(MarketsCountryEnum.SAN_MARINO, "SM", R.string.country_sm, 378);
        put(MarketsCountryEnum.SENEGAL, "SN", R.string.country_sn, 221);
        put(MarketsCountryEnum.SOMALIA, "SO", R.string.country_so, 252);
        put(MarketsCountryEnum.SURINAME, "SR", R.string.country_sr, 597);
        put(MarketsCountryEnum.SOUTH_SUDAN, "SS", R.string.country_ss, 211);
        put(MarketsCountryEnum.SAO_TOME_AND_PRINCIPE, "ST", R.string.country_st, 239);
        put(MarketsCountryEnum.EL_SALVADOR, "SV", R.string.country_sv, 503);
        put(MarketsCountryEnum.SINT_MAARTEN, "SX", R.string.country_sx, 1);
        put(MarketsCountryEnum.SYRIA, "SY", R.string.country_sy, 963);
        put(MarketsCountryEnum.ESWATINI, "SZ", R.string.country_sz, 268);
        put(MarketsCountryEnum.TURKS_AND_CAICOS_ISLANDS, "TC", R.string.country_tc, 1);
        put(MarketsCountryEnum.CHAD, "TD", R.string.country_td, 235);
        put(MarketsCountryEnum.FRENCH_SOUTHERN_TERRITORIES, "TF", R.string.country_tf, 262);
        put(MarketsCountryEnum.TOGO, "TG", R.string.country_tg, 228);
        put(MarketsCountryEnum.THAILAND, "TH", R.string.country_th, 66);
        put(MarketsCountryEnum.TAJIKISTAN, "TJ", R.string.country_tj, 992);
        put(MarketsCountryEnum.TOKELAU, "TK", R.string.country_tk, 690);
        put(MarketsCountryEnum.TIMOR_LESTE, "TL", R.string.country_tl, 670);
        put(MarketsCountryEnum.TURKMENISTAN, "TM", R.string.country_tm, 993);
        put(MarketsCountryEnum.TUNISIA, "TN", R.string.country_tn, 216);
        put(MarketsCountryEnum.TONGA, "TO", R.string.country_to, 676);
        put(MarketsCountryEnum.TURKEY, "TR", R.string.country_tr, 90);
        put(MarketsCountryEnum.TRINIDAD_AND_TOBAGO, "TT", R.string.country_tt, 1);
        put(MarketsCountryEnum.TUVALU, "TV", R.string.country_tv, 688);
        put(MarketsCountryEnum.TAIWAN, "TW", R.string.country_tw, 886);
        put(MarketsCountryEnum.TANZANIA, "TZ", R.string.country_tz, 255);
        put(MarketsCountryEnum.UKRAINE, "UA", R.string.country_ua, 380);
        put(MarketsCountryEnum.UGANDA, "UG", R.string.country_ug, 256);
        put(MarketsCountryEnum.U_S_OUTLYING_ISLANDS, "UM", R.string.country_um, 1);
        put(MarketsCountryEnum.UNITED_STATES, "US", R.string.country_us, 1);
        put(MarketsCountryEnum.URUGUAY, "UY", R.string.country_uy, 598);
        put(MarketsCountryEnum.UZBEKISTAN, "UZ", R.string.country_uz, 998);
        // VATICAN_CITY shares 39 with ITALY; getCountry still tells them apart by "VA" and "IT".
        put(MarketsCountryEnum.VATICAN_CITY, "VA", R.string.country_va, 39);
        put(MarketsCountryEnum.ST_VINCENT_AND_GRENADINES, "VC", R.string.country_vc, 1);
        put(MarketsCountryEnum.VENEZUELA, "VE", R.string.country_ve, 58);
        put(MarketsCountryEnum.BRITISH_VIRGIN_ISLANDS, "VG", R.string.country_vg, 1);
        put(MarketsCountryEnum.U_S_VIRGIN_ISLANDS, "VI", R.string.country_vi, 1);
        put(MarketsCountryEnum.VIETNAM, "VN", R.string.country_vn, 84);
        put(MarketsCountryEnum.VANUATU, "VU", R.string.country_vu, 678);
        put(MarketsCountryEnum.WALLIS_AND_FUTUNA, "WF", R.string.country_wf, 681);
        put(MarketsCountryEnum.SAMOA, "WS", R.string.country_ws, 685);
        put(MarketsCountryEnum.YEMEN, "YE", R.string.country_ye, 967);
        put(MarketsCountryEnum.MAYOTTE, "YT", R.string.country_yt, 262);
        put(MarketsCountryEnum.SOUTH_AFRICA, "ZA", R.string.country_za, 27);
        put(MarketsCountryEnum.ZAMBIA, "ZM", R.string.country_zm, 260);
        put(MarketsCountryEnum.ZIMBABWE, "ZW", R.string.country_zw, 263);
        // Wrapped after the last put, so the view covers every entry. TABLE is never written
        // again, since put is private and called only in this block.
        COUNTRIES = Collections.unmodifiableMap(TABLE);
        // Seeds SORTED_COUNTRIES with all keys in ISO code order. Before any sortCountries call,
        // lookups by position see that order rather than name order.
        SORTED_COUNTRIES.addAll(COUNTRIES.keySet());
    }

    /**
     * Only static members exist, and the private constructor keeps the class from being
     * instantiated.
     */
    private Countries() {
    }

    /**
     * Builds one record per country and stores it under the enum constant. A second put for the
     * same constant would replace the earlier record while keeping its first position in the
     * LinkedHashMap.
     */
    private static void put(MarketsCountryEnum country, String iso, int titleId, int callPrefix) {
        TABLE.put(country, new CountryRecord(iso, titleId, callPrefix));
    }

    /**
     * Sorts SORTED_COUNTRIES and ALLOWED_COUNTRIES by the country names in the context's language.
     */
    public static synchronized void sortCountries(final Context context) {
        // The collator follows the locale of the context's configuration, so the same countries
        // can end in a different order for each language. The context must not be null.
        final Collator collator = Collator.getInstance(context.getResources().getConfiguration().locale);
        // Names are resolved once per call into this map instead of inside the comparator, so
        // getString runs once per country rather than once per comparison.
        final Map<MarketsCountryEnum, String> titles = new LinkedHashMap<>();
        for (Map.Entry<MarketsCountryEnum, CountryRecord> entry : COUNTRIES.entrySet()) {
            // Covers every country in COUNTRIES. Both lists hold only keys of COUNTRIES, so
            // titles.get in the comparators never returns null.
            titles.put(entry.getKey(), context.getString(entry.getValue().getTitleId()));
        }
        // Collections.sort is stable, so countries whose names compare equal keep their previous
        // relative order.
        Collections.sort(SORTED_COUNTRIES, (a, b) -> collator.compare(titles.get(a), titles.get(b)));
        // ALLOWED_COUNTRIES is sorted on its own with the same comparison rather than rebuilt from
        // SORTED_COUNTRIES, so its members stay exactly those that updateAllowedCountriesList
        // chose.
        Collections.sort(ALLOWED_COUNTRIES, (a, b) -> collator.compare(titles.get(a), titles.get(b)));
    }

    /**
     * Replaces the allowed countries with those of the list (MarketsCountryEnum items).
     */
    public static synchronized void updateAllowedCountriesList(Context context, ListTO allowedCountries) {
        // Clearing first means a country dropped from the server list is removed, and an empty
        // server list leaves no country allowed. allowedCountries must not be null.
        ALLOWED_COUNTRIES.clear();
        // Walking SORTED_COUNTRIES instead of the server list ignores items that are not table
        // countries and adds each country at most once. For example, a server list of
        // UNITED_KINGDOM, FRANCE, UNITED_KINGDOM, with SORTED_COUNTRIES still in ISO order, yields
        // FRANCE, UNITED_KINGDOM.
        for (MarketsCountryEnum country : SORTED_COUNTRIES) {
            if (allowedCountries.contains(country)) {
                ALLOWED_COUNTRIES.add(country);
            }
        }
        // Re-sorts both lists by name in the context's language, so ALLOWED_COUNTRIES ends in name
        // order even if SORTED_COUNTRIES was still in ISO order during the loop. Both methods are
        // synchronized on the class, so this nested call re-enters the lock already held.
        sortCountries(context);
    }

    /**
     * The record of the country with the ISO code, or null when there is none.
     */
    public static CountryRecord getCountryRecord(String iso) {
        // Goes through getCountry, so the ISO match ignores case, and a null or empty code gives
        // UNKNOWN.
        MarketsCountryEnum country = getCountry(iso);
        // UNKNOWN is mapped to null explicitly because it has no record in COUNTRIES.
        return country == MarketsCountryEnum.UNKNOWN ? null : COUNTRIES.get(country);
    }

    /**
     * The country with the ISO code (any case); UNKNOWN when there is none.
     */
    public static MarketsCountryEnum getCountry(String iso) {
        // Null and empty codes skip the search and fall through to UNKNOWN.
        if (!TextUtils.isEmpty(iso)) {
            // A linear scan over all entries, since the map is keyed by enum and not by ISO code.
            // The first record whose code matches wins.
            for (Map.Entry<MarketsCountryEnum, CountryRecord> entry : COUNTRIES.entrySet()) {
                // equalsIgnoreCase lets "gb", "Gb" and "GB" all find UNITED_KINGDOM.
                if (entry.getValue().getIso().equalsIgnoreCase(iso)) {
                    return entry.getKey();
                }
            }
        }
        // UNKNOWN rather than null, so callers can compare the result without a null check.
        return MarketsCountryEnum.UNKNOWN;
    }

    /**
     * The name of the country with the ISO code; the code itself when it names no country.
     */
    public static String getCountry(Context context, String iso) {
        CountryRecord record = getCountryRecord(iso);
        // A null code yields an empty string, and an unmatched code such as "XX" is returned as
        // given. A known code such as "de" yields the localized name of GERMANY.
        return record == null ? (iso == null ? "" : iso) : context.getString(record.getTitleId());
    }

    /**
     * The country with the ISO code when it is allowed for registration, else null.
     */
    public static MarketsCountryEnum getAllowedCountry(String iso) {
        // getCountry turns an unknown or empty code into UNKNOWN, which is never in
        // ALLOWED_COUNTRIES, so such codes give null.
        MarketsCountryEnum country = getCountry(iso);
        // Before the first updateAllowedCountriesList call, ALLOWED_COUNTRIES is empty, so every
        // code gives null.
        return ALLOWED_COUNTRIES.contains(country) ? country : null;
    }

    /**
     * The position of the country in SORTED_COUNTRIES; an unknown code gives the position after
     * the last country (the "not selected" entry of the country spinners).
     */
    public static int getCountriesPosition(String iso) {
        // indexOf reads the current order of SORTED_COUNTRIES, so the result for the same code
        // changes after sortCountries. An unknown code searches for UNKNOWN and gets -1.
        int position = SORTED_COUNTRIES.indexOf(getCountry(iso));
        // Worked case: for "XX", indexOf gives -1, so the result is SORTED_COUNTRIES.size(), and
        // every real country's index stays below that value.
        return position < 0 ? SORTED_COUNTRIES.size() : position;
    }
}
