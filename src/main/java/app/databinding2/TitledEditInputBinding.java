/*
 * Turns a layout resource with a ConstraintLayout root into typed references for a text label, a
 * text-watching edit field and its input layout. inflate inflates and calls bind, which requires
 * all three views in the order label, text input, input layout, and throws naming the first one
 * not found.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.gartevan.dynamicregistration.components.uiViews.SingleTextWatcherEditText;

import res.IdRes;
import res.LayoutRes;

public final class TitledEditInputBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final TextView label;
	@NonNull
	public final SingleTextWatcherEditText textInput;
	@NonNull
	public final TextInputLayout inputLayout;
	
	private TitledEditInputBinding(@NonNull ConstraintLayout rootView,
								   @NonNull TextView label,
								   @NonNull SingleTextWatcherEditText textInput,
								   @NonNull TextInputLayout inputLayout) {
		this.rootView = rootView;
		this.label = label;
		this.textInput = textInput;
		this.inputLayout = inputLayout;
	}
	
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static TitledEditInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
												 boolean attachToParent) {
		// With attach false, parent only supplies layout params; addView below attaches on request
		// and needs parent to be non-null.
		View root = inflater.inflate(LayoutRes.titledEditInput, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static TitledEditInputBinding bind(@NonNull View rootView) {
		// id holds the view being looked up, so a missing one can be named in the error.
		int id;
		// Breaking out of this block skips the return and reaches the throw with id left at the
		// missing view.
		missingId:
		{
			id = IdRes.label;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}
			
			// The text input is looked up under the titledTextInput id, not under textInput.
			id = IdRes.titledTextInput;
			SingleTextWatcherEditText textInput = ViewBindings.findChildViewById(rootView, id);
			if (textInput == null) {
				break missingId;
			}
			
			id = IdRes.inputLayout;
			TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
			if (inputLayout == null) {
				break missingId;
			}
			
			// A root that is not a ConstraintLayout throws ClassCastException at this cast.
			return new TitledEditInputBinding((ConstraintLayout) rootView, label, textInput, inputLayout);
		}
		// The failing id is resolved to its full resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: "
				.concat(missingId));
	}
}
