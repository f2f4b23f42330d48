/*
 * Shows each Integer as a drawable resource in the row's image view, and a tap on that view goes
 * to the base item-click listener with the row's position.
 */
package app.adapter;

import android.content.Context;

import com.dalnezo.aiart.R;

import java.util.List;

public class IntegerAdapter extends BaseAdapter<Integer> {

    public IntegerAdapter(Context context, int layoutRes, List<Integer> items) {
        super(context, layoutRes, items);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, Integer item) {
        holder.setImageRes(R.id.vnuik, item);
        holder.setOnClickListener(R.id.vnuik, new ClickListener(position));
    }
}
