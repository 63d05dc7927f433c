package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.types.ArbitraryStringReqList;
import net.obsalio.types.ArbitraryStringReqListCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.PointInTime;
import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.ConstantAttribute;

/**
 * A Hardware Element represents a part of a device. Properties
 * may either be constant (like part ID, initial serialnumber etc.) or may be obtained through
 * a status, depending on the nature of the property and the platform implementation.
 **/
public final class HardwareElementAttribute<T, C> extends AttributeBase<T, C> {

    /**
     * The {@link FirwmareInfo} contains the current firmware version of the device
     * or component specified in {@link FirwmareInfo}.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    public static final HardwareElementAttribute<FirwmareInfo, GenericCapability> HARDWARE_ELEMENT_FIRMWARE_INFO_ATTR = new HardwareElementAttribute<FirwmareInfo, GenericCapability>("HardwareElementFirmwareInfoAttr", FirwmareInfo.class, GenericCapability.class);

    /**
     * Serialnumber of the machine this Part starts with.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_INITIAL_SYSTEM_SERIAL_NUMBER_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementInitialSystemSerialNumberAttr", String.class, StringCapability.class);

    /**
     * Date of when a (replaceable) part or module was installed.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<PointInTime, PointInTimeCapability> HARDWARE_ELEMENT_INSTALLED_DATE_ATTR = new HardwareElementAttribute<PointInTime, PointInTimeCapability>("HardwareElementInstalledDateAttr", PointInTime.class, PointInTimeCapability.class);

    /**
     * Serialnumber of the machine this Part ends with.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_LAST_SYSTEM_SERIAL_NUMBER_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementLastSystemSerialNumberAttr", String.class, StringCapability.class);

    /**
     * The date of the last usage of a (replaceable) part or module.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    public static final HardwareElementAttribute<PointInTime, PointInTimeCapability> HARDWARE_ELEMENT_LAST_USED_DATE_ATTR = new HardwareElementAttribute<PointInTime, PointInTimeCapability>("HardwareElementLastUsedDateAttr", PointInTime.class, PointInTimeCapability.class);

    /**
     * Indicates the Part (general) production date.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_MANUFACTURE_DATE_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementManufactureDateAttr", String.class, StringCapability.class);

    /**
     * The market channel for which the Part is configured.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<MarketChannel, MarketChannelCapability> HARDWARE_ELEMENT_MARKET_CHANNEL_ATTR = new HardwareElementAttribute<MarketChannel, MarketChannelCapability>("HardwareElementMarketChannelAttr", MarketChannel.class, MarketChannelCapability.class);

    /**
     * The serial number used to identify a separate Part.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_SERIAL_NUMBER_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementSerialNumberAttr", String.class, StringCapability.class);

    /**
     * The part IDs of equivalent Parts.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<ArbitraryStringReqList, ArbitraryStringReqListCapability> HARDWARE_ELEMENT_VENDOR_EQUIVALENT_PART_IDS_ATTR = new HardwareElementAttribute<ArbitraryStringReqList, ArbitraryStringReqListCapability>("HardwareElementVendorEquivalentPartIdsAttr", ArbitraryStringReqList.class, ArbitraryStringReqListCapability.class);

    /**
     * Contains the vendor (of the Part) defined model identifier.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_VENDOR_MODEL_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementVendorModelAttr", String.class, StringCapability.class);

    /**
     * Contains the vendor (of the Part) defined name.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_VENDOR_NAME_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementVendorNameAttr", String.class, StringCapability.class);

    /**
     * The vendor provided name of the Part, typically a product or part ID.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_VENDOR_PART_ID_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementVendorPartIdAttr", String.class, StringCapability.class);

    /**
     * Identifies the provider (or supplier) of this Part.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_VENDOR_SUPPLIER_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementVendorSupplierAttr", String.class, StringCapability.class);

    /**
     * The vendor (of the Part) provided description of the type/version/variant of the part.
     * 
     * Requires a {@link HardwareElementTag}.
     * 
     **/
    @ConstantAttribute
    public static final HardwareElementAttribute<String, StringCapability> HARDWARE_ELEMENT_VERSION_ATTR = new HardwareElementAttribute<String, StringCapability>("HardwareElementVersionAttr", String.class, StringCapability.class);

    /**
     * Part of the serialized form of these attribute constants; keep it unchanged while old
     * serialized data must still load.
     */
    private static final long serialVersionUID = 7678035412331730681L;
    
    /**
     * Private so the static constants above are the only instances; each passes its wire name plus
     * the value and capability classes that fix T and C.
     */
    private HardwareElementAttribute(String name_p, Class<T> typeClass_p,
        Class<C> capabilityClass_p) {
    
        super(name_p, typeClass_p, capabilityClass_p);
    }
    
    /**
     * Overridden only to delegate; deserialization goes through the base readResolve so a read
     * attribute can resolve to its constant rather than a fresh copy.
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
