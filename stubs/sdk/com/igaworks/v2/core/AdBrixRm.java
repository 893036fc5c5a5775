// Stand-in for the IGAWorks AdBrix Remastered SDK (not served by any registry): the SDK entry point. Attribution
// is not available, so no deferred deep link is ever delivered to the listener.
package com.igaworks.v2.core;

public class AdBrixRm {

    public interface DeferredDeeplinkListener {
        void onReceiveDeferredDeeplink(String deeplink);
    }

    private static DeferredDeeplinkListener deferredDeeplinkListener;

    public static void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        deferredDeeplinkListener = listener;
    }
}
