package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import feeds.news.NewsViewModel;

/**
 * Base for the news list layout (fragment_news): a recycler view shown once the news view model
 * stops loading.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  protected NewsViewModel viewModel;

  protected RecyclerBindingBase(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItemState(@Nullable NewsViewModel itemState);
}
