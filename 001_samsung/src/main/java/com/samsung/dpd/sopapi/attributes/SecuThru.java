/*
 * Holds the secure release mode and the two-factor authentication setting as two independent,
 * nullable enum fields.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Secure release settings of the device.
 */
public class SecuThru {

    /**
     * Besides DISABLE and two enable modes, NOT_SUPPORTED and NOT_INSTALLED are values in their
     * own right, so callers have five cases.
     */
    public enum SecureReleaseMode {
        DISABLE,
        ENABLE_WITH_SECURE_MODE,
        ENABLE_WITH_MIXED_MODE,
        NOT_SUPPORTED,
        NOT_INSTALLED
    }

    /**
     * Three cases, with NOT_SUPPORTED distinct from DISABLE.
     */
    public enum TwoFactorAuthentication {
        DISABLE,
        PASSWORD_AUTH,
        NOT_SUPPORTED
    }

    private SecureReleaseMode secureReleaseMode;
    private TwoFactorAuthentication twoFactorAuthentication;

    public SecureReleaseMode getSecureReleaseMode() {
        return secureReleaseMode;
    }

    public void setSecureReleaseMode(SecureReleaseMode secureReleaseMode) {
        this.secureReleaseMode = secureReleaseMode;
    }

    public TwoFactorAuthentication getTwoFactorAuthentication() {
        return twoFactorAuthentication;
    }

    public void setTwoFactorAuthentication(TwoFactorAuthentication twoFactorAuthentication) {
        this.twoFactorAuthentication = twoFactorAuthentication;
    }
}
