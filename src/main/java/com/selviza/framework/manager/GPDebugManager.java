package com.selviza.framework.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Ghost+ Framework Debug Manager: a list of named debug actions shown as a dialog on the current
 * screen.
 */
public class GPDebugManager {

    public interface GPDebugListener {
        void onClick();
    }

    private static volatile GPDebugManager instance;

    private WeakReference<Context> contextRef;
    private final List<String> titles = new ArrayList<>();
    private final List<GPDebugListener> listeners = new ArrayList<>();

    /**
     * The dialog is shown on the context of the latest call, which should be the current Activity.
     */
    public static GPDebugManager sharedManager(final Context context) {
        if (instance == null) instance = new GPDebugManager();
        instance.contextRef = new WeakReference<>(context);
        return instance;
    }

    private GPDebugManager() {
    }

    /**
     * Drops the actions of the previous screen.
     */
    public void initialize() {
        titles.clear();
        listeners.clear();
    }

    public void addButton(String title, GPDebugListener listener) {
        titles.add(title);
        listeners.add(listener);
    }

    /**
     * Lists the actions; picking one runs its listener. Nothing is shown without a live Activity.
     */
    public void showDebuggingTool() {
        Context context = contextRef != null ? contextRef.get() : null;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        final List<GPDebugListener> actions = new ArrayList<>(listeners);
        new AlertDialog.Builder(context)
                .setTitle("Debug")
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GPDebugListener listener = actions.get(which);
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
