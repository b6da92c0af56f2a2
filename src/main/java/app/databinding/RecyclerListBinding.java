/*
 * Abstract binding exposing one RecyclerView and a protected SearchViewModel. ListProgressBinding
 * extends it, stores the model in setItems and reads its searching flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.search.SearchViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * This stays null until setItems runs.
   */
  protected SearchViewModel items;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(SearchViewModel items);
}
