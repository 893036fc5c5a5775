package com.fenretec.common.main;

/**
 * Receives taps on the cells of a unit's inner horizontal list (tabs, category chips), by cell
 * position.
 */
public interface CategoryListener {

    void ctg(int position);

    void subCtg(int position, String value);
}
