/*
 * Builds its rows in code rather than from layouts. onCreateViewHolder makes an empty vertical
 * LinearLayout, and onBindViewHolder refills it through addText from the section at that position,
 * wiring each entry's text to the click listener. All rows share one view type, so any row can be
 * recycled for any section.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.ArrayList;

/**
 * One row per section: its title, then one text per item.
 */
public class DiscoverAdvancedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<AdvancedStyleData> list;
    /**
     * Set after construction. The entry click handler calls it without a null check, so it must be
     * set before any entry is tapped.
     */
    private OnDiscoverAdvancedItemClickListener listener;

    public DiscoverAdvancedAdapter(Context context, ArrayList<AdvancedStyleData> list, boolean isMore) {
        this.context = context;
        this.list = list;
    }

    public void setOnDiscoverAdvancedItemClickListener(OnDiscoverAdvancedItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the texts of its previous section, so it is cleared before
        // refilling.
        row.removeAllViews();
        addText(row, list.get(position).getTitle(), 17);
        // getData must not be null; an empty list leaves a row with only the title.
        for (AdvancedStyleData.DataBean dataBean : list.get(position).getData()) {
            // The entry and its section index are captured at bind time; the listener gets the
            // entry as clickParam and the section as parentPosition.
            addText(row, dataBean.getText(), 15).setOnClickListener(v -> listener.onItemClick(dataBean, position));
        }
    }

    private TextView addText(LinearLayout row, String text, int sp) {
        TextView textView = new TextView(context);
        int padding = TMDensity.dipToPx(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(sp);
        textView.setText(text);
        row.addView(textView);
        return textView;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
