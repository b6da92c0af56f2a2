package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.CosmosTabViewHolder;

import java.util.List;

/**
 * The pages of the withdrawal-methods screen, one per tab in the given order; each page is the
 * tab's own view.
 */
class ManageWithdrawalPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<CosmosTabViewHolder> tabs;

    /**
     * The owner is the screen the tabs belong to; the tabs already hold what they need of it.
     */
    ManageWithdrawalPagerAdapter(DataHolderAware owner, Context context, List<CosmosTabViewHolder> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * The position of the tab marked as default, else 0.
     */
    int getStartPosition() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isDefault()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = tabs.get(position).createView(container);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs.get(position).getTitleId());
    }
}
