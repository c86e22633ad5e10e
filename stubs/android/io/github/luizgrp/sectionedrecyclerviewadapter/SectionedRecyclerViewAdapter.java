// Small stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which can't be had here.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Lists its sections one after another. Each section added gets its own block of VIEW_TYPE_QTY
 * view types (never reused, so recycled holders of a removed section are not handed to another);
 * within a block, VIEW_TYPE_HEADER is the header's and VIEW_TYPE_ITEM_LOADED the items'.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 6;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final Map<Section, Integer> firstViewTypes = new IdentityHashMap<>();
    private final Map<Integer, Section> sectionsByViewType = new HashMap<>();
    private int nextViewType = 0;

    /** Adds section after the others and answers the tag it is kept under. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        firstViewTypes.put(section, nextViewType);
        sectionsByViewType.put(nextViewType, section);
        nextViewType += VIEW_TYPE_QTY;
        return tag;
    }

    public void removeAllSections() {
        sections.clear();
        firstViewTypes.clear();
        sectionsByViewType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) count += section.getSectionItemsTotal();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] offset = new int[1];
        Section section = sectionAt(position, offset);
        int type = section.hasHeader() && offset[0] == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
        return firstViewTypes.get(section) + type;
    }

    /** The view type at position within its section: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByViewType.get(viewType - viewType % VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] offset = new int[1];
        Section section = sectionAt(position, offset);
        if (!section.hasHeader()) section.onBindItemViewHolder(holder, offset[0]);
        else if (offset[0] == 0) section.onBindHeaderViewHolder(holder);
        else section.onBindItemViewHolder(holder, offset[0] - 1);
    }

    /** The section holding position; offset[0] gets position's place within it. */
    private Section sectionAt(int position, int[] offset) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position >= start && position < start + total) {
                offset[0] = position - start;
                return section;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
