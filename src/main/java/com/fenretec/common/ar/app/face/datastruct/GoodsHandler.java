/*
 * Keeps the goods to render as a list of ArGoodsData, each built from an ArFaceDataInfo with a
 * ProductCode looked up from its category. add replaces any entry on the same mesh id, carrying
 * over that entry's move offsets, and notifies mListener when it inserts. select stores
 * selectedDataInfo, which remove() and getObjectRenderData rely on. isContainCategory stores
 * returnDataInfo, which getCategoryToData returns, so that pair must be called in that order. Only
 * add is synchronized.
 */
package com.fenretec.common.ar.app.face.datastruct;

import com.fenretec.common.ar.app.face.renderer.ArGoodsData;
import com.fenretec.common.ar.app.face.renderer.ObjectRendererHandler;
import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.ui.ArFaceDetailData;

import java.util.ArrayList;

//중복 신청 불가능
//카테고리 별 하나 신청
public class GoodsHandler extends ArrayList<ArGoodsData> {
    /**
     * Cache written by isContainCategory when it finds a match; deleting entries does not clear
     * it.
     */
    public ArGoodsData returnDataInfo;
    /**
     * Set by select; remove() and getObjectRenderData use it, and neither clears it.
     */
    public ArGoodsData selectedDataInfo;

    public GoodsHandlerListener mListener;
    /**
     * Example: entry X sits on mesh 3 with offsets (5, -2), and the new goods' category maps to
     * mesh 3; X is removed and the new goods is added at (5, -2).
     */
    public synchronized void add(ArFaceDataInfo arFaceDataInfo){

        float tempX = 0;
        float tempY = 0;
        ObjectRendererHandler.ProductCode productCode = getCode(arFaceDataInfo.mCategoryId);

        // Replace goods sharing the same mesh, keeping its move offsets
        for(ArGoodsData goodsData : this){
            if(productCode.getMeshId() == goodsData.productCode.getMeshId()){
                tempX = goodsData.moveX;
                tempY = goodsData.moveY;
                // Removing inside the for-each works only because the loop breaks right away;
                // another iteration would throw ConcurrentModificationException.
                this.remove(goodsData);
                break;
            }
        }

        if (!isContainGoods(arFaceDataInfo.mGoodsNo)) {
            ArGoodsData goods = new ArGoodsData(getCode(arFaceDataInfo.mCategoryId), arFaceDataInfo);
            goods.moveX = tempX;
            goods.moveY = tempY;
            // The argument is an ArGoodsData, so this calls ArrayList.add rather than this
            // overload again.
            this.add(goods);
            if(mListener != null){
                mListener.onAdd();
            }
        }
    }

    /**
     * Removes only the first entry in the category.
     */
    public void deleteByCategory(String category){
        for(int i = 0; i < this.size(); i++){
            if(this.get(i).arFaceDataInfo.mCategoryId.equals(category)){
                this.remove(i);
                break;
            }
        }
    }

    public void deleteByGoodsNo(String goodsNo){
        for(int i = 0; i < this.size(); i++){
            if(this.get(i).arFaceDataInfo.mGoodsNo.equals(goodsNo)){
                this.remove(i);
                break;
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public ArGoodsData getLastElement(){
        return this.get(this.size() - 1);
    }
    public  boolean isContainGoods(String goodNo){
        for (int i = 0; i < this.size(); i++) {
            ArGoodsData tempInfo = this.get(i);
            if (tempInfo.arFaceDataInfo.mGoodsNo.equals(goodNo)) {
                return true;
            }
        }
        return false;
    }

    public boolean isContainCategory(String category){

        for(ArGoodsData goodsData : this){
            if(goodsData.arFaceDataInfo.mCategoryId.equals(category)){
                returnDataInfo = goodsData;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whatever the last successful isContainCategory cached, whatever category is passed
     * in, so call isContainCategory first.
     */
    public ArGoodsData getCategoryToData(String category){
        if(returnDataInfo != null){
            if(returnDataInfo.arFaceDataInfo.mCategoryId.equals(category)){

            }
        }

        return returnDataInfo;
    }

    /**
     * Falls back to selectedDataInfo, which may be null, when no goods number matches.
     */
    public ArGoodsData getObjectRenderData(String goodsNo){
        for(ArGoodsData goodsData : this){
            if(goodsData.getGoodsNo().equals(goodsNo)){
                return goodsData;
            }
        }
        return selectedDataInfo;
    }

    public boolean isContainDetailList(ArFaceDetailData data){
        for(ArFaceDataInfo info : data.mArFaceDataList){
            for(ArGoodsData goodsData : this){
                if(info.mGoodsNo.equals(goodsData.arFaceDataInfo.mGoodsNo)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the entry matching the selected goods number and returns that number, or an empty
     * string when nothing is selected or found.
     */
    public String remove(){
        if(selectedDataInfo != null) {

            for (ArGoodsData goodsData : this) {
                if (goodsData.getGoodsNo().equals(selectedDataInfo.getGoodsNo())) {
                    String selectGoodsNo = goodsData.getGoodsNo();
                    this.remove(goodsData);
                    return selectGoodsNo;
                }
            }
        }
        return "";
    }

    /**
     * Defaults to RP001 when no code matches the category; if several codes match, the last one in
     * values() wins.
     */
    public ObjectRendererHandler.ProductCode getCode(String mCategory){
        ObjectRendererHandler.ProductCode productCode = ObjectRendererHandler.ProductCode.RP001;

        for(ObjectRendererHandler.ProductCode code : ObjectRendererHandler.ProductCode.values()){
            if(mCategory.equals(code.getCode())){
                productCode = code;
            }
        }
        return productCode;
    }

    /**
     * The last matching entry wins, and selectedDataInfo stays unchanged when nothing matches.
     */
    public void select(ArFaceDataInfo goods){
        for (ArGoodsData goodsData : this) {
            if (goodsData.getGoodsNo().equals(goods.mGoodsNo)) {
                selectedDataInfo = goodsData;
            }
        }
    }
    public boolean isSelectedGoods(){
        if(selectedDataInfo != null){
            return true;
        }
        return false;
    }
    @Override
    public boolean isEmpty(){
        return this.size() == 0 ? true : false;
    }

    public void removeAll(){
        this.clear();
    }
    /**
     * True only if every entry reports it is ready; an empty list gives true.
     */
    public boolean isReadyRendering(){
        boolean isDone = true;
        for(ArGoodsData data : this){
            if(isDone && data.isReadyRendering()){

            }
            else{
                isDone = false;
                break;
            }
        }
        return isDone;
    }

    public interface GoodsHandlerListener{
        void onAdd();
    }
}
