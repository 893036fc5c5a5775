package com.fenretec.common.main.category;

import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.player.PlayInfo;

/**
 * Observer of DataManager2: told when the member's wish list changes, and handed the player state
 * when a video the unit started comes back from another screen.
 */
public interface EncoreListener {

    void update(wish_list_bean wishList);

    void playerInfo(PlayInfo info);
}
