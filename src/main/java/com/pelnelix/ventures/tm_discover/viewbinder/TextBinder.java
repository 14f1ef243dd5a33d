/*
 * Base for the discovery list's single-TextView rows. The subclass supplies textOf, while bold and
 * gravity are fixed per binder at construction. Both are applied once when the holder is created,
 * not on bind, so a recycled view keeps them and binding only sets the text.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_discover.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows one text of its item in the shared one-TextView layout; titles in bold.
 */
abstract class TextBinder<T> extends ItemViewBinder<T, TextBinder.Holder> {

    private final boolean title;
    private final int gravity;

    TextBinder(boolean title, int gravity) {
        this.title = title;
        this.gravity = gravity;
    }

    /**
     * Called on every bind; a null return shows as empty text.
     */
    abstract CharSequence textOf(T item);

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout's root must be a TextView for this cast and the one made on bind.
        final TextView text = (TextView) inflater.inflate(R.layout.tm_discover_text_item, parent, false);
        text.setGravity(gravity);
        if (title) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(text);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        ((TextView) holder.itemView).setText(textOf(item));
    }

    /**
     * Shared with PagerGridViewBinder, where itemView is a LinearLayout instead.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
