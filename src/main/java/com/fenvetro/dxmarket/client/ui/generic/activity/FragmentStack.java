package com.fenvetro.dxmarket.client.ui.generic.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;

import java.util.Stack;

/**
 * Fragment stack implementation.
 */
public class FragmentStack {
	
	/**
	 * Lets the owner attach itself as listener to each fragment before it enters the stack.
	 */
	public static interface FragmentListenerSetter {
		
		public GenericFragment listenTo(GenericFragment fragment);
		
	};
	
	private final int resourceId;

	/**
	 * Never empty after construction; the bottom entry is the default fragment.
	 */
	private final Stack<GenericFragment> fragments = new Stack<GenericFragment>();

	private final Class<? extends GenericFragment> defaultClass;

	private final FragmentManager fragmentManager;

	private final FragmentListenerSetter listenerSetter;

	public FragmentStack(
		final FragmentListenerSetter listenerSetter,
		final int resourceId,
		final Class<? extends GenericFragment> defaultClass,
		final FragmentManager fragmentManager, boolean useAnimations)
	{
		this.listenerSetter = listenerSetter;
		this.resourceId = resourceId;
		this.defaultClass = defaultClass;
		this.fragmentManager = fragmentManager;
		// Without animations the default fragment is only recorded in the stack; no transaction is
		// made for it.
		pushDefault(useAnimations);
	}

	/**
	 * peek throws EmptyStackException on an empty stack, which cannot happen after construction.
	 */
	public GenericFragment fragment() {
		return fragments.peek();
	}

	public boolean isDefault() {
		return (fragments.size() == 1);
	}

	/**
	 * Tries to pop a current fragment from the stack.
	 * If only one fragment is left returns <b>false</b> and
	 * does nothing.
	 * @return <b>true</b> if fragment was pop off.
	 */
	public boolean pop() {
		// The last fragment is never popped.
		if (fragments.size() == 1) return false;
		fragments.pop();
		fragmentManager
			.beginTransaction()
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
			.replace(resourceId, fragment())
			.commit();
		return true;
	}

	/**
	 * Pushes a fragment into the stack.
	 */
	public void push(final GenericFragment fragment) {
		fragmentManager
			.beginTransaction()
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
			.replace(resourceId, fragment)
			.commit();
		fragments.push(fragment);
	}

	/**
	 * Pushes a fragment into the stack. Uses a tag.
	 * @param fragment - a fragment for replace
	 * @param tag - a tag to search a fragment
	 */
	public void push(final GenericFragment fragment, final String tag) {
		fragmentManager
				.beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(resourceId, fragment, tag)
				.commit();
		fragments.push(fragment);
	}

	/**
	 * Pops fragments from the stack until the fragment with a defined tag is on top.
	 * @param tag - a tag to search a fragment
	 * @return <b>true</b> if a fragment with the tag was reached by popping;
	 * <b>false</b> if the stack holds only one fragment or the top one already has the tag
	 */
	public boolean pop(final String tag) {
		// Pops one fragment at a time, each with its own transaction, until the top has the tag.
		// If no fragment has it, popping stops at the bottom fragment.
		if ((fragments.size() == 1) || tag.equals(fragment().getTag())) {
			return false;
		}

		fragments.pop();
		final Fragment fragment = fragment();
		fragmentManager
				.beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(resourceId, fragment)
				.commit();

		// getTag may be null for fragments pushed without a tag.
		if (fragment.getTag() != null && fragment.getTag().equals(tag)) {
			return true;
		}

		return pop(tag);
	}
	
	private void pushDefault(boolean useAnimations) {
		try {
			if (useAnimations) {
				push(listenerSetter.listenTo(defaultClass.newInstance()));
			} else {
				fragments.push(listenerSetter.listenTo(defaultClass.newInstance()));
			}
		} catch (Exception e) {
			// Any failure of newInstance, such as no accessible no-arg constructor or a throwing
			// constructor, becomes an IllegalStateException.
			throw new IllegalStateException("No default constructor for " + defaultClass.getName() + " ;(", e);
		}
	}

	/**
	 * Returns the stack into the default state.
	 */
	public void returnToDefault() {
		while (pop());
		// If the bottom fragment is not of the default class, it is replaced by a new default
		// instance, shown through a transaction.
		if (!defaultClass.isInstance(fragment())) {
			fragments.pop();
			pushDefault(true);
		}
	}
	
}
