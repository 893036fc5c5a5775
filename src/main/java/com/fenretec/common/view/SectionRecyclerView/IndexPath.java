/*
 * Locates one real item as a section index plus an item index inside that section. isValid rejects
 * null, and logs and rejects either index below zero; toString formats both for logs.
 */
package com.fenretec.common.view.SectionRecyclerView;

import com.fenretec.common.util.Logger2;

public class IndexPath {
    public int section;
    public int item;
    public IndexPath(int section, int item){
        this.section = section;
        this.item = item;
    }

    public static boolean isValid(IndexPath indexPath){
        if(indexPath == null)
            return false;

        if(indexPath.section < 0 || indexPath.item < 0){
            Logger2.e("IndexPath", "section or item is invalid. " + indexPath.section + ", " + indexPath.item);
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "(section = " + section + ", item = " + item + ")";
    }
}
