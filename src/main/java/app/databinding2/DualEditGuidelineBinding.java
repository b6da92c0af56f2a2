/*
 * Turns a layout resource with a ConstraintLayout root into typed references for two text-watching
 * edit fields and an input layout. inflate builds the tree, then bind looks up five required
 * descendants in order and throws naming the first absent one. Only the root and three of the
 * found views are stored, and they are final, so a binding always reflects the tree it was built
 * from.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.gartevan.dynamicregistration.components.uiViews.SingleTextWatcherEditText;

import res.IdRes;
import res.LayoutRes;

public final class DualEditGuidelineBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final SingleTextWatcherEditText primaryInput;
	@NonNull
	public final SingleTextWatcherEditText secondaryInput;
	@NonNull
	public final TextInputLayout inputLayout;
	
	/**
	 * Private, so instances exist only after bind has found every required view.
	 */
	private DualEditGuidelineBinding(@NonNull ConstraintLayout rootView,
									 @NonNull TextInputLayout topInputLayout,
									 @NonNull SingleTextWatcherEditText primaryInput,
									 @NonNull SingleTextWatcherEditText secondaryInput,
									 @NonNull Guideline guideline,
									 @NonNull TextInputLayout inputLayout) {
		this.rootView = rootView;
		this.primaryInput = primaryInput;
		this.secondaryInput = secondaryInput;
		this.inputLayout = inputLayout;
	}
	
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static DualEditGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
												   boolean attachToParent) {
		// The parent is given only for layout params, since attaching is false here; the explicit
		// addView below means parent must not be null when attachToParent is true.
		View root = inflater.inflate(LayoutRes.dualEditGuideline, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static DualEditGuidelineBinding bind(@NonNull View rootView) {
		// id holds the view being looked up, so a missing one can be named in the error.
		int id;
		// A null result at any step jumps past the return to the error path, so later lookups are
		// skipped once one view is missing.
		missingId:
		{
			id = IdRes.topInputLayout;
			TextInputLayout topInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (topInputLayout == null) {
				break missingId;
			}
			
			id = IdRes.primaryInput;
			SingleTextWatcherEditText primaryInput = ViewBindings.findChildViewById(rootView, id);
			if (primaryInput == null) {
				break missingId;
			}
			
			id = IdRes.secondaryInput;
			SingleTextWatcherEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
			if (secondaryInput == null) {
				break missingId;
			}
			
			id = IdRes.guideline;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}
			
			// The stored inputLayout comes from the secondaryInputLayout id.
			id = IdRes.secondaryInputLayout;
			TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
			if (inputLayout == null) {
				break missingId;
			}
			
			// A root that is not a ConstraintLayout fails this cast with ClassCastException.
			return new DualEditGuidelineBinding((ConstraintLayout) rootView, topInputLayout, primaryInput, secondaryInput, guideline, inputLayout);
		}
		// If topInputLayout is present but primaryInput is not, id still holds primaryInput's id
		// here, so the message ends in that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: "
				.concat(missingId));
	}
}
