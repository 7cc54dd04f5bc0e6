/*
 * Renders grammar entries as one-line rows in a paged list and highlights the row last tapped.
 * Item storage and paging come from the base adapter, fed by the loader passed in. Each tap
 * forwards the entry to the listener, records its position, then repaints every visible row, so
 * only that one position gets the primary colour.
 */
package com.telvolin.grammar.ui.tabs.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.adapter.PagingAdapter;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.main.FullscreenActivity;

import java.util.List;

public class GrammarAdapter extends PagingAdapter<GrammarEntry> {

    private OnGrammarClickListener listener;
    /**
     * -1 matches no position, so every row starts white until the first tap.
     */
    private int selectedPosition = -1;


    public interface OnGrammarClickListener {
        void onGrammarClick(GrammarEntry grammar);
    }

    public GrammarAdapter(Context c, List<GrammarEntry> values, int loadNum,
                          Loader<GrammarEntry> loader, OnGrammarClickListener listener) {
        super(c, values, loadNum, loader);
        this.listener = listener;
    }


    @Override
    protected View createItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled: a new view gets a holder stored in its tag, a reused one gives its
        // holder back, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_grammar, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_contents);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is reset on every bind; a recycled view would otherwise keep the
        // highlight of the row it showed before.
        convertView.setBackgroundColor(position == selectedPosition ? getContext().getResources().getColor(R.color.primaryColor) : getContext().getResources().getColor(R.color.white));
        final GrammarEntry grammar = getItem(position);
        holder.titleView.setText(grammar.getTitle());
        // The listener is replaced on each bind and captures this bind's position and entry, so a
        // reused view never reports its old row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Taps act only when the context is a FullscreenActivity; the listener
                        // runs first, then notifyDataSetChanged rebinds the rows with the new
                        // highlight.
                        if (getContext() instanceof FullscreenActivity) {
                            listener.onGrammarClick(grammar);
                            selectedPosition =position;
                            notifyDataSetChanged();
                        }
                    }

        });
        return convertView;
    }




    public class ViewHolder {
        public TextView titleView;
    }
}
