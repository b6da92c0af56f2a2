/*
 * Wraps a layout whose root is itself a RecyclerView and exposes that one view as both getRoot()
 * and recyclerView. It has no dirty-flag or variable handling.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

public final class RecyclerBinding {
  private final RecyclerView root;

  public final RecyclerView recyclerView;

  private RecyclerBinding(RecyclerView root, RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  public RecyclerView getRoot() {
    return root;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent's layout params apply, then adds the view by hand; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a RecyclerView; any other view throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new RecyclerBinding((RecyclerView) rootView, recyclerView);
  }
}
