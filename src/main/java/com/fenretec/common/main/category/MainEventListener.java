package com.fenretec.common.main.category;

/**
 * A list unit that receives the main screen's events (codes such as 100001) while it is visible.
 */
public interface MainEventListener {

    void onMainEventReceived(int eventCode, Object data);
}
