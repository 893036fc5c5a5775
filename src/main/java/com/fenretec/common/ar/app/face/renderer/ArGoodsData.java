package com.fenretec.common.ar.app.face.renderer;

import com.fenretec.common.ar.ui.ArFaceDataInfo;

/**
 * One goods worn on the face: its goods data, the mesh it is drawn on and how far the user has
 * moved it on that mesh.
 */
public class ArGoodsData {

    public ObjectRendererHandler.ProductCode productCode;
    public ArFaceDataInfo arFaceDataInfo;

    /**
     * Offset on the mesh; GoodsHandler.add carries it over when another goods replaces this one
     * on the same mesh.
     */
    public float moveX = 0;
    public float moveY = 0;

    public ArGoodsData(ObjectRendererHandler.ProductCode productCode, ArFaceDataInfo arFaceDataInfo) {
        this.productCode = productCode;
        this.arFaceDataInfo = arFaceDataInfo;
    }

    public String getGoodsNo() {
        return arFaceDataInfo.mGoodsNo;
    }

    /**
     * The renderer draws a goods from its model files under their local names, which
     * ArFaceDataInfo.setFilePath() (or getData()) derives from the URLs. Until both the obj and
     * the mtl name are known the goods is not ready.
     */
    public boolean isReadyRendering() {
        return arFaceDataInfo != null && arFaceDataInfo.mObjFile != null && arFaceDataInfo.mMtlFile != null;
    }
}
