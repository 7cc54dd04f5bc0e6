package com.telvolin.grammar.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolin.grammar.R;

/**
 * One drawer row. It inflates its own view, handles its own touches and reports a finished tap to
 * the listener. The type parameter only types the stored fragment.
 */
public class TabItem<Fragment>  implements View.OnTouchListener {
    /**
     * The view that represents this section
     */
    private View view;

    /**
     * The title text view
     */
    private TextView titleView;

    /**
     * Icon ImageView
     */
    private ImageView iconView;

    /**
     * Count TextView
     */
    private TextView countView;

    /**
     * Text that shows on this section
     */
    private String title;

    /**
     * The selected and not selected icon
     */
    private Drawable selectedIcon, unselectedIcon;

    /**
     * SectionSelectedListener to broadcast when this section click
     */
    private SectionSelectedListener listener;

    /**
     * The index of this section in the list that section is located
     */
    private int index;

    /**
     * Colors for different states
     *
     */
    private int touchColor, normalColor, selectedColor, selectedTextColor;

    /**
     * True if the text must be tinted
     */
    private boolean tintText, selected;

    private boolean fragmentSection;
    private Fragment fragment;
    private String tabKey;
    private Intent intent;
    private int previousIndex = -1;
    private int count;

    /**
     * The constructor
     *
     * @param context the context to make view
     * @param withIcon true to use the layout with an icon
     */
    public TabItem(Context context, boolean withIcon, boolean fragmentSection) {
        // Only the icon layout sets iconView; select, deselect, setUnselectedIcon and a touch-up
        // skip it when it is null.
        if(!withIcon) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_google_section, null);
            titleView = (TextView) view.findViewById(R.id.section_text);
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_google_section_icon, null);
            titleView = (TextView) view.findViewById(R.id.section_text);
            iconView = (ImageView) view.findViewById(R.id.section_icon);
        }
        countView = (TextView) view.findViewById(R.id.section_notification);
        view.setOnTouchListener(this);

        // ARGB colours: touch is black at alpha 0x16 (22 of 255), a faint press shade, and normal
        // is fully transparent.
        touchColor = Color.parseColor("#16000000");
        normalColor = Color.parseColor("#00FFFFFF");
        selectedColor= Color.parseColor("#F5F5F5");
        selectedTextColor = Color.rgb(98, 98, 98);
        selected = false;
        tintText = false;
        this.fragmentSection = fragmentSection;
        count = 0;
    }

    /**
     * Set the SectionSelectedListener to broadcast
     *
     * @param sectionSelectedListener to broadcast
     */
    public void setListener(SectionSelectedListener sectionSelectedListener) {
        this.listener = sectionSelectedListener;
    }

    /**
     * Select this section and change UI to selected
     */
    public void select() {
        // Only this row changes here. Deselecting the other rows is up to the caller.
        selected = true;
        view.setBackgroundColor(selectedColor);
        if(iconView != null) iconView.setImageDrawable(selectedIcon);

        if(tintText) {
            titleView.setTextColor(selectedTextColor);
        }

    }

    /**
     * Deselect this section and change UI to unselected
     */
    public void deselect() {
        selected = false;
        view.setBackgroundColor(normalColor);
        if(iconView != null) iconView.setImageDrawable(unselectedIcon);

        if(tintText) {
            titleView.setTextColor(Color.BLACK);
        }

    }

    /**
     * Set the icon that will shows while this section is not selected
     *
     * @param unselectedIcon The drawable to set
     */
    public void setUnselectedIcon(Drawable unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
        // Shown at once because a new row starts out deselected.
        if(iconView != null) iconView.setImageDrawable(unselectedIcon);
    }

    /**
     * Set the icon that will shows while this section is selected
     *
     * @param selectedIcon The drawable to set
     */
    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * Return the index of this section in its viewGroup
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Return the view that represent this section
     *
     * @return the view that represent this section
     */
    public View getView() {
        return view;
    }

    /**
     * Return the text that shows on this section
     *
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set the title of this section
     *
     * @param title The title to set
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public TabItem setCount(int count) {
        // Counts below 1, including zero and negatives, blank the badge. The raw value is still
        // stored.
        if(count < 1) countView.setText(String.valueOf(""));
        else countView.setText(String.valueOf(count));
        this.count = count;
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Set the index of this section
     *
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on DOWN is what lets this view receive the later UP or CANCEL of the same
        // gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(touchColor);
            return true;
        }
        else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled press goes back to the colour for the current state.
            if(selected) {
                view.setBackgroundColor(selectedColor);
            }
            else {
                view.setBackgroundColor(normalColor);
            }
            return true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            // A finished tap selects this row before the listener is told.
            // ActionBarHost.onSectionSelected then deselects the other rows by index.
            selected = true;
            view.setBackgroundColor(selectedColor);
            if(iconView != null) iconView.setImageDrawable(selectedIcon);

            if(tintText) {
                titleView.setTextColor(selectedTextColor);
            }
            if(listener != null) {
                listener.onSectionSelected(this);
            }
            return true;
        }

        // Other actions are not consumed and leave the background as it is, so it stays the press
        // shade during a move.
        return false;
    }

    public boolean isFragmentSection() {
        return fragmentSection;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getTabKey() {
        return tabKey;
    }

    public boolean isTextTinted() {
        return tintText;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }
}
