/*
 * Abstract binding for a header with a title, an icon and a subtitle, configured through title and
 * subtitle text, a back-button flag and a standalone auth view model, each stored by a subclass
 * setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel;

public abstract class UnauthorizedHeaderBinding extends ViewDataBinding {
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    protected String titleText;
    protected String subtitleText;
    /**
     * Boxed Boolean, so it stays null until setShowBack is called.
     */
    protected Boolean showBack;
    protected StandaloneViewModel viewModel;
    protected UnauthorizedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView iconView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
    public abstract void setTitleText(String titleText);
    public abstract void setSubtitleText(String subtitleText);
    public abstract void setShowBack(Boolean showBack);
    public abstract void setViewModel(StandaloneViewModel viewModel);
}
