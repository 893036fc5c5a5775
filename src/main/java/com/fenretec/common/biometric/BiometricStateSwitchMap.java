package com.fenretec.common.biometric;

// Ordinal lookup table used when switching over BiometricAuth.Status
public final class BiometricStateSwitchMap {
    /**
     * Indexed by Status ordinal; unmapped entries stay 0 and COMPLETE maps to 1.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BiometricAuth.Status.values().length];

    static {
        $EnumSwitchMapping$0[BiometricAuth.Status.COMPLETE.ordinal()] = 1;
    }
}
