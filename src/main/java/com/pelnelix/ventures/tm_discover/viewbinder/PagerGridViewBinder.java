/*
 * Rebuilds the whole grid on every bind. The holder's root LinearLayout is emptied, then one row
 * is added for each group of cols services, with every cell taking an equal weight.
 * TextBinder.Holder is reused here as a plain holder around that LinearLayout.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A banner plate: the names of its first rows x cols services, cols per row.
 */
public class PagerGridViewBinder extends ItemViewBinder<Plates.Plate, TextBinder.Holder> {

    private final int rows;
    private final int cols;

    public PagerGridViewBinder(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @NonNull
    @Override
    protected TextBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflated root must be a LinearLayout, because onBindViewHolder casts itemView to
        // one.
        return new TextBinder.Holder(inflater.inflate(R.layout.tm_discover_grid_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TextBinder.Holder holder, @NonNull Plates.Plate plate) {
        final LinearLayout grid = (LinearLayout) holder.itemView;
        final LayoutInflater inflater = LayoutInflater.from(grid.getContext());
        // A recycled holder still carries the previous plate's rows, so they are removed first.
        grid.removeAllViews();
        // With 7 services, rows 2 and cols 3, count is 6 and the seventh is dropped. A null list
        // gives 0 and an empty grid.
        final int count = plate.serviceLists != null ? Math.min(plate.serviceLists.size(), rows * cols) : 0;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at indices 0, cols, 2*cols and so on. With cols 3, cells 0 to 2
            // fill the first row, so row is set before any cell is added. If cols is 0, count is 0
            // and the loop never runs.
            if (i % cols == 0) {
                row = new LinearLayout(grid.getContext());
                // The weight sum equals cols and each cell has weight 1. A short last row
                // therefore keeps cells at 1/cols width instead of stretching: with 5 of 6 cells,
                // the second row has two cells each a third wide.
                row.setWeightSum(cols);
                grid.addView(row);
            }
            // The cell is inflated against row only for its layout params type and is not attached
            // yet; the explicit params below replace them.
            final TextView cell = (TextView) inflater.inflate(R.layout.tm_discover_text_item, row, false);
            cell.setText(plate.serviceLists.get(i).serviceName);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
