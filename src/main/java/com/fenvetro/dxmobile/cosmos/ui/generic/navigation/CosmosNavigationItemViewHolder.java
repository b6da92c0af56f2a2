/*
 * Binds one navigation row and keeps its expand arrow in step with two shared data holders. The
 * constructor registers the view holder as a listener on the categories navigation state holder
 * and the navigation items holder. setDataFromObject stores the bound item and runs a visitor
 * keyed on the item's type, which sets arrow visibility, padding and background. When a holder
 * reports a change, onEvent visits the stored item again and rotates the arrow if that item is now
 * expanded. The arrow's view tag marks a running rotation, so a rebind during the animation does
 * not snap it. onEvent expects an item already bound through setDataFromObject.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.generic.navigation.FragmentedNavigationItem;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmarket.client.ui.generic.navigation.SimpleNavigationItemViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.DefaultCosmosNavVisitor;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;

import app.binding.adapters.DataHolders;
import app.resources.ColorIds;
import resources.DimenIds;
import app.resources.ViewIds;

public class CosmosNavigationItemViewHolder extends SimpleNavigationItemViewHolder {
    private final View layout;
    private final View expandIcon;
    private final int subItemPadding;
    /**
     * onEvent visits this item on each holder change.
     */
    private NavigationItem<? super NavigationItemVisitor> item;

    public CosmosNavigationItemViewHolder(Context context, final View loadedLayout,
                                          UIEventListener eventListener) {
        super(context, loadedLayout, eventListener);
        layout = loadedLayout;
        expandIcon = loadedLayout.findViewById(ViewIds.expand_icon);
        subItemPadding = context.getResources().getDimensionPixelSize(DimenIds.sub_item_padding);
        DataHolders.Companion accessor = DataHolders.Companion;
        // From here on both holders deliver their DataHolderChangedEvent to onEvent.
        accessor.getCategoriesNavigationStateDataHolder(getApp()).addListener(this);
        accessor.getNavigationItemsDataHolder(getApp()).addListener(this);
    }

    /**
     * A non-null item plays the rotation forward from 0 to 90 degrees; null plays it reversed,
     * back to 0.
     */
    private void animateExpandIcon(final NavigationItem item) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                expandIcon,
                "rotation",
                0, 90
        ).setDuration(CosmosNavigationAdapter.EXPAND_ANIMATION_DURATION);

        if (item != null) {
            animator.start();
        } else {
            animator.reverse();
        }

        // The tag stays true while the rotation runs, and updateExpandIcon will not set a rotation
        // while it is present. The listener clears it on both end and cancel.
        expandIcon.setTag(true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                expandIcon.setTag(null);
            }

            @Override public void onAnimationCancel(Animator animation) {
                expandIcon.setTag(null);
            }
        });
    }

    /**
     * When no rotation is running, the arrow is set directly from the items holder: 90 degrees if
     * the item's id is expanded, otherwise 0.
     */
    private void updateExpandIcon(NavigationItem item) {
        expandIcon.setVisibility(View.VISIBLE);
        if (expandIcon.getTag() == null) {
            boolean rotated = DataHolders
                    .Companion.getNavigationItemsDataHolder(getApp())
                    .isExpandItem(item.getId());
            expandIcon.setRotation(rotated ? 90 : 0);
        }
    }

    private void updateExpandItemUI(NavigationItem item) {
        // From API 17 on, relative padding makes the indent follow layout direction; older
        // versions get a left padding. Sub-categories are indented by subItemPadding and other
        // items are not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            layout.findViewById(ViewIds.item_content)
                    .setPaddingRelative(item.isSubCategory() ? subItemPadding : 0, 0, 0, 0);
        else
            layout.findViewById(ViewIds.item_content)
                    .setPadding(item.isSubCategory() ? subItemPadding : 0, 0, 0, 0);

        // The theme attribute is resolved to a drawable id, with a separate attribute for
        // sub-categories.
        layout.setBackgroundResource(item.isSubCategory() ?
                CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.sub_category_background) :
                CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.category_background));
    }

    /**
     * Every DataHolderChangedEvent is consumed with true, whether or not an animation started;
     * other events go to the superclass.
     */
    @Override public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            //noinspection unchecked
            item.visitBy(new DefaultCosmosNavVisitor() {
                @Override public void visit(CategoryExpandableNavigationItem navItem) {
                    NavigationItem currentExpandItem = DataHolders.Companion
                            .getCategoriesNavigationStateDataHolder(getApp())
                            .getCategoriesExpandItem();
                    // This is a reference comparison, so only the row bound to the state holder's
                    // expanded item animates, and always forward because the argument is non-null.
                    if (navItem != currentExpandItem)
                        return;

                    animateExpandIcon(currentExpandItem);
                }

                @Override public void visit(ExpandableNavigationItem navItem) {
                    // Only items whose id is marked expanded rotate, forward to 90 degrees; other
                    // items are left as they are.
                    if (!DataHolders
                            .Companion.getNavigationItemsDataHolder(getApp())
                            .isExpandItem(navItem.getId()))
                        return;

                    animateExpandIcon(navItem);
                }
            });
            return true;
        }

        return super.onEvent(event);
    }

    @Override
    protected void updateButton(NavigationItem item, final View button) {
        final View finalButton = button;
        ImageButton imageButton = (ImageButton) button;

        // A positive resource id shows the button with that image and a click that runs the item's
        // callback. Zero or a negative id removes the button with GONE.
        if (item.getButtonResourceId() > 0) {
            finalButton.setVisibility(View.VISIBLE);
            imageButton.setImageResource(item.getButtonResourceId());
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    item.getButtonCallback().run();
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateItemStyle(NavigationItem<? super NavigationItemVisitor> item) {
        View mainView = layout.findViewById(ViewIds.item_content);
        if (mainView != null) {
            // A positive color resource id paints the content area; otherwise it becomes
            // transparent. Nothing happens when the layout has no item_content view.
            if (item.getBackgroundColor() > 0) {
                mainView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), item.getBackgroundColor()));
            } else {
                mainView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDataFromObject(NavigationItem<? super NavigationItemVisitor> item) {
        // The superclass binds first, then the item is kept for later events.
        super.setDataFromObject(item);
        this.item = item;

        // Expandable kinds sync the arrow and take the top-level category look. Category,
        // fragmented and other kinds hide the arrow with INVISIBLE, which keeps its space, and
        // take padding and background from isSubCategory.
        item.visitBy(new DefaultCosmosNavVisitor() {
            // Clears the indent and applies the plain category background.
            protected void resetLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    layout.findViewById(ViewIds.item_content)
                            .setPaddingRelative(0, 0, 0, 0);
                else
                    layout.findViewById(ViewIds.item_content)
                            .setPadding(0, 0, 0, 0);

                layout.setBackgroundResource(
                        CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.category_background));
            }

            @Override public void visit(CategoryNavigationItem item) {
                expandIcon.setVisibility(View.INVISIBLE);
                updateExpandItemUI(item);
            }

            @Override public void visitDefault(NavigationItem item) {
                expandIcon.setVisibility(View.INVISIBLE);
                // updateExpandItemUI sets padding and background again, so only isSubCategory
                // decides the final look.
                resetLayout();
                updateExpandItemUI(item);
            }

            @Override public void visit(CategoryExpandableNavigationItem item) {
                updateExpandIcon(item);
                resetLayout();
            }

            @Override public void visit(FragmentedNavigationItem item) {
                expandIcon.setVisibility(View.INVISIBLE);
                updateExpandItemUI(item);
            }

            @Override public void visit(ExpandableNavigationItem item) {
                updateExpandIcon(item);
                resetLayout();
            }
        });

        // This runs after the visitor, so a selected item's background replaces whatever the
        // visitor set.
        if (item.isSelected()) {
            layout.setBackgroundResource(
                    CosmosUtils.resolveIntResourceFromAttr(getContext(), ColorIds.selected_item_background));
        }
    }
}
