/*
 * Hosts a pager with one page per quiz view: every page but the last shows a question, and the
 * last shows the quiz status. The adapter inflates each page's layout and attaches a page holder
 * as the view's tag, with both chosen by the same last-index test. The holder listens to the data
 * holder and moves the pager and the activity title whenever the quiz page number property
 * changes.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.misc.StaticViewPager;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.resources.ViewIds;
import app.resources.ResourceIds;

/**
 * Holds view pager with quiz field
 */
public class QuizViewPagerHolder extends SimpleViewHolder {

    private final StaticViewPager viewPager;

    private PagerAdapterImpl pagerAdapter;

    /**
     * Kept so the page holders built by the adapter report to the same listener as this holder.
     */
    private final UIEventListener listener;

    public QuizViewPagerHolder(Context context, View container, UIEventListener listener) {
        super(context, container, listener);
        viewPager = (StaticViewPager) container.findViewById(ViewIds.quizViewPager);
        this.listener = listener;
        getDataHolder().addListener(this);

        initPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the views count, so no built page is destroyed while paging and the
        // holders are not recreated between steps.
        viewPager.setOffscreenPageLimit(getDataHolder().getViewsCount());

    }

    private void initPagerAdapter() {
        pagerAdapter = new PagerAdapterImpl() {
            @Override
            public GenericViewHolder getCurrentHolder(View[] views, int index) {
                if (index == getCount() - 1) {
                    return new QuizStatusViewHolder(getContext(), views[index], listener, index);
                } else {
                    return new QuizPageViewHolder(getContext(), views[index], listener, index);
                }
            }
        };
    }

    public QuizDataHolder getDataHolder() {
        return getDataHolder(QuizDataHolder.class);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            if ("quiz_page_number_property".equals(((DataHolderChangedEvent) event).getDataName())) {
                final int quizStep = getDataHolder().getQuizStep();
                // Steps at or past the views count are ignored, which leaves the pager and the
                // title unchanged.
                if (quizStep >= getDataHolder().getViewsCount()) {
                    return false;
                }
                viewPager.setCurrentItem(quizStep);
                getPerformer().fireEvent(new UpdateActivityTitleEvent(this, getDataHolder().getStepTitle()));
            }
        }
        return false;
    }

    protected abstract class PagerAdapterImpl extends PagerAdapter {

        /**
         * Sized once from the views count when the adapter is created, while getCount reads the
         * count live, so positions are valid only up to the count read at construction.
         */
        private final View[] views = new View[getDataHolder().getViewsCount()];
        private final LayoutInflater inflater;

        public PagerAdapterImpl() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public int getCount() {
            return getDataHolder().getViewsCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the views array keeps it until that position is instantiated
            // again.
            container.removeView((View) object);
        }

        public View getView(int position) {
            return views[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int layoutId;

            // The layout choice must match the test in getCurrentHolder, since each holder looks
            // up its views in the layout it is given.
            if (position == getCount() - 1) {
                layoutId = ResourceIds.quizStatusPage;
            } else {
                layoutId = ResourceIds.quizPage;
            }

            views[position] = inflater.inflate(layoutId, null);

            // The holder is created before the view is added to the container and is stored as the
            // tag, so it stays referenced together with its page.
            views[position].setTag(getCurrentHolder(views, position));
            container.addView(views[position]);
            return views[position];
        }

        /**
         * Implementations return the holder for views[index]; the array is passed so the holder
         * receives the freshly inflated page.
         */
        public abstract GenericViewHolder getCurrentHolder(View[] views, int index);
    }

}
