/*
 * Implemented by DrawerActivity and passed to each bound drawer view as its listener.
 */
package com.fenretec.common.drawer;

import java.util.ArrayList;

public interface DrawerCallback
{
    void isLogin (boolean isLogin);

    boolean getLogin();

    void expandItems(int sectionIdx, int pos, ArrayList listBeans2);

    void finish();
}
