/*
 * Keeps ArFaceDataInfo items that are looked up by goods number or category. Lookup results are
 * either returned directly or stored in returnDataInfo.
 */
package com.fenretec.common.ar.app.face.datastruct;

import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.ui.ArFaceDetailData;

import java.util.ArrayList;

public class SelectedGoodsHandler extends ArrayList<ArFaceDataInfo> {
    public ArFaceDataInfo returnDataInfo;
    public ArFaceDataInfo selectDataInfo;

    /**
     * Removes only the first item with the goods number.
     */
    public void delete(String goodsNo){
        for(int i = 0; i < this.size(); i++){
            if(this.get(i).mGoodsNo.equals(goodsNo)){
                this.remove(i);
                break;
            }
        }
    }

    public ArFaceDataInfo getLastElement(){
        return this.get(this.size() - 1);
    }

    public boolean isContainCategory(String category){

        for(ArFaceDataInfo dataInfo : this){
            if(dataInfo.mCategoryId.equals(category)){
                return true;
            }
        }

        return false;
    }

    /**
     * Falls back to the last item when no category matches, which throws IndexOutOfBoundsException
     * on an empty list.
     */
    public ArFaceDataInfo getCategoryToData(String category){

        for(ArFaceDataInfo dataInfo : this){
            if(dataInfo.mCategoryId.equals(category)){
                return dataInfo;
            }
        }

        return getLastElement();
    }

    /**
     * Stores the matching item from the detail list, not from this list, in returnDataInfo and
     * stops at the first match; on false, returnDataInfo is left as it was.
     */
    public boolean setDetailDataToData(ArFaceDetailData data){
        for(ArFaceDataInfo info : data.mArFaceDataList){
            for(ArFaceDataInfo dataInfo : this){
                if(info.mGoodsNo.equals(dataInfo.mGoodsNo)){
                    returnDataInfo = info;
                    return true;
                }
            }
        }

        return false;
    }
}
