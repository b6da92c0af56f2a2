package com.fenvetro.dxmarket.client.ui.generic.details.keyvalue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a KeyValueLayout: a title (a string resource, or literal text when the id is -1), the
 * key it is found by, and a value view showing values of type T.
 */
public interface KeyValueViewModel<T> {

    String getKey();

    String getTitle();

    int getTitleResId();

    void initTitle(TextView view);

    void initTitleIcon(ImageView view);

    void updateTitle(CharSequence value);

    /**
     * Creates the value view of the row.
     */
    View initView(Context context);

    void updateValue(T value);
}
