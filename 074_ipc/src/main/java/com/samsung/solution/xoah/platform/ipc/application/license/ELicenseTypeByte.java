package com.samsung.solution.xoah.platform.ipc.application.license;

import net.obsalio.app.license.ELicenseType;

/**
 * The licence type byte carried in an activation key, in the order of {@link ELicenseType}.
 */
public enum ELicenseTypeByte {
    Unknown((byte) 0, ELicenseType.Unknown),
    BuiltinTrial((byte) 1, ELicenseType.BuiltinTrial),
    Enable((byte) 2, ELicenseType.Enable),
    Disable((byte) 3, ELicenseType.Disable),
    Trial((byte) 4, ELicenseType.Trial),
    Demo((byte) 5, ELicenseType.Demo),
    Charged((byte) 6, ELicenseType.Charged),
    NonCommercial((byte) 7, ELicenseType.NonCommercial);

    private final byte value;
    private final ELicenseType licenseType;

    ELicenseTypeByte(byte value, ELicenseType licenseType) {
        this.value = value;
        this.licenseType = licenseType;
    }

    /**
     * Returns the licence type of the given key byte; an unknown byte gives ELicenseType.Unknown.
     */
    public static ELicenseType toELicenseType(byte value) {
        for (ELicenseTypeByte typeByte : values()) {
            if (typeByte.value == value) {
                return typeByte.licenseType;
            }
        }
        return ELicenseType.Unknown;
    }
}
