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

    @Override
    public void onCreate() {
        // As on a device: Retrofit then hands its callbacks to the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
        StoreConfig.isShowDebugMenu = true;
        AppPrefs prefs = AppPrefs.getInstance(this);
        prefs.set_control_Server(LOCAL_SERVER);
        prefs.setLocalServer(server().baseUrl());
        resetPicasso();
        super.onCreate();
    }

    /** Robolectric makes an application per test in one process: Picasso's singleton goes with the last one. */
    private static void resetPicasso() {
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
