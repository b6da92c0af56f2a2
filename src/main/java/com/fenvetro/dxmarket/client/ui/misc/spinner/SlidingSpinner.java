/*
 * Stacks a tab strip and a pager in the same area to form a horizontal spinner whose padded,
 * wrap-around pages come from an AbstractSpinnerViewPagerAdapter. setAdapterFactory must run
 * before taps or page changes, because it creates the adapter that both read, links tabs and
 * pager, and moves to the adapter's start position. Public item indices are logical and are
 * shifted by SHIFT to and from pager positions. A single tap opens a popup list of all items, and
 * an inner listener jumps off padding pages when scrolling settles, then forwards events to an
 * optional external listener.
 */
package com.fenvetro.dxmarket.client.ui.misc.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpagertabs.ViewPagerTabs;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ics.IcsListPopupWindow;
import com.fenvetro.dxmarket.client.ui.misc.spinner.AbstractSpinnerViewPagerAdapter.SlidingSpinnerItem;

import java.util.Arrays;
import java.util.List;

public class SlidingSpinner extends ViewGroup {

	private ViewPager pager;
	private ViewPagerTabs tabs;

	private AbstractSpinnerViewPagerAdapter<?> adapter;
	/**
	 * Optional external listener; it only gets events relayed by the inner listener attached to
	 * the tabs.
	 */
	private ViewPager.OnPageChangeListener additionalListener;
	private OnPageChangeListenerImpl listener = new OnPageChangeListenerImpl();

	private GestureDetector detector;

	public SlidingSpinner(final Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new ViewPagerTabs(context, attrs);
		tabs.setDisableOnTouch(true);
		pager = new ViewPager(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				final IcsListPopupWindow window = new IcsListPopupWindow(context);
				window.setAnchorView(tabs);
				window.setBackgroundDrawable(context.getResources().getDrawable(
						getApp().getVendorFactory().getSpinnerPopupDrawableId()));
				window.setModal(true);
				// With tabs 300 px wide and 48 px high, the popup moves 12 px up and 50 px right
				// and is 200 px wide, centred under the tabs.
				window.setVerticalOffset(-(int) (tabs.getHeight() / 4f));
				int delta = tabs.getWidth() / 3;
				window.setHorizontalOffset(delta / 2);
				window.setContentWidth(delta * 2);
				window.setPromptPosition(0);
				window.setAdapter(new PopupAdapter(context, Arrays.asList(adapter.items())));
				window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setCurrentItem(position);
						window.dismiss();
					}
				});
				window.show();
				return true;
			}
		});
		addView(tabs);
		addView(pager);
	}

	private DXMarketApplication getApp() {
		return (DXMarketApplication) getContext().getApplicationContext();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When disabled, every touch is consumed here, so neither the gesture detector nor the
		// children see it.
		if (!isEnabled())
			return true;
		// The detector sees each event first so a confirmed single tap can open the popup, while
		// dispatch still continues to the children.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public int getCurrentItem() {
		// Pager position 2 maps to item 0; on a padding page the result falls outside the items
		// range.
		return pager.getCurrentItem() - AbstractSpinnerViewPagerAdapter.SHIFT;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !isEnabled();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Both children fill the same top-left rectangle at the tabs' measured size; the pager,
		// added last, sits on top, but its pages are invisible.
		tabs.layout(0, 0, tabs.getMeasuredWidth(), tabs.getMeasuredHeight());
		pager.layout(0, 0, tabs.getMeasuredWidth(), tabs.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (tabs.isLayoutRequested()) {
			tabs.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (pager.isLayoutRequested()) {
			// Adding the mode constant to a pixel size forms an exact measure spec, sizing the
			// pager to the tabs; each child is re-measured only when it has requested layout.
			pager.measure(MeasureSpec.EXACTLY + tabs.getMeasuredWidth(), MeasureSpec.EXACTLY + tabs.getMeasuredHeight());
		}
		setMeasuredDimension(tabs.getMeasuredWidth(), tabs.getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return true;
		return super.onTouchEvent(event);
	}

	public void setAdapterFactory(SpinnerAdapterFactory<?> factory) {
		pager.setAdapter(adapter = factory.newAdapter(getContext()));
		tabs.setViewPager(pager);
		tabs.setAdditionalListener(listener);
		setCurrentItem(adapter.getStartPosition());
	}

	public void setCurrentItem(int item) {
		// Adding SHIFT turns a logical index into a pager position, so item 0 lands on the first
		// real page.
		pager.setCurrentItem(item + AbstractSpinnerViewPagerAdapter.SHIFT);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pager.setEnabled(enabled);
		tabs.setEnabled(enabled);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.additionalListener = listener;
	}

	public static interface SpinnerAdapterFactory<T> {
		AbstractSpinnerViewPagerAdapter<T> newAdapter(Context context);
	}

	private static class PopupAdapter extends PopupListAdapter<SlidingSpinnerItem<?>> {
		public PopupAdapter(Context context, List<? extends SlidingSpinnerItem<?>> objects) {
			super(context, objects);
		}

		@Override
		protected String getItemTitle(SlidingSpinnerItem<?> object) {
			return object.getTitle();
		}
	}

	private class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			int pos = pager.getCurrentItem();
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// With three items the pager has seven pages, maxPos is 4 and count is 3; settling
				// on page 1 jumps to page 4 and page 5 to page 2, each showing the same title,
				// with no animation.
				final int maxPos = adapter.getCount() - AbstractSpinnerViewPagerAdapter.SHIFT - 1;
				final int count = maxPos - AbstractSpinnerViewPagerAdapter.SHIFT + 1;
				if (pos < AbstractSpinnerViewPagerAdapter.SHIFT) {
					pager.setCurrentItem(pos + count, false);
				} else if (pos > maxPos) {
					pager.setCurrentItem(pos - count, false);
				}
			} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				// Once a drag starts, parents are asked not to intercept, so a scrolling container
				// does not take over the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (SlidingSpinner.this.additionalListener != null) {
				SlidingSpinner.this.additionalListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (SlidingSpinner.this.additionalListener != null) {
				SlidingSpinner.this.additionalListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			final int maxPos = adapter.getCount() - AbstractSpinnerViewPagerAdapter.SHIFT - 1;
			// Selections of padding pages are not forwarded; other positions pass on as raw pager
			// positions.
			if (position < AbstractSpinnerViewPagerAdapter.SHIFT || position > maxPos) {
				return;
			}
			if (SlidingSpinner.this.additionalListener != null) {
				SlidingSpinner.this.additionalListener.onPageSelected(position);
			}
		}
	}

}
