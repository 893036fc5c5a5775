/*
 * Callback receiving a size change as the old size followed by the new size.
 */
package com.fenretec.common.lottewebview;

public interface SizeChangeListener {

    void changedSize( int oldSize, int newSize );
}
