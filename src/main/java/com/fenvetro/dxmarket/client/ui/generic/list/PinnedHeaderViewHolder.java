package com.fenvetro.dxmarket.client.ui.generic.list;

import android.content.Context;
import android.view.View;

/** Fills the header a list shows above its items. */
public interface PinnedHeaderViewHolder {

    void init(Context context, View view);

    /** The alpha (0 to 255) the header is drawn with. */
    void setOpaque(int opaque);

    /** The item the header stands above. */
    void setSectionItem(Object item);
}
