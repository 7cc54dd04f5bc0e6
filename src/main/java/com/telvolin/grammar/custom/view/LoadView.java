package com.telvolin.grammar.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading view of a list: a progress bar with a message, shown while the first page loads.
 */
public class LoadView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;

    /**
     * Children stack in the order added, the bar above the message, both centred.
     */
    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        addView(progressBar);
        addView(messageView);
    }

    public void showLoading(String message) {
        messageView.setText(message);
        progressBar.setVisibility(VISIBLE);
        // The view itself is shown again too, since hideLoading(true, ...) leaves it GONE.
        setVisibility(VISIBLE);
    }

    /**
     * Hides the view once loaded; otherwise stops the progress and keeps the message shown.
     */
    public void hideLoading(boolean loaded, String message) {
        messageView.setText(message);
        progressBar.setVisibility(GONE);
        setVisibility(loaded ? GONE : VISIBLE);
    }
}
