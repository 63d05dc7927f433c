/*
 * Records one service entry on a device, identified by an index and a service type, with separate
 * switches for service accounting and job accounting. Values are set once in the constructor and
 * read through getters.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class SvcService implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Broad types such as Scan and Copy sit beside narrower ones such as ScanToSmb and ColorCopy.
     * They are all distinct constants, so a check for Scan does not match ScanToEmail.
     */
    public enum TypeEnum {
        Other,
        Unknown,
        SystemTotals,
        Copy,
        EmailIn,
        EmailOut,
        FaxIn,
        FaxOut,
        NetworkFaxIn,
        NetworkFaxOut,
        Print,
        Scan,
        Transform,
        FaxToEmail,
        FaxToFtp,
        ScanToNetwork,
        ScanToEmail,
        ScanToFile,
        ScanToFtp,
        ScanToSmb,
        ScanToUsb,
        MonoCopy,
        ColorCopy
    }
    
    /**
     * Arguments are stored without checks, and the two accounting switches are independent
     * EnabledEnum values that can differ.
     */
    public SvcService(Integer index_p, TypeEnum type_p, EnabledEnum enableServiceAccounting_p, EnabledEnum enableJobAccounting_p) {
        index = index_p;
        type = type_p;
        enableServiceAccounting = enableServiceAccounting_p;
        enableJobAccounting = enableJobAccounting_p;
    }

    public Integer getIndex() {
        return index;
    }

    public TypeEnum getType() {
        return type;
    }

    public EnabledEnum getEnableServiceAccounting() {
        return enableServiceAccounting;
    }

    public EnabledEnum getEnableJobAccounting() {
        return enableJobAccounting;
    }

    private Integer index;
    private TypeEnum type;
    private EnabledEnum enableServiceAccounting;
    private EnabledEnum enableJobAccounting;
}
