/*
 * Creates an instance of whatever class a subclass maps a view type to, using that class's
 * no-argument constructor. The constructor is made accessible first, so private ones work too. The
 * method returns null when no class is mapped or the reflective call fails, and it only logs the
 * failure.
 */
package com.fenretec.common.main.factory;

import com.fenretec.common.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class BeanFactory<T> {

    private static final String TAG = "BeanFactory";

    protected abstract Class getItemClass(int viewType);


    public T create(int viewType) {

        T view = null;
        Constructor<T> constructor;

        final Class<T> clazz = getItemClass(viewType);

        if(clazz == null ) {

            // Calls getItemClass a second time just to build the log text.
            Logger2.e(TAG, "clazz is " + getItemClass(viewType) +" / "+ viewType);
            return null;
        }

        try {
            // Finds only a constructor declared on the class itself, of any visibility, and never
            // an inherited one.
            constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            view = constructor.newInstance();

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
