package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import e.d.a.k.b_2;

public class chkGoodsPossibleBean extends b_2 {
    @SerializedName("body")
    public RecentIcon body;

    /**
     * The flag is a string and is null when the key is missing.
     */
    public static class RecentIcon {
        @SerializedName("chkGoodsPossibleYn")
        public String chkGoodsPossibleYn;
    }
}
