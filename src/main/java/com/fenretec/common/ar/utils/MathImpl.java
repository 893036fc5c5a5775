/*
 * Declares the operations shared by two-, three- and four-component float vectors, one nested
 * interface per size, all with the same groups of members: per-component getters and setters, the
 * backing array, checks for invalid arrays, NaN and zero, length and normalisation, and scale,
 * add, sub and setData. Each of scale, add, sub and setData takes loose floats or a vector of the
 * concrete class, and add, sub and setData also take a float array, with or without an offset.
 */
package com.fenretec.common.ar.utils;

/**
 * 벡터 클래스(Vec2F, Vec3F, Vec4F)가 구현하는 공통 연산의 정의입니다.
 * The mutators change the vector itself and return it for chaining; each implementation narrows
 * the return type to its own class.
 */
public interface MathImpl
{
    interface IVec2F
    {
        /**
         * Fields in an interface are implicitly public static final, so every implementing class
         * inherits this tag.
         */
        String TAG = "Vec2F";

        /**
         * Each getter shares its name with a void setter further down; the two are told apart only
         * by the float argument.
         */
        float x();

        float y();

        void x(float newData);

        void y(float newData);

        float[] getData();

        boolean isInvalidDataArray(float[] data);

        boolean isInvalidDataArray(float[] data, int offset);

        boolean isNaN();

        boolean isZero();

        float length();

        IVec2F length(float length);

        IVec2F normalize();

        IVec2F scale(float scaleFactor);

        IVec2F scale(float scaleFactorX, float scaleFactorY);

        /**
         * This takes the concrete Vec2F rather than IVec2F, so only that class's instances can be
         * passed.
         */
        IVec2F scale(Vec2F from);

        IVec2F add(float[] from);

        IVec2F add(float[] from, int offset);

        IVec2F add(float addX, float addY);

        IVec2F add(Vec2F from);

        IVec2F sub(float[] from);

        IVec2F sub(float[] from, int offset);

        IVec2F sub(float subX, float subY);

        IVec2F sub(Vec2F from);

        IVec2F setData(float[] from);

        IVec2F setData(float[] from, int offset);

        IVec2F setData(float newDataX, float newDataY);

        IVec2F setData(Vec2F from);
    }

    /**
     * Has the same member groups as IVec2F with a z component added, but unlike the other two
     * interfaces it declares no TAG constant.
     */
    interface IVec3F
    {
        float x();

        float y();

        float z();

        void x(float newData);

        void y(float newData);

        void z(float newData);

        float[] getData();

        boolean isInvalidDataArray(float[] data);

        boolean isInvalidDataArray(float[] data, int offset);

        boolean isNaN();

        boolean isZero();

        float length();

        IVec3F length(float scaleFactor);

        IVec3F normalize();

        IVec3F scale(float scaleFactor);

        IVec3F scale(float scaleFactorX, float scaleFactorY, float scaleFactorZ);

        IVec3F scale(Vec3F from);

        IVec3F add(float[] from);

        IVec3F add(float[] from, int offset);

        IVec3F add(float addX, float addY, float addZ);

        IVec3F add(Vec3F from);

        IVec3F sub(float[] from);

        IVec3F sub(float[] from, int offset);

        IVec3F sub(float subX, float subY, float subZ);

        IVec3F sub(Vec3F from);

        IVec3F setData(float[] from);

        IVec3F setData(float[] from, int offset);

        IVec3F setData(float newDataX, float newDataY, float newDataZ);

        IVec3F setData(Vec3F from);
    }

    interface IVec4F
    {
        String TAG = "Vec4F";

        float x();

        float y();

        float z();

        float w();

        void x(float newData);

        void y(float newData);

        void z(float newData);

        void w(float newData);

        float[] getData();

        boolean isInvalidDataArray(float[] data);

        boolean isInvalidDataArray(float[] data, int offset);

        boolean isNaN();

        boolean isZero();

        float length();

        IVec4F length(float scaleFactor);

        IVec4F normalize();

        IVec4F scale(float scaleFactor);

        IVec4F scale(float scaleFactorX, float scaleFactorY, float scaleFactorZ, float scaleFactorW);

        IVec4F scale(Vec4F from);

        IVec4F add(float[] from);

        IVec4F add(float[] from, int offset);

        IVec4F add(float addX, float addY, float addZ, float addW);

        IVec4F add(Vec4F from);

        IVec4F sub(float[] from);

        IVec4F sub(float[] from, int offset);

        IVec4F sub(float subX, float subY, float subZ, float subW);

        IVec4F sub(Vec4F from);

        IVec4F setData(float[] from);

        IVec4F setData(float[] from, int offset);

        IVec4F setData(float newDataX, float newDataY, float newDataZ, float newDataW);

        /**
         * As in the other two interfaces, the vector overloads take the concrete class, so a
         * caller holding only an IVec4F has to cast before passing it.
         */
        IVec4F setData(Vec4F from);
    }
}
