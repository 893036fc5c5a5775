// Stand-in for the Kakao SDK v1 (not served by any registry): application settings supplied by the app's adapter.
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
