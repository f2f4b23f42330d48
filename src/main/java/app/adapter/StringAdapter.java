/*
 * Single-selection list of string labels. Each label gets an icon that AppUtils.getDrawableRes
 * looks up from the same string. Row 0 is selected at first, and a tap on a row's icon moves the
 * selection to that row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.dalnezo.aiart.R;

import app.util.AppUtils;

import java.util.List;

public class StringAdapter extends BaseAdapter<String> {

    public int selectedPosition = 0;

    public StringAdapter(Context context, int layoutRes, List<String> items) {
        super(context, layoutRes, items);
    }

    private void selectPosition(int position, View v) {
        this.selectedPosition = position;
        // Rebinds every row, so the old selection's marker hides and the new one shows.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        holder.setImageRes(R.id.fmzsdoiixwppcn, AppUtils.getDrawableRes(item));
        holder.setText(R.id.taoko, item);
        // Edge spacers for the first two and last two items
        holder.setVisible(R.id.enfmqaxscaokhm, position <= 1);
        // Worked example: with 5 items, rows 3 and 4 show the trailing view. With a single item,
        // row 0 shows both the leading view and the trailing view.
        holder.setVisible(R.id.cmpwwpf, position >= getItemCount() - 2);
        // The marker is visible only on the row whose position equals selectedPosition.
        holder.setVisible(R.id.bktjyqwpmuurgp, position == selectedPosition);
        holder.setOnClickListener(R.id.fmzsdoiixwppcn, v -> selectPosition(position, v));
    }
}
