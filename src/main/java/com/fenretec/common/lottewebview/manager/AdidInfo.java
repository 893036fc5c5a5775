/*
 * Looks up the Google advertising ID on a background thread and keeps it for later reads through
 * getmAdid.
 */
package com.fenretec.common.lottewebview.manager;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fenretec.common.util.Logger2;

public class AdidInfo {
    /**
     * Volatile so a value written by the lookup thread is visible to other threads. It stays null
     * until a value is stored.
     */
    private volatile String mAdid;

    public String getmAdid() {
        return mAdid;
    }

    public void setGoogleADID(final Context context) {
        // The advertising ID lookup blocks, so it runs on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    setmAdid(info.getId());
                } catch (Exception e) {
                    // On failure the stored ID is left unchanged and only the exception message is
                    // logged.
                    Logger2.e(AdidInfo.class.getSimpleName(), e.getMessage());
                }
            }
        }).start();
    }

    public void setmAdid(String mAdid) {
        this.mAdid = mAdid;
    }

}
