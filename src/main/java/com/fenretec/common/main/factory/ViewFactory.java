/*
 * Creates a View of the class a subclass maps a view type to, by calling its constructor that
 * takes a single Context. It returns null when no class is mapped or construction fails, and it
 * only logs the reason.
 */
package com.fenretec.common.main.factory;

import android.content.Context;
import android.view.View;

import com.fenretec.common.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class ViewFactory<T extends View> {

    private static final String TAG = "ViewFactory";

    protected abstract Class getItemClass(int viewType);

    public T create(Context mContext, int viewType) {

        T view = null;
        Constructor<T> constructor;

        final Class<T> clazz = getItemClass(viewType);

        if(clazz != null ) {
        } else {

            Logger2.e(TAG, "clazz is null " + viewType);
            return null;
        }

        try {
            // Needs a constructor declared with exactly one Context parameter. A class that has
            // only the (Context, AttributeSet) form makes this throw NoSuchMethodException, which
            // is logged and leads to a null return.
            constructor = clazz.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            view = constructor.newInstance(mContext);

        } catch (NoSuchMethodException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (InstantiationException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.e(TAG, e.getMessage());
        }

        return view;
    }
}
