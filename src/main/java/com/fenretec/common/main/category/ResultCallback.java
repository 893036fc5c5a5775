package com.fenretec.common.main.category;

/**
 * Result of a partial list reload: the number of rows that were inserted, as text.
 */
public interface ResultCallback {

    void setCnt(String count);
}
