package com.fenretec.common.main.category;

/**
 * Answer of the wish, encore and similar member requests made through EventUtil.
 */
public interface WishListListener {

    /**
     * The response body; its type depends on the request.
     */
    void onResponse(Object response);

    void onError();
}
