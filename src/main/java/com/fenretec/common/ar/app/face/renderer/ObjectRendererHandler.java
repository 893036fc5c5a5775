package com.fenretec.common.ar.app.face.renderer;

/**
 * Renderer side of the AR fitting screens. What the data classes use of it is the goods code
 * table below.
 */
public class ObjectRendererHandler {

    private static final int MESH_EYES = 0;
    private static final int MESH_EARS = 1;
    private static final int MESH_NECK = 2;
    private static final int MESH_HEAD = 3;
    private static final int MESH_WRIST = 4;
    private static final int MESH_FINGER = 5;
    private static final int MESH_FEET = 6;

    /**
     * AR fitting category codes (as in ArFaceCategoryNameData; RP000 "추천" is a list, not a
     * goods kind) and the body mesh the goods is worn on. Codes that share a mesh cannot be worn
     * at the same time: sunglasses and glasses both sit on the eyes.
     */
    public enum ProductCode {
        RP001("RP001", MESH_EYES),      // 선글라스
        RP002("RP002", MESH_EYES),      // 안경
        RP003("RP003", MESH_EARS),      // 귀걸이
        RP004("RP004", MESH_NECK),      // 목걸이
        RP005("RP005", MESH_HEAD),      // 모자
        RP006("RP006", MESH_WRIST),     // 시계
        RP007("RP007", MESH_FINGER),    // 반지
        RP008("RP008", MESH_FEET);      // 신발

        private final String code;
        private final int meshId;

        ProductCode(String code, int meshId) {
            this.code = code;
            this.meshId = meshId;
        }

        public String getCode() {
            return code;
        }

        public int getMeshId() {
            return meshId;
        }
    }
}
