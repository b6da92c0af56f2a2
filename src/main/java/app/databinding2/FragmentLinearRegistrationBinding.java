/*
 * Finds a registration step's three views in an inflated layout and wraps them together with the
 * root scroll view. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, then calls bind. bind looks each view up in turn and either returns the binding or
 * throws an exception naming the first missing ID.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutRes;

/**
 * Holds the views of one linear registration step: the header image, the step title and the
 * container the step's fields are added to; every field is non-null after construction.
 */
public final class FragmentLinearRegistrationBinding {
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final ImageView headerImage;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final LinearLayout contentRoot;

	private FragmentLinearRegistrationBinding(@NonNull ScrollView rootView,
											  @NonNull ImageView headerImage,
											  @NonNull TextView titleText,
											  @NonNull LinearLayout contentRoot) {
		this.rootView = rootView;
		this.headerImage = headerImage;
		this.titleText = titleText;
		this.contentRoot = contentRoot;
	}

	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentLinearRegistrationBinding inflate(@NonNull LayoutInflater inflater,
															@Nullable ViewGroup parent,
															boolean attachToParent) {
		// Inflating with attach set to false makes the returned view the layout root, which bind
		// casts to ScrollView; when attachToParent is true the parent must be non-null, because
		// addView is called on it.
		View root = inflater.inflate(LayoutRes.fragmentLinearRegistration, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentLinearRegistrationBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup so that after a break it holds the ID of the view not
		// found; if titleText is missing, id is IdRes.titleText and the message names it. The
		// block's only normal exit is the return.
		missingId:
		{
			id = IdRes.headerImage;
			ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
			if (headerImage == null) {
				break missingId;
			}

			id = IdRes.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = IdRes.contentRoot;
			LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
			if (contentRoot == null) {
				break missingId;
			}

			return new FragmentLinearRegistrationBinding((ScrollView) rootView, headerImage, titleText, contentRoot);
		}
		// Reached only through a break; getResourceName turns the numeric ID into its resource
		// name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
