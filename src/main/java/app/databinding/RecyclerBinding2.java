/*
 * Abstract binding exposing one RecyclerView and a protected CategoriesViewModel that subclasses
 * store through setItems.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.categories2.CategoriesViewModel;

public abstract class RecyclerBinding2 extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * This stays null until a subclass's setItems stores a model.
   */
  protected CategoriesViewModel items;

  protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(CategoriesViewModel items);
}
