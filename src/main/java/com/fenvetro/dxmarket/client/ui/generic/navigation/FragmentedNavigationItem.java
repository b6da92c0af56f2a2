package com.fenvetro.dxmarket.client.ui.generic.navigation;

import androidx.fragment.app.Fragment;

import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActivityHelper;
import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;

/** A navigation entry that opens a fragment of the class, on the back stack under its id. */
public class FragmentedNavigationItem extends NavigationItem<NavigationItemVisitor> {

    private final Class<? extends Fragment> fragmentClass;

    public FragmentedNavigationItem(String id, int iconId, int textId, Class<? extends Fragment> fragmentClass) {
        super(id, iconId, textId, null, -1, null);
        this.fragmentClass = fragmentClass;
    }

    @Override
    public void visitBy(NavigationItemVisitor visitor) {
        visitor.visit(this);
    }

    /** The back stack name of the fragment. */
    public String getTag() {
        return getId();
    }

    public Fragment newDefaultFragment() {
        try {
            return fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    /** Sets the fragment up before it is opened; nothing to set by default. */
    public void prepareFragment(Fragment fragment, AbstractActivityHelper<?> activityHelper) {
    }
}
