// Stand-in for the expandable RecyclerView adapter library (package "expandable", not served by any
// registry here): a RecyclerView adapter over expandable items (parents), each row a parent
// followed, while it is open, by its children. A click on a parent opens or closes it (closing
// the others unless several may be open) and is reported, a click on a child is reported with
// its parent's row.
package expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableAdapter<C, P extends ExpandableAdapter.ExpandableItem<C>,
        PVH extends ExpandableAdapter.ExpandableViewHolder, CVH extends ExpandableAdapter.ExpandedViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum Orientation { VERTICAL, HORIZONTAL }

    /** A parent row: its children, and whether it is open. */
    public abstract static class ExpandableItem<C> {
        private boolean open;

        public abstract List<C> getChildren();

        public boolean isOpen() {
            return open;
        }

        void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public ExpandableViewHolder(View view) {
            super(view);
        }

        public View getView() {
            return itemView;
        }
    }

    public static class ExpandedViewHolder extends RecyclerView.ViewHolder {
        public ExpandedViewHolder(View view) {
            super(view);
        }

        public View getView() {
            return itemView;
        }
    }

    private static final int PARENT_TYPE = 0;
    private static final int CHILD_TYPE = 1;

    private final List<P> parents;
    private final Orientation orientation;
    /** The holder each parent was last bound to, handed on with a click on one of its children. */
    private final Map<P, PVH> parentHolders = new IdentityHashMap<>();

    public ExpandableAdapter(ArrayList<P> items, Orientation orientation) {
        this.parents = items;
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /** Replaces the parents (all closed). */
    public void setItems(List<P> items) {
        parents.clear();
        parents.addAll(items);
        notifyDataSetChanged();
    }

    /** The rows as shown: each parent followed by its children while it is open. */
    public List<Object> getItems() {
        List<Object> rows = new ArrayList<>();
        for (P parent : parents) {
            rows.add(parent);
            if (parent.isOpen()) {
                rows.addAll(parent.getChildren());
            }
        }
        return rows;
    }

    private P parentOfRow(int position) {
        int row = 0;
        for (P parent : parents) {
            int size = 1 + (parent.isOpen() ? parent.getChildren().size() : 0);
            if (position < row + size) {
                return parent;
            }
            row += size;
        }
        throw new IndexOutOfBoundsException("No row " + position);
    }

    private boolean isChildRow(int position) {
        return getItems().get(position) != parentOfRow(position);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return isChildRow(position) ? CHILD_TYPE : PARENT_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type was given to a row; that row says whether it is a parent or a child.
        List<Object> rows = getItems();
        for (int i = 0; i < rows.size(); i++) {
            if (getItemViewType(i) == viewType) {
                return isChildRow(i) ? createChildViewHolder(parent, viewType) : createParentViewHolder(parent, viewType);
            }
        }
        return createParentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        P parent = parentOfRow(position);
        if (isChildRow(position)) {
            C child = (C) getItems().get(position);
            CVH childHolder = (CVH) holder;
            bindChildViewHolder(childHolder, child, parent, position);
            holder.itemView.setOnClickListener(v -> onChildClicked(parentHolders.get(parent), childHolder, child, parent));
        } else {
            PVH parentHolder = (PVH) holder;
            parentHolders.put(parent, parentHolder);
            bindParentViewHolder(parentHolder, parent, position);
            holder.itemView.setOnClickListener(v -> toggle(parentHolder, parent));
        }
    }

    private void toggle(PVH holder, P parent) {
        boolean open = !parent.isOpen();
        if (open && !allowsMultipleExpansion()) {
            for (P other : parents) {
                other.setOpen(false);
            }
        }
        parent.setOpen(open);
        onParentClicked(holder, parent);
        notifyDataSetChanged();
    }

    /** Whether several parents may be open at the same time. */
    public boolean allowsMultipleExpansion() {
        return false;
    }

    public abstract PVH createParentViewHolder(ViewGroup parent, int viewType);

    public abstract CVH createChildViewHolder(ViewGroup child, int viewType);

    public abstract void bindParentViewHolder(PVH parentViewHolder, P expandableType, int position);

    public abstract void bindChildViewHolder(CVH childViewHolder, C expandedType, P expandableType, int flatPosition);

    public abstract void onParentClicked(PVH expandableViewHolder, P expandableType);

    public abstract void onChildClicked(PVH expandableViewHolder, CVH expandedViewHolder, C expandedType, P expandableType);
}
