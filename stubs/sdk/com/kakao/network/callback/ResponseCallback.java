// Stand-in for the Kakao SDK v1 (not served by any registry): the result callback of SDK requests.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(ErrorResult errorResult);
}
