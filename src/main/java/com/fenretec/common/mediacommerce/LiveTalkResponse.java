package com.fenretec.common.mediacommerce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response type of DataManager.requestLiveTalk: the talk messages of a live broadcast, of which
 * LiveTalkView shows the last one.
 */
public class LiveTalkResponse {

    @SerializedName("body")
    public Body body;

    public static class Body {
        public List<Talk> talkList;
    }

    public static class Talk {
        public String talkUserId;
        public String talkUserConts;
    }
}
