/*
 * Binds each TableInfo to one list row, showing its playerPoint and minChips. Both numbers use the
 * shared GameState number format and typeface. A row reuses the recycled view when the list offers
 * one, and otherwise inflates the layout given at construction.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each table's point value and the chips it needs.
 */
public class TableAdapter extends ArrayAdapter<TableInfo> {
    private final int resource;

    public TableAdapter(Context context, int resource, ArrayList<TableInfo> tables) {
        super(context, resource, tables);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView relies on every row having the same layout, because the same ids are
        // looked up in it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TableInfo table = getItem(position);
        GameState state = GameState.getInstance();
        TextView point = (TextView) view.findViewById(com.talsavo.rummydesicardgame.R.id.table_point);
        point.setTypeface(state.typeface);
        // With the US format a playerPoint of 2500 reads "Point 2,500".
        point.setText("Point " + state.numberFormat.format(table.playerPoint));
        TextView min = (TextView) view.findViewById(com.talsavo.rummydesicardgame.R.id.table_min_chips);
        min.setTypeface(state.typeface);
        min.setText("Min " + state.numberFormat.format(table.minChips) + " Chips");
        return view;
    }
}
