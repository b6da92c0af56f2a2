// Stand-in for thoughtbot's expandable-recycler-view (see ExpandableGroup): the row of a group's
// item.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
