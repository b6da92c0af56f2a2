package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

/**
 * A parent row of the menu: the item's icon and title in a row, with an arrow that turns while the
 * row's children are open.
 */
public abstract class ImagePanelBindingBase extends ViewDataBinding {
  public final ImageView arrow;

  public final ImageView icon;

  public final TextView title;

  public final LinearLayout layout;

  protected ImagePanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView icon, TextView title, LinearLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.icon = icon;
    this.title = title;
    this.layout = layout;
  }

  public static ImagePanelBindingBase inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.menu_parent_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
