package com.fenvetro.dxmobile.cosmos.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.clicktrades.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Which asset classes a leverage applies to: those whose largest allowed leverage is at least the
 * ratio (res/values/asset_classes.xml).
 */
public final class AssetClassesUtil {

    private AssetClassesUtil() {
    }

    /**
     * A list of the asset classes the leverage (ratio, e.g. 30 for "1:30") applies to.
     */
    public static ListAdapter prepareAdapter(int ratio, String leverageName, Context context) {
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.asset_classes_names);
        int[] maxRatios = resources.getIntArray(R.array.asset_classes_max_ratios);
        List<String> classes = new ArrayList<>();
        for (int i = 0; i < names.length && i < maxRatios.length; i++) {
            if (maxRatios[i] >= ratio) {
                classes.add(names[i]);
            }
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, classes);
    }
}
