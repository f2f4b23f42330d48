/*
 * Binds each ItemInfo's image resource and prompt text into a row. When the row's action view is
 * tapped, it passes the image view, the text view and the position to an optional
 * OnActionListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.dalnezo.aiart.R;

import app.session.ItemInfo;

import java.util.List;

public class ItemAdapter extends BaseAdapter<ItemInfo> {

    public OnActionListener actionListener;

    public ItemAdapter(Context context, int layoutRes, List<ItemInfo> items) {
        super(context, layoutRes, items);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, ItemInfo item) {
        holder.setImageRes(R.id.blzaxt, item.getImageRes());
        holder.setText(R.id.hhhcenxpoveo, item.getPrompt());
        holder.setOnClickListener(R.id.kivpxo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the listener optional: taps before setActionListener is
                // called do nothing.
                if (actionListener != null) {
                    // Both views are fetched from the holder's cache at click time, so they are
                    // the views of the row that was tapped. The position is the one captured when
                    // the row was bound.
                    actionListener.onAction(holder.findView(R.id.blzaxt), holder.findView(R.id.hhhcenxpoveo), position);
                }
            }
        });
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {

        void onAction(View imageView, View textView, int position);
    }
}
