/*
 * Binds each row of a search-suggestion cursor to a two-line layout, with the title from
 * SUGGEST_COLUMN_TEXT_1 and the subtitle from SUGGEST_COLUMN_TEXT_2. CursorAdapter calls newView
 * only when it has no view to reuse and bindView for every row shown, so all per-row data is set
 * in bindView.
 */
package com.telvolin.grammar.ui.tabs.list;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.log.LogUtils;

public class SuggestionCursorAdapter extends CursorAdapter {

    public SuggestionCursorAdapter(Context context, Cursor c) {
        // Flags 0 means no auto-requery and no content observer; the owner swaps data in by
        // calling changeCursor.
        super(context, c, 0);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.search_suggestion_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final LinearLayout row = (LinearLayout) view;
        final TextView titleView = (TextView) row.findViewById(R.id.search_suggestion_item_title);
        final TextView subtitleView = (TextView) row.findViewById(R.id.search_suggestion_item_subtitle);
        // The cursor must carry both columns, because getColumnIndex returns -1 for a missing one.
        int titleColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        int subtitleColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
        titleView.setText(cursor.getString(titleColumn));
        subtitleView.setText(cursor.getString(subtitleColumn));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.log("Chan");

        // CursorAdapter moves the cursor to the position and then calls newView or bindView.
        return super.getView(position, convertView, parent);
    }
}
