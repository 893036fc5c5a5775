package com.fenretec.common.main.category;

/**
 * A list unit, view or data bean, that belongs to a category of the page (for example the
 * ctg_disp_no a category strip moves the list to). The list reads it to find which category is on
 * screen.
 */
public interface Categorizable {

    /**
     * The category value, or null when the unit has none.
     */
    String getCategoryValue();
}
