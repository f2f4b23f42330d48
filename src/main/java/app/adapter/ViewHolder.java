/*
 * Row holder with a cache of child views by id, kept per holder, plus chainable setters. Each
 * setter looks up a view through the cache and applies an image, text, click listener or
 * visibility to it.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    // Caches looked-up child views by id
    public SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V findView(int id) {
        View v = views.get(id);
        // On a miss the view hierarchy is searched and the result is stored. An id that is not
        // found stores null and is searched for again on the next call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Unchecked cast: if the caller asks for the wrong V, a ClassCastException is thrown where
        // the result is assigned.
        return (V) v;
    }

    public ViewHolder setImageRes(int id, int resId) {
        View v = findView(id);
        // A view of another type, or a missing one, is left untouched.
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        // Unlike setVisible, this dereferences the view directly, so the id must exist in the row
        // layout.
        findView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText(int id, CharSequence text) {
        View v = findView(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            // GONE is used rather than INVISIBLE, so a hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
}
