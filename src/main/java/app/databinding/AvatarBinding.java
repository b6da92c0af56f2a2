/*
 * Abstract data binding for an avatar layout that keeps public references to the avatar image, its
 * frame, a badge image and a name label; a concrete subclass supplies these views from the
 * inflated layout through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AvatarBinding extends ViewDataBinding {
    public final ImageView avatarView;
    public final FrameLayout frame;
    public final ImageView badgeView;
    public final TextView nameView;
    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , ImageView avatarView
        , FrameLayout frame
        , ImageView badgeView
        , TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.frame = frame;
        this.badgeView = badgeView;
        this.nameView = nameView;
    }
}
