package com.fenretec.common.main.category;

/**
 * A list unit that can be pinned over the top of the list while the list scrolls past it (category
 * and sub-menu strips). The scroll handler attaches and detaches it; the pinned copy follows the
 * category that is on screen.
 */
public interface OnAttachListener {

    /**
     * True while a pinned copy of this unit is shown over the list.
     */
    boolean isAttached();

    /**
     * True when the pin switches only once the unit's bottom edge (getViewHeight) has scrolled up
     * to the pinned height (getFixedHeight), instead of as soon as the first row reaches it.
     */
    boolean isLastAttach();

    void onAttachToList();

    void onDetachFromList();

    /**
     * Closes an expanded panel of the pinned copy.
     */
    void collapsing();

    void movePositionTo(int position);

    /**
     * The category (or sid) now on screen, so the strip can select it.
     */
    void onNotifyAttached(String value);

    /**
     * Height in pixels of the pinned copy; read when isLastAttach is true.
     */
    int getFixedHeight();

    /**
     * Height in pixels of the unit in the list; read when isLastAttach is true.
     */
    int getViewHeight();
}
