/*
 * Navigation list row that shows its action as an image button and adds a lock icon. The action
 * button shows the item's button resource as an image and runs the item's callback on click. A
 * visitor then decides the lock: fragmented items never show it, and any other item shows it only
 * when it has no button.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;

import app.resources.ViewIds;

public class ExtendedNavigationItemViewHolder extends SimpleNavigationItemViewHolder {

    private final View lock;

    public ExtendedNavigationItemViewHolder(Context context, View rootView, UIEventListener uiEventListener) {
        super(context, rootView, uiEventListener);
        lock = rootView.findViewById(ViewIds.lock);
    }

    @Override
    protected void updateButton(final NavigationItem<? super NavigationItemVisitor> item, View rawView) {
        // Unlike the parent, which casts to Button, this expects the action view in this row
        // layout to be an ImageButton.
        ImageButton view = (ImageButton) rawView;
        // A positive resource id means a button exists; zero or a negative id hides it.
        if (item.getButtonResourceId() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(item.getButtonResourceId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getButtonCallback().run();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDataFromObject(final NavigationItem<? super NavigationItemVisitor> item) {
        // The parent runs first and calls the overridden updateButton above, so the button is set
        // before the lock is decided.
        super.setDataFromObject(item);
        item.visitBy(new NavigationItemVisitor() {
            @Override
            public void visit(FragmentedNavigationItem item) {
                lock.setVisibility(View.GONE);
            }

            @Override
            public void visitDefault(NavigationItem item) {
                // Example: an item with button id 0 shows the lock; one with a positive id hides
                // it, since the button takes its place.
                if (item.getButtonResourceId() > 0) {
                    lock.setVisibility(View.GONE);
                } else {
                    lock.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
