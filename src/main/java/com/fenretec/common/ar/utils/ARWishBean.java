package com.fenretec.common.ar.utils;

/**
 * Answer of the wish call made from the AR screens (DataManager.requestARWish). No caller reads
 * its content yet.
 */
public class ARWishBean {
}
