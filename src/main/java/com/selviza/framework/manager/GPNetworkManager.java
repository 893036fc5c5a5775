package com.selviza.framework.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ghost+ Framework Network Manager
 */
public class GPNetworkManager {
    /** Connected over a metered (mobile or other) network: videos ask before they play. */
    private static final int NETWORK_MOBILE = 1000;
    /** Connected over Wi-Fi (or Ethernet). */
    private static final int NETWORK_WIFI = 1001;
    /** No connection. */
    private static final int NETWORK_NONE = 1002;

    private Context context;

    private static volatile GPNetworkManager instance;

    public static GPNetworkManager sharedManager(final Context context) {
        if (instance == null) instance = new GPNetworkManager(context);
        return instance;
    }

    private GPNetworkManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * 1001 Wi-Fi, 1000 any other connected network, 1002 none.
     */
    @SuppressWarnings("deprecation")
    public int checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;

        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
