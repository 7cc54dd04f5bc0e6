package com.telvolin.grammar.drawer;

/**
 * Interface for broadcasting section clicks
 */
public interface SectionSelectedListener {

    /**
     *  Section on index selected
     *
     *
     * @param selectedSection  The selected Section
     */
    public void onSectionSelected(TabItem selectedSection);

}
