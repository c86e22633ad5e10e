// Small stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which can't be had here.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A run of rows in a SectionedRecyclerViewAdapter: a header when its parameters give one, then its items. */
public abstract class Section {
    final int itemResourceId;
    final Integer headerResourceId;

    public Section(SectionParameters parameters) {
        if (parameters.itemResourceId == null) throw new IllegalArgumentException("itemResourceId is required");
        itemResourceId = parameters.itemResourceId;
        headerResourceId = parameters.headerResourceId;
    }

    /** The number of items, not counting the header. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts from the section's first item, the header left out. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("a Section with a headerResourceId must override getHeaderViewHolder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {}

    final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Rows the section takes in the adapter: its items and its header. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }
}
