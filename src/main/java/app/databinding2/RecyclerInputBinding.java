/*
 * Turns a layout resource with a ConstraintLayout root into typed references for a RecyclerView
 * and an input layout. inflate builds the tree and calls bind, which requires both views, checks
 * the list first, and throws naming the first id it cannot find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import res.IdRes;
import res.LayoutRes;

public final class RecyclerInputBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TextInputLayout inputLayout;
	
	private RecyclerInputBinding(@NonNull ConstraintLayout rootView,
								 @NonNull RecyclerView recyclerView,
								 @NonNull TextInputLayout inputLayout) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.inputLayout = inputLayout;
	}
	
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static RecyclerInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
											   boolean attachToParent) {
		// Inflating against parent with attach false gives the root layout params from parent;
		// attaching is done below and then needs parent to be non-null.
		View root = inflater.inflate(LayoutRes.recyclerInput, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static RecyclerInputBinding bind(@NonNull View rootView) {
		// id holds the view being looked up, so a missing one can be named in the error.
		int id;
		// Any null lookup breaks to the throw, skipping the return.
		missingId:
		{
			id = IdRes.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}
			
			// The stored inputLayout is found under the recyclerInputLayout id.
			id = IdRes.recyclerInputLayout;
			TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
			if (inputLayout == null) {
				break missingId;
			}
			
			// A root that is not a ConstraintLayout throws ClassCastException here.
			return new RecyclerInputBinding((ConstraintLayout) rootView, recyclerView, inputLayout);
		}
		// The id of the missing view is resolved to its package:type/entry name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: "
				.concat(missingId));
	}
}
