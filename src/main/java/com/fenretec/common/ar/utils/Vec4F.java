/*
 * Holds a mutable four-component float vector (x, y, z, w) that Vec3F.toScreenPosition uses as a
 * homogeneous point. Vec3F builds one with w = 1, multiply applies a 4x4 matrix in place, and
 * toVec3F_XYZ plus the caller's divide by w bring it back to three dimensions. The add, sub,
 * scale, setData and multiply methods change this object and return it for chaining. In contrast,
 * normalize and length(float) build a new Vec4F from the xyz part and carry w over unchanged.
 * Array inputs go through isInvalidDataArray first, which logs a warning and makes the call leave
 * the vector as it was.
 */
package com.fenretec.common.ar.utils;

import android.opengl.Matrix;
import android.util.Log;

import java.util.Locale;

public class Vec4F implements MathImpl.IVec4F
{
    protected float x;
    protected float y;
    protected float z;
    protected float w;


    /**
     * Starts at the origin with w = 1, so the default value is not isZero, because isZero also
     * requires w == 0.
     */
    Vec4F() {
        this(0, 0, 0, 1);
    }


    /**
     * If the array or offset is rejected, setData returns early and every field keeps Java's
     * default 0, including w, unlike the no-arg constructor.
     */
    private Vec4F(float[] from, int offset) {
        setData(from, offset);
    }


    Vec4F(float[] from) {
        this(from, 0);
    }


    private Vec4F(Vec4F from) {
        this(from.x, from.y, from.z, from.w);
    }


    /**
     * Copies the xyz of the Vec3F and appends w; toScreenPosition passes 1, so the translation
     * column of the matrix takes effect.
     */
    Vec4F(Vec3F vector3f, float w) {
        this(vector3f.x, vector3f.y, vector3f.z, w);
    }


    Vec4F(float x, float y, float z, float w) {
        setData(x, y, z, w);
    }


    /**
     * If Object.clone refuses, the copy constructor is used instead, so the caller gets a separate
     * object with the same four values either way.
     */
    @Override
    public Vec4F clone() {
        try {
            return (Vec4F) super.clone();
        }
        catch(CloneNotSupportedException e) {
            return new Vec4F(this);
        }
    }


    @Override
    public boolean equals(Object o) {
        if(o instanceof Vec4F) {
            Vec4F cast = (Vec4F) o;

            if(x != cast.x) {
                return false;
            }
            if(y != cast.y) {
                return false;
            }
            if(z != cast.z) {
                return false;
            }
            if(w != cast.w) {
                return false;
            }
            return true;
        } else if(o instanceof float[]) {
            float[] cast = (float[]) o;

            if(isInvalidDataArray(cast)) {
                return false;
            }

            if(x != cast[0]) {
                return false;
            }
            if(y != cast[1]) {
                return false;
            }
            if(z != cast[2]) {
                return false;
            }
            if(w != cast[3]) {
                return false;
            }

            return true;
        }

        return false;
    }


    @Override
    public float[] getData() {
        return new float[] {x, y, z, w};
    }


    @Override
    public int hashCode() {
        // Adding 0f maps -0f to 0f, which equals() treats as the same component value.
        int result = Float.floatToIntBits(x + 0.0f);
        result = 31 * result + Float.floatToIntBits(y + 0.0f);
        result = 31 * result + Float.floatToIntBits(z + 0.0f);
        result = 31 * result + Float.floatToIntBits(w + 0.0f);
        return result;
    }


    @Override
    public boolean isInvalidDataArray(float[] data) {
        // Requires exactly four elements, whereas the offset overload accepts longer arrays.
        if(data.length != 4) {
            Log.w(TAG, String.format("Parameter data must have %d elements, skip setData", 4));
            return true;
        }

        return false;
    }


    @Override
    public boolean isNaN() {
        return Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(z) || Float.isNaN(w);
    }


    @Override
    public boolean isZero() {
        return (x == 0) && (y == 0) && (z == 0) && (w == 0);
    }


    /**
     * Computes matrix times this vector as a column, then writes the result back into this object
     * and returns it.
     */
    Vec4F multiply(Matrix44F matrix44F) {
        float[] lhsMat = getData();
        float[] rhsMat = matrix44F.getData();
        // 결과 배열이 입력 벡터와 겹치지 않도록 별도의 배열을 사용합니다.
        float[] result = new float[lhsMat.length];

        Matrix.multiplyMV(result, 0, rhsMat, 0, lhsMat, 0);

        // The result array always has four elements, so this setData call passes the length check
        // and replaces all components.
        setData(result);

        return this;
    }


    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "(%f, %f, %f, %f)", x, y, z, w);
    }


    Vec3F toVec3F_XYZ() {
        return new Vec3F(x, y, z);
    }


    @Override
    public float x() {
        return x;
    }


    @Override
    public float y() {
        return y;
    }


    @Override
    public float z() {
        return z;
    }


    @Override
    public float w() {
        return w;
    }


    @Override
    public float length() {
        // Only x, y and z count toward the length; w is ignored, so (3, 4, 0, 1) has length 5.
        return toVec3F_XYZ().length();
    }


    @Override
    public Vec4F normalize() {
        // Returns a new object and leaves this one untouched; a zero xyz part stays zero because
        // Vec3F.normalize returns it unchanged.
        return toVec3F_XYZ().normalize().toVec4F(w);
    }


    @Override
    public void x(float newData) {
        x = newData;
    }


    @Override
    public void y(float newData) {
        y = newData;
    }


    @Override
    public void z(float newData) {
        z = newData;
    }


    @Override
    public void w(float newData) {
        w = newData;
    }


    @Override
    public Vec4F length(float scaleFactor) {
        // Rescales the xyz part to the given length while keeping w; for example, (3, 4, 0, 1)
        // with 10 gives (6, 8, 0, 1).
        return toVec3F_XYZ().length(scaleFactor).toVec4F(w);
    }


    @Override
    public Vec4F scale(float scaleFactor) {
        // Also scales w, so (1, 2, 3, 1).scale(2) becomes (2, 4, 6, 2), and a later divide by w
        // undoes the scaling.
        return scale(scaleFactor, scaleFactor, scaleFactor, scaleFactor);
    }


    @Override
    public Vec4F add(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return add(from[0], from[1], from[2], from[3]);
    }


    @Override
    public Vec4F scale(Vec4F from) {
        return scale(from.x, from.y, from.z, from.w);
    }


    @Override
    public Vec4F setData(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return setData(from, 0);
    }


    @Override
    public Vec4F sub(float[] from) {
        if(isInvalidDataArray(from)) {
            return this;
        }

        return sub(from[0], from[1], from[2], from[3]);
    }


    @Override
    public Vec4F scale(float scaleFactorX, float scaleFactorY, float scaleFactorZ, float scaleFactorW) {
        x *= scaleFactorX;
        y *= scaleFactorY;
        z *= scaleFactorZ;
        w *= scaleFactorW;
        return this;
    }


    @Override
    public Vec4F add(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return add(from[offset], from[offset + 1], from[offset + 2], from[offset + 3]);
    }


    @Override
    public Vec4F setData(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return setData(from[offset], from[offset + 1], from[offset + 2], from[offset + 3]);
    }


    @Override
    public Vec4F sub(float[] from, int offset) {
        if(isInvalidDataArray(from, offset)) {
            return this;
        }

        return sub(from[offset], from[offset + 1], from[offset + 2], from[offset + 3]);
    }


    @Override
    public Vec4F add(Vec4F from) {
        return add(from.x, from.y, from.z, from.w);
    }


    @Override
    public Vec4F setData(Vec4F from) {
        return setData(from.x, from.y, from.z, from.w);
    }


    @Override
    public Vec4F sub(Vec4F from) {
        return sub(from.x, from.y, from.z, from.w);
    }


    @Override
    public Vec4F add(float addX, float addY, float addZ, float addW) {
        x += addX;
        y += addY;
        z += addZ;
        w += addW;
        return this;
    }


    @Override
    public Vec4F setData(float newDataX, float newDataY, float newDataZ, float newDataW) {
        x = newDataX;
        y = newDataY;
        z = newDataZ;
        w = newDataW;
        return this;
    }


    @Override
    public Vec4F sub(float subX, float subY, float subZ, float subW) {
        x -= subX;
        y -= subY;
        z -= subZ;
        w -= subW;
        return this;
    }


    /**
     * Accepts an array of at least four elements, provided the window starting at offset fits
     * inside it.
     */
    @Override
    public boolean isInvalidDataArray(float[] data, int offset) {
        if(data.length < 4) {
            Log.w(TAG, String.format("Parameter data must have more than %d elements, skip setData", 4));
            return true;
        }

        if(offset < 0) {
            Log.w(TAG, "Parameter offset is too small, skip setData");
            return true;
        }

        // The last index read is offset + 3; with length 6, an offset of 2 passes (5 < 6), while
        // an offset of 3 is rejected (6 >= 6).
        if((offset + 4 - 1) >= data.length) {
            Log.w(TAG, "Parameter offset is too large, skip setData");
            return true;
        }

        return false;
    }
}
