/*
 * Two-component float vector used as a mutable value: most instance methods (scale, add, sub,
 * normalize, rotateRadian, setData) change this vector and return it for chaining, while the
 * static helpers build a fresh result from their operands. Array-based setters and arithmetic
 * first pass through isInvalidDataArray, which logs a warning and makes the call a no-op on bad
 * input. The public constants are shared objects, so calling a mutating method on one changes it
 * for every user.
 */
package com.fenretec.common.ar.utils;

import android.util.Log;

import java.util.Locale;

/**
 * 2차원 실수형 벡터로, x, y 값으로 구성. MathImpl.IVec2F 인터페이스를 구현하고 있음.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class Vec2F implements MathImpl.IVec2F {
    // Constants
    public static final Vec2F NAN = new Vec2F(Float.NaN, Float.NaN);
    // Float.MIN_VALUE is the smallest positive float, so this is a tiny positive vector near zero.
    public static final Vec2F MIN = new Vec2F(Float.MIN_VALUE, Float.MIN_VALUE);
    public static final Vec2F MAX = new Vec2F(Float.MAX_VALUE, Float.MAX_VALUE);
    public static final Vec2F SCREEN_CENTER = new Vec2F(0.5f, 0.5f);

    // Attributes
    protected float x, y;

    // Constructors
    public Vec2F() {
        this(0f, 0f);
    }

    public Vec2F(float x, float y) {
        setData(x, y);
    }

    // Goes through the offset form, so any array of two or more elements is accepted and its first
    // two values used; a shorter array logs a warning and leaves the vector at zero.
    public Vec2F(float[] data) {
        this(data, 0);
    }

    // No length check here: an array shorter than two throws ArrayIndexOutOfBoundsException.
    public Vec2F(double[] data) {
        this((float) data[0], (float) data[1]);
    }

    private Vec2F(float[] data, int offset) {
        setData(data, offset);
    }

    private Vec2F(Vec2F dup) {
        this(dup.x, dup.y);
    }

    // Static methods
    public static Vec2F add(Vec2F v1, Vec2F v2) {
        return new Vec2F(v1.x + v2.x, v1.y + v2.y);
    }

    // The sum is a new vector, so scaling it in place leaves both inputs untouched.
    public static Vec2F center(Vec2F v1, Vec2F v2) {
        return add(v1, v2).scale(0.5f);
    }

    public static Vec2F direction(Vec2F source, Vec2F target) {
        return sub(target, source).normalize();
    }

    public static float distance(Vec2F v1, Vec2F v2) {
        return sub(v1, v2).length();
    }

    public static float dot(Vec2F v1, Vec2F v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }

    public static Vec2F sub(Vec2F v1, Vec2F v2) {
        return new Vec2F(v1.x - v2.x, v1.y - v2.y);
    }

    // Override
    @Override
    public boolean equals(Object o) {
        // Compares with ==, so a vector holding NaN never equals anything, even itself, while -0
        // equals 0.
        if (o instanceof Vec2F) {
            Vec2F other = (Vec2F) o;
            return x == other.x && y == other.y;
        }
        if (o instanceof float[]) {
            float[] data = (float[]) o;
            // An array whose length is not exactly 2 logs a warning and compares unequal.
            if (isInvalidDataArray((data))) {
                return false;
            }
            return x == data[0] && y == data[1];
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adding 0f turns -0 into 0, matching equals where -0 equals 0.
        return 31 * Float.floatToIntBits(x + 0f) + Float.floatToIntBits(y + 0f);
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format(Locale.getDefault(), "(%f, %f)", x, y);
    }

    @Override
    public Vec2F clone() {
        Vec2F clone;
        try {
            // If the class is not Cloneable, super.clone throws and the private copy constructor
            // builds an equal vector instead.
            clone = (Vec2F) super.clone();
        } catch (CloneNotSupportedException ignored) {
            clone = new Vec2F(this);
        }
        return clone;
    }

    public float[] getData() {
        return new float[]{x, y};
    }

    public boolean isNaN() {
        return Float.isNaN(x) || Float.isNaN(y);
    }

    public boolean isZero() {
        return x == 0 && y == 0;
    }

    public float length() {
        // For (3, 4) this gives sqrt(9 + 16) = 5.
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    @Override
    public boolean isInvalidDataArray(float[] data) {
        if (data.length != 2) {
            Log.w(TAG, String.format("Parameter data must have %d elements, skip setData", 2));
            return true;
        }
        return false;
    }

    public boolean isInvalidDataArray(float[] data, int offset) {
        if (data.length < 2) {
            Log.w(TAG, String.format("Parameter data must have more than %d elements, skip setData", 2));
            return true;
        }
        if (offset < 0) {
            Log.w(TAG, "Parameter offset is too small, skip setData");
            return true;
        }
        // Offset must leave room for two values: with length 4, offset 2 reads indexes 2 and 3 and
        // passes, offset 3 would read index 4 and fails.
        if (offset + 2 - 1 >= data.length) {
            Log.w(TAG, "Parameter offset is too large, skip setData");
            return true;
        }
        return false;
    }

    public Vec2F length(float length) {
        // Normalizing mutates this vector, so the result is this vector with the new length; a
        // zero vector stays zero.
        Vec2F ret = normalize();
        // scale to input length
        return ret.scale(length);
    }

    public Vec2F normalize() {
        float len = length();
        // A zero-length vector is returned unchanged instead of dividing by zero.
        return len == 0 ? this : scale(1f / len);
    }

    public Vec2F rotateRadian(float radian) {
        return rotateRadian((double) radian);
    }

    public Vec2F rotateRadian(double radian) {
        // make radian value to be 0 <= r < 2PI
        final double twoPI = Math.PI * 2;
        // Wraps the angle into [0, 2π) so the exact checks for 0 and π below can match; for
        // example -π/2 becomes 3π/2.
        while (radian < 0) {
            radian += twoPI;
        }
        while (radian >= twoPI) {
            radian -= twoPI;
        }
        if (radian == 0) {
            return this;
        }
        if (radian == Math.PI) {
            // Negating exactly avoids the small error sin(π) would leave in float math.
            return scale(-1f);
        }

        // Here s holds the cosine and c the sine; rotation is counterclockwise, so (1, 0) by π/2
        // gives about (0, 1).
        float s = (float) Math.cos(radian);
        float c = (float) Math.sin(radian);

        // The new x is kept aside because the new y must be computed from the old x.
        float xTemp = x * s - y * c;
        y = x * c + y * s;
        x = xTemp;

        return this;
    }

    public Vec2F scale(float scale) {
        return scale(scale, scale);
    }

    public Vec2F scale(float scaleX, float scaleY) {
        x *= scaleX;
        y *= scaleY;
        return this;
    }

    public Vec2F scale(Vec2F scale) {
        return scale(scale.x, scale.y);
    }

    public Vec2F setData(float[] data) {
        // Requires exactly two elements, stricter than the offset form it then calls.
        if (isInvalidDataArray(data)) return this;
        return setData(data, 0);
    }

    public Vec2F setData(float[] data, int offset) {
        if (isInvalidDataArray(data, offset)) return this;
        return setData(data[offset], data[offset + 1]);
    }

    public Vec2F setData(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vec2F setData(Vec2F data) {
        return setData(data.x, data.y);
    }

    public Vec2F add(float[] data) {
        if (isInvalidDataArray(data)) return this;
        return add(data[0], data[1]);
    }

    public Vec2F add(float[] data, int offset) {
        if (isInvalidDataArray(data, offset)) return this;
        return add(data[offset], data[offset + 1]);
    }

    public Vec2F add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vec2F add(Vec2F data) {
        return add(data.x, data.y);
    }

    public Vec2F sub(float[] data) {
        if (isInvalidDataArray(data)) return this;
        return sub(data[0], data[1]);
    }

    public Vec2F sub(float[] data, int offset) {
        if (isInvalidDataArray(data, offset)) return this;
        return sub(data[offset], data[offset + 1]);
    }

    public Vec2F sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vec2F sub(Vec2F data) {
        return sub(data.x, data.y);
    }

    public float x() {
        return x;
    }

    public void x(float x) {
        this.x = x;
    }

    public float y() {
        return y;
    }

    public void y(float y) {
        this.y = y;
    }

    // The parameter y shadows the field, so this.y is this vector's own y, passed as the third
    // argument.
    public Vec3F toVec3F_XZ(float y) {
        return new Vec3F(x, y, this.y);
    }
}
