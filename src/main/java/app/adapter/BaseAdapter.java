/*
 * Generic RecyclerView adapter base that keeps a list of items and one row layout, inflates a
 * ViewHolder per row from that layout and passes each row's item to the subclass's bindItem.
 * Subclasses attach ClickListener instances so that taps reach the single OnItemClickListener set
 * through setOnItemClickListener, along with the row position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public int layoutRes;
    public List<T> items;
    public OnItemClickListener itemClickListener;

    public BaseAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        // A null list becomes an empty ArrayList, so getItemCount and onBindViewHolder never
        // dereference null. A non-null list is kept by reference, so outside edits show up after a
        // notify call.
        this.items = items == null ? new ArrayList<>() : items;
        if (layoutRes != 0) {
            this.layoutRes = layoutRes;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void bindItem(ViewHolder holder, int position, T item);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the inflated row to no parent, which leaves RecyclerView to add
        // it and keeps the parent's layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ClickListener implements View.OnClickListener {
        /**
         * The position is fixed when the listener is created at bind time and is not re-read from
         * the holder on click.
         */
        public int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // There is no null check here, so setOnItemClickListener must be called before any row
            // that uses a ClickListener can be tapped.
            itemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
