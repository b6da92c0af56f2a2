/*
 * Builds alphabetically sorted country pickers and formats a single flag label for one code. Each
 * picker label joins a flag emoji and the localized country name, and the subtitle variant adds a
 * phone code. Each builder calls loadFlagMap once, and every such call reopens and reparses the
 * flags.json asset through readAssetText and openAsset. The builders then turn each country into a
 * SelectionOption through string resources and processIfLoaded. processIfLoaded and getFlagEmoji
 * call EmojiCompat.get(), which throws if EmojiCompat has not been initialized.
 */
package country.flags

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import form.SelectionOption
import java.io.InputStream
import java.util.Locale
import androidx.emoji.text.EmojiCompat
import strings.FlagStringRes
import ua.gartevan.dynamicregistration.flags.CountryFlagsModel
import ua.gartevan.dynamicregistration.registrationmodel.Countries

class CountryFlags {

    companion object {
         fun buildCountryItems(
            context: Context,
            onlyAllowed: Boolean,
            countries: Map<String, Countries>
        ): List<SelectionOption> {
            val items = mutableListOf<SelectionOption>()
            // A null map, as from a JSON null, makes every row fall back to the white flag.
            val flagsMap = loadFlagMap(context)
            val map = if (onlyAllowed) {
                countries.filterValues { it.allowed }
            } else {
                countries
            }
            map.forEach { (countryCode, country) ->
                val locale = Locale("", countryCode)
                val flagEmoji = flagsMap?.get(locale.country)?.emoji ?: "🏳"
                items.add(
                    SelectionOption(
                        key = countryCode,
                        displayName =
                            processIfLoaded(
                                    context.getString(
                                        FlagStringRes.flagAndName,
                                        flagEmoji,
                                        locale.displayCountry
                                    )
                                ),
                        extraValue = locale.displayCountry,
                        secondaryValue = ""
                    )
                )
            }

            // This is case-sensitive String ordering of the displayed names, not locale collation,
            // and the input map's order is discarded.
            return items
                .sortedWith { o1, o2 ->
                    compareValues(
                        o1.extraValue, o2.extraValue
                    )
                }
        }

        /**
         * Entries with a null code share the empty key, and duplicate codes keep the last entry;
         * read or parse errors propagate as exceptions.
         */
        fun loadFlagMap(context: Context): Map<String, CountryFlagsModel>? {
           return Moshi
                .Builder()
                .build()
                .adapter<List<CountryFlagsModel>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        CountryFlagsModel::class.java
                    )
                )
                .fromJson(readAssetText(context))
                ?.associate { dto -> dto.code.orEmpty() to dto }
        }

        /**
         * Unlike buildCountryItems, the name goes to secondaryValue and the phone code to
         * extraValue, so sorting by secondaryValue keeps rows alphabetical by name.
         */
        fun buildCountryItemsWithSubtitle(
            context: Context,
            onlyAllowed: Boolean,
            countries: Map<String, Countries>
        ): List<SelectionOption> {
            val items = mutableListOf<SelectionOption>()
            val flagsMap = loadFlagMap(context)
            val map = if (onlyAllowed) {
                countries.filterValues { it.allowed }
            } else {
                countries
            }
            map.forEach { (countryCode, country) ->
                val locale = Locale("", countryCode)
                val flagEmoji = flagsMap?.get(locale.country)?.emoji ?: "🏳"
                items.add(
                    SelectionOption(
                        key = countryCode,
                        displayName =
                            processIfLoaded(
                                    context.getString(
                                        FlagStringRes.flagNamePhone,
                                        flagEmoji,
                                        locale.displayCountry,
                                        country.phoneCode
                                    )
                                ),
                        secondaryValue = locale.displayCountry,
                        extraValue = country.phoneCode
                    )
                )
            }

            return items
                .sortedWith { o1, o2 ->
                    compareValues(
                        o1.secondaryValue, o2.secondaryValue
                    )
                }
        }

        fun openAsset(context: Context, fileName: String): InputStream = context.assets.open(fileName)

        /**
         * Outside the loaded state the text is returned unchanged; in both cases the result is
         * flattened to a String.
         */
        private fun processIfLoaded(text: CharSequence): String =
            if (EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                EmojiCompat.get().process(text).toString()
            } else {
                text.toString()
            }


        /**
         * use closes the reader even when reading throws.
         */
        fun readAssetText(context: Context, fileName: String = "flags.json"): String =
            openAsset(context, fileName).bufferedReader().use { it.readText() }

        fun getFlagEmoji(context: Context, code: String?): String {
            // Returns early, so empty input never touches the asset.
            if (code.isNullOrEmpty()) return ""
            val flagsMap = loadFlagMap(context)
            val locale = Locale("", code)

            // only mode 1 renders the flag together with the country name
            val flag = when (EmojiCompat.get().loadState) {
                // The result is the flag-and-name label, not a bare emoji, with the white flag
                // standing in for codes without an entry.
                1 -> {
                    val flagEmoji = flagsMap?.get(locale.country)?.emoji ?: "🏳"
                    EmojiCompat
                        .get()
                        .process(
                            context.getString(
                                FlagStringRes.flagAndName,
                                flagEmoji,
                                locale.displayCountry
                            )
                        )
                }

                else -> "🏳"
            }
            return flag.toString()
        }
    }
}
