/*
 * Holds one feed item that Gson parses from JSON and that is passed between screens as a
 * Parcelable. Helpers turn the raw strings into display values: plain text from HTML content, a
 * title with some characters removed, a formatted publish date, and an HTML link to the source.
 * writeToParcel and createFromParcel must read and write the six fields in the same order.
 */
package ua.gartevan.cosmos.ui.feeds

import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper
import com.google.gson.annotations.SerializedName

data class FeedItemModel(
    @SerializedName(value = "_id", alternate = ["ref"]) val id: String,
    @SerializedName("title") val title: String,
    @SerializedName(value = "publish_date", alternate = ["publicationTime"]) val publishDate: String,
    @SerializedName("source") val source: String,
    @SerializedName(value = "content", alternate = ["text"]) val content: String,
    @SerializedName("wire") val wire: String?
) : Parcelable {

    fun getPlainContent(): String {
        // fromHtml parses the markup, and toString drops the spans, so tags disappear and entities
        // become plain characters.
        return Utils.fromHtml(content).toString()
    }

    fun getPublishDateText(app: CosmosApplication): String {
        val buildCommentaryPublishDate =
            TimeZoneHelper.buildCommentaryPublishDate(app, FormatTextUtils.parseFeedDate(publishDate, app))

        return buildCommentaryPublishDate
    }

    fun getCleanTitle(): String {
        return FormatTextUtils.removeForbiddenCharacters(title)
    }

    fun getSourceLink(localizationService: LocalizationService): Spanned {
        // The localized label comes before an anchor whose href and visible text are both the raw
        // source string.
        return Utils.fromHtml(
            "${localizationService.getTextForKey("feeds_details_source_dots")} <a href=\"$source\">$source</a>"
        )
    }

    fun isDowJones(): Boolean {
        // The match ignores case, and a null wire gives false.
        return "dow jones".equals(wire, ignoreCase = true)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel. Only wire may be written
        // as null.
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(publishDate)
        parcel.writeString(source)
        parcel.writeString(content)
        parcel.writeString(wire)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedItemModel> {
        override fun createFromParcel(parcel: Parcel): FeedItemModel {
            return FeedItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
