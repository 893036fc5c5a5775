package com.fenretec.common.ar.utils;

import android.opengl.Matrix;
import android.util.Log;

/**
 * 4x4 실수형 행렬입니다. OpenGL 과 같이 16개의 값을 열 우선(column-major) 순서로 저장합니다.
 */
public class Matrix44F
{
    private static final String TAG = "Matrix44F";

    private final float[] data = new float[16];


    /**
     * The 16 values are copied, so later changes to the array do not reach the matrix. An array
     * of any other length is rejected with a warning and leaves the identity matrix.
     */
    public Matrix44F(float[] from) {
        Matrix.setIdentityM(data, 0);

        if(from.length != 16) {
            Log.w(TAG, String.format("Parameter data must have %d elements, skip setData", 16));
            return;
        }

        System.arraycopy(from, 0, data, 0, 16);
    }


    /**
     * 두 행렬의 곱(lhs × rhs)을 새 행렬로 반환합니다. 벡터에 적용하면 rhs 가 먼저 적용됩니다.
     * Neither argument is changed.
     */
    public static Matrix44F getMultiplied(Matrix44F lhs, Matrix44F rhs) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, lhs.data, 0, rhs.data, 0);
        return new Matrix44F(result);
    }


    /**
     * Returns a copy of the 16 values in column-major order.
     */
    public float[] getData() {
        return data.clone();
    }
}
