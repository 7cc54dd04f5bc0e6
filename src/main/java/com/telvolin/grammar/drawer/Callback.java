package com.telvolin.grammar.drawer;

/**
 * Receives clicks on the profile shown in the drawer header
 */
public interface Callback {
    /**
     * Called with the profile currently shown in the header; it may be null when no profile was
     * added.
     */
    void onItemClicked(ImageSlot imageSlot);
}
