package com.fenretec.common.biometric;

// Ordinal lookup table used when switching over SamsungPassAuthenticator.AuthState
public final class BiometricStateSwitchMap {
    /**
     * Indexed by Status ordinal; unmapped entries stay 0 and COMPLETE maps to 1.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SamsungPassAuthenticator.AuthState.values().length];

    static {
        $EnumSwitchMapping$0[SamsungPassAuthenticator.AuthState.COMPLETE.ordinal()] = 1;
    }
}
