/*
 * Adapts a subclass-supplied array of titled items to a pager with SHIFT extra pages at each end
 * whose titles wrap round to the other end of the list, while every page is a blank invisible
 * view. With three items there are seven pages, titled by items 1, 2, 0, 1, 2, 0, 1.
 */
package com.fenvetro.dxmarket.client.ui.misc.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public abstract class AbstractSpinnerViewPagerAdapter<T> extends com.astuetz.viewpagertabs.a_2 {
	static final int SHIFT = 2;

	public AbstractSpinnerViewPagerAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return 2 * SHIFT + items().length;
	}

	@Override
	public String getTitle(int position) {
		int length = items().length;
		// Adding length before subtracting SHIFT keeps the value non-negative when length is at
		// least SHIFT; an empty array divides by zero.
		position = (position + length - SHIFT) % length;
		return items()[position].getTitle();
	}

	/**
	 * Indexes the items array directly, with no SHIFT offset.
	 */
	public T getValue(int i) {
		return items()[i].getValue();
	}

	@Override
	protected View instantiateItemImpl(View container, int position) {
		View tab = new View(getContext());
		tab.setBackgroundColor(Color.BLACK);
		tab.setVisibility(View.INVISIBLE);
		return tab;
	}

	protected abstract SlidingSpinnerItem<T>[] items();

	public interface SlidingSpinnerItem<T> {

		public String getTitle();

		public T getValue();

	}

}
