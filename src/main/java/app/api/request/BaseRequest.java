/*
 * Common state for every request class: the context, a new ApiClient with its own queue, a
 * PrefStore and the shared MessageDb log store.
 */
package app.api.request;

import android.content.Context;

import app.api.ApiClient;
import app.message.db.MessageDb;
import pms.device.PrefStore;

public class BaseRequest {
    // App Context
    protected Context context;

    protected ApiClient apiClient;

    protected PrefStore prefs;

    protected MessageDb logDatabase;


    public BaseRequest(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);
        this.prefs = new PrefStore(context);
        logDatabase = MessageDb.getInstance(context);
    }
}
