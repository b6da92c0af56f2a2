package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The positions list's placeholder (positions_list_placeholder): the orders list's one with the
 * positions' texts.
 */
public class PositionsListPlaceholderBinding extends EmptyOrdersBinding {
    public PositionsListPlaceholderBinding(DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root, "empty_positions_title", "empty_positions_desc");
    }
}
