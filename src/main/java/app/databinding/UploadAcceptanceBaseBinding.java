/*
 * Abstract binding for a document-acceptance card layout. The constructor receives the card,
 * guidelines, frames and text views, and stores the description, header, subtitle, title, icon and
 * root layout as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import bet.adapter.InstrumentItem;

public abstract class UploadAcceptanceBaseBinding extends ViewDataBinding {

    public final TextView descriptionView;
    public final TextView headerView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    protected InstrumentItem.Alert screenCallbacks;
    public final ConstraintLayout rootLayout;

    /**
     * Views are matched by parameter position, so callers must keep this order; for example the
     * third text view becomes titleView and the fourth becomes headerView.
     */
    protected UploadAcceptanceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionView, TextView subtitleView,
            TextView titleView, TextView headerView, ImageView iconView,
            Guideline startGuideline, CardView rootCard, FrameLayout contentFrame, FrameLayout loader, ConstraintLayout rootLayout,
            Guideline endGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
    }

}
