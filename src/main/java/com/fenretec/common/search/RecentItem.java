package com.fenretec.common.search;

/**
 * A recent search shown among the autocomplete rows (AutoBean.ItemsBean.recentItem). No caller
 * reads its content yet.
 */
public class RecentItem {
}
