/*
 * Supplies one fragment per tab title to the accounts ViewPager, so the page count always equals
 * the number of titles. Position 0 is always the accounts list and position 2 is create-account.
 * Position 1 is funds transfer when there are three titles; with two titles the enabled flag
 * chooses between transfer and create. Each fragment is marked to use the activity as its listener
 * before it is returned.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;

public class ManageAccountsPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitles;
    private boolean enabledFundsTransferTab;

    public ManageAccountsPagerAdapter(@NonNull FragmentManager fm, boolean enabledFundsTransferTab,
                                      String... tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
        this.enabledFundsTransferTab = enabledFundsTransferTab;
    }

    /**
     * Marks the fragment to use the activity as its listener before the pager adds it.
     */
    private Fragment getFragmentWithSubscription(GenericFragment genericFragment) {
        genericFragment.setActivityAsListener(true);
        return genericFragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getFragmentWithSubscription(new ManageAccountsFragment());
            case 1:
                // With three titles, create is last, so position 1 is transfer. With two titles
                // the flag decides: [accounts, transfer] with the flag true gives transfer, and
                // [accounts, create] with the flag false gives create.
                if (tabTitles.length == 3) {
                    return getFragmentWithSubscription(new ManageAccountsFundsTransferFragment());
                } else {
                    if (enabledFundsTransferTab) {
                        return getFragmentWithSubscription(new ManageAccountsFundsTransferFragment());
                    } else {
                        return getFragmentWithSubscription(new ManageAccountsCreateAccountFragment());
                    }
                }
            case 2:
                return getFragmentWithSubscription(new ManageAccountsCreateAccountFragment());
            default:
                // Positions past 2 give null; the holder builds at most three titles.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title. The array access throws
        // ArrayIndexOutOfBoundsException, a subclass of the exception caught here.
        try {
            return tabTitles[position];
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the adapter hands no fragment states to the pager for saving.
        return null;
    }
}
