package com.fenretec.common.ar.ui;

/**
 * AR goods list page (DataManager.requestTotalListBody(String, HashMap)). No caller reads its
 * content yet.
 */
public class TotalListBodyData {
}
