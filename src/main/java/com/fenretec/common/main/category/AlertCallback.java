package com.fenretec.common.main.category;

/**
 * Answer of an alert dialog (EventUtil.alertDialog).
 */
public interface AlertCallback {

    void positive();

    void cancel();
}
