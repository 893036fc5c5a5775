/*
 * Gson model of an order: an order ID and a list of product lines. Every field, price and quantity
 * included, is a string, so callers parse numbers themselves.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdbrixBean {
    @SerializedName("orderID")
    public String orderID;

    /**
     * Null when the JSON has no "list" key.
     */
    @SerializedName("list")
    public ArrayList<ProuductItem> list;

    public static class ProuductItem {
        @SerializedName("productName")
        public String productName;

        @SerializedName("productID")
        public String productID;

        @SerializedName("category")
        public String category;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("price")
        public String price;

        @SerializedName("extraAttrs")
        public String extraAttrs;

        @SerializedName("discount")
        public String discount;
    }
}
