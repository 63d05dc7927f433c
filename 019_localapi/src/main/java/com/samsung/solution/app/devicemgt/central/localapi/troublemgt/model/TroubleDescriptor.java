/*
 * Holds one configurable trouble entry: an integer trouble code, a default and a custom severity,
 * a supply level, the owning group, a recovery time kept as text and a managed domain id. Each
 * public IProperty constant names one bean property by the same string as its field, so code that
 * reads properties by id reaches the matching getter. toString prints every field in declaration
 * order.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * The SEC FW Trouble Descriptor entity.
 */

public class TroubleDescriptor {

    /**
     * The constant is called Uid, but its property id is "id", the field name; lookups by property
     * id must use "id".
     */
    public static final IProperty<Long> Uid = new PropertyImpl("id");
    /**
     * Stored as a raw Integer rather than a TroubleCodeEnum; nothing here checks that it matches
     * any constant's getCodeAsInt() value.
     */
    public static final IProperty<Integer> TroubleCode = new PropertyImpl("troubleCode");

    public static final IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl("troubleSeverityLevel");
    /**
     * Second severity field beside the default one. The two are stored independently, and neither
     * setter reads or changes the other.
     */
    public static final IProperty<TroubleDescriptorSeverity> TroubleCustomSeverityLevel = new PropertyImpl("troubleCustomSeverityLevel");

    public static final IProperty<Integer> TroubleSupplyLevel = new PropertyImpl("troubleSupplyLevel");
    public static final IProperty<Long> TroubleGroupId = new PropertyImpl("troubleGroupId");

    public static final IProperty<String> TroubleRecoveryTime = new PropertyImpl("troubleRecoveryTime");
    public static final IProperty<Long> TroubleManagedDomainId = new PropertyImpl("troubleManagedDomainId");

    private Long id;
    private Integer troubleCode;
    private TroubleDescriptorSeverity troubleSeverityLevel;
    private TroubleDescriptorSeverity troubleCustomSeverityLevel;
    private Integer troubleSupplyLevel;
    /**
     * Starts at 0L, so a new descriptor reports group 0 rather than null until setTroubleGroupId
     * is called. The setter accepts null and replaces the default.
     */
    private Long troubleGroupId = 0L;

    /**
     * Kept as a String; no format is parsed or checked here.
     */
    private String troubleRecoveryTime;
    private Long troubleManagedDomainId;


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setTroubleCode(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }

    public Integer getTroubleCode() {
        return troubleCode;
    }

    public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
        this.troubleSeverityLevel = troubleSeverityLevel;
    }

    public TroubleDescriptorSeverity getTroubleSeverityLevel() {
        return troubleSeverityLevel;
    }

    public void setTroubleCustomSeverityLevel(TroubleDescriptorSeverity troubleCustomSeverityLevel) {
        this.troubleCustomSeverityLevel = troubleCustomSeverityLevel;
    }

    public TroubleDescriptorSeverity getTroubleCustomSeverityLevel() {
        return troubleCustomSeverityLevel;
    }

    public void setTroubleSupplyLevel(Integer troubleSupplyLevel) {
        this.troubleSupplyLevel = troubleSupplyLevel;
    }

    public Integer getTroubleSupplyLevel() {
        return troubleSupplyLevel;
    }

    public void setTroubleGroupId(Long troubleGroupId) {
        this.troubleGroupId = troubleGroupId;
    }

    public Long getTroubleGroupId() {
        return troubleGroupId;
    }

    public void setTroubleRecoveryTime(String troubleRecoveryTime) {
        this.troubleRecoveryTime = troubleRecoveryTime;
    }

    public String getTroubleRecoveryTime() {
        return troubleRecoveryTime;
    }

    public void setTroubleManagedDomainId(Long troubleManagedDomainId) {
        this.troubleManagedDomainId = troubleManagedDomainId;
    }

    public Long getTroubleManagedDomainId() {
        return troubleManagedDomainId;
    }

    /**
     * Concatenates every field with its name and prints null for unset fields; a fresh descriptor
     * given code 8 prints "id: null, troubleCode: 8, ..., troubleGroupId: 0, ...".
     */
    public String toString() {
        return "id: " + id + ", " + "troubleCode: " + troubleCode + ", " + "troubleSeverityLevel: " + troubleSeverityLevel + ", " + "troubleCustomSeverityLevel: " + troubleCustomSeverityLevel + ", " + "troubleSupplyLevel: " + troubleSupplyLevel + ", " + "troubleGroupId: " + troubleGroupId + ", " + "troubleRecoveryTime: " + troubleRecoveryTime + ", " + "troubleManagedDomainId: " + troubleManagedDomainId;
    }
}
