package app.host;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.StoreConfig;

import java.io.IOException;
import java.io.UncheckedIOException;

import shop.server.ShopServer;

/**
 * The app as tests and the start command run it: before CommonApplication starts, the shop's
 * stand-in server is started on this machine and the app's own debug-menu LOCAL server setting
 * points every native URL at it.
 */
public class ShopTestApp extends CommonApplication {

    /** The debug menu's index of the LOCAL server (CommonDialogs.serverDialog). */
    static final int LOCAL_SERVER = 19;

    private static ShopServer server;

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next, where a device starts
     * a new process: the preferences singleton (it would keep the last test's preferences and
     * caches), Picasso's singleton (set once per process) and the net-funnel flag start empty again.
     * Each test also meets the stand-in server as it starts (the last test's alarms, wishes and
     * logins would otherwise change what the next one sees).
     */
    private static synchronized void newProcess() {
        try {
            if (server != null) {
                server.reset();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            java.lang.reflect.Field prefs = AppPrefs.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
            java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            // the screens of the last app, never destroyed here, would still take its events
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CommonApplication.openNetFunnelYN = null;
        CommonApplication.netFunnelUrl = null;
        // the screens that last opened a goods or TV-shop page clear these when they close
        com.fenretec.common.util.EventUtil.mCallGoodDetailURL = "";
        com.fenretec.common.util.EventUtil.mCallTvshopLiveLinkedURL = "";
    }

    @Override
    public void onCreate() {
        // As on a device: Retrofit then hands its callbacks to the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
        newProcess();
        StoreConfig.isShowDebugMenu = true;
        // A device has an Android ID; the user agent and device headers are built from it.
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        AppPrefs prefs = AppPrefs.getInstance(this);
        prefs.set_control_Server(LOCAL_SERVER);
        prefs.setLocalServer(server().baseUrl());
        // The push-message client's own server setting (PmsUtils.getServerUrl) points at the same server.
        new pms.device.PrefStore(this).putString("pref_api_server_check", "Y");
        pms.device.PmsUtils.setServerUrl(this, server().baseUrl() + "/msg-api/");
        super.onCreate();
    }
}
