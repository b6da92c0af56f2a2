/*
 * Helpers for leverage screens: finding the highest leverage in a list of LeverageItemTO entries,
 * and wiring two clickable phrases in a text view to outside links. The max helpers cast every
 * list element to LeverageItemTO, so the list must hold only that type. Links open through an
 * ACTION_VIEW intent built by openLink.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.client.link.LinksProvider;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.TextViewUtil;
import com.fenvetro.mobtr.api.ListTO;

import app.resources.StringIds;

import java.util.Collections;
import java.util.Comparator;

public class LeverageUtils {

    /**
     * Orders by ratio ascending, so Collections.max picks the entry with the highest ratio.
     */
    private static Comparator leverageComparator = new Comparator<LeverageItemTO>() {

        @Override
        public int compare(LeverageItemTO left, LeverageItemTO right) {
            if (left.getRatio() == right.getRatio()) {
                return 0;
            } else if (left.getRatio() < right.getRatio()) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    /**
     * Collections.max throws NoSuchElementException on an empty list; for ratios 30, 100 and 50
     * this returns "100".
     */
    public static String getMaxLeverageRatio(ListTO res) {
        return String.valueOf(((LeverageItemTO) Collections.max(res, leverageComparator)).getRatio());
    }

    public static String getMaxLeverageValue(ListTO res) {
        return ((LeverageItemTO) Collections.max(res, leverageComparator)).getValue();
    }

    /**
     * Unlike the Collections.max helpers, an empty list returns 0 instead of throwing. A list
     * whose ratios are all zero or below also returns 0, because the running maximum starts at 0.
     */
    public static long getMaxRatio(ListTO res) {
        long ratio = 0;
        for (int i = 0; i < res.size(); i++) {
            long curRatio = ((LeverageItemTO) res.get(i)).getRatio();
            if (curRatio > ratio) {
                ratio = curRatio;
            }
        }
        return ratio;
    }

    public static void initLeverageLinks(TextView textView, final Context context, final LinksProvider provider) {
        // Each call makes one phrase from string resources clickable in the same text view, and
        // each phrase opens its own link from the provider.
        TextViewUtil.initClickableText(
                textView,
                context.getString(StringIds.leverageBenefitsAndRisk),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(provider.getLeverageBenefitsAndRisk(),
                                context);
                    }
                });
        TextViewUtil.initClickableText(
                textView,
                context.getString(StringIds.leverageProfilesPerInstrument),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(provider.getLeverageProfilesPerInstrument(),
                                context);
                    }
                });
    }

    public static void openLink(String url, Context context) {
        // A URL that TextUtils treats as empty opens nothing, so an unconfigured link does nothing
        // when tapped.
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url)));
        }
    }
}
