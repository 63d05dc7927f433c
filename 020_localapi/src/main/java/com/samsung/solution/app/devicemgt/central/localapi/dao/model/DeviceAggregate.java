/*
 * Holds one device's aggregated state and serves it as named, typed properties through the
 * IForeignResource interface. Each IProperty constant has the id "deviceAggregate" plus a suffix,
 * and getPropertyValue hands that id to Commons BeanUtils, which finds the getter with the
 * matching name on this object. A dotted id such as "deviceAggregateTonerLevels.black" is read as
 * a nested path: first getDeviceAggregateTonerLevels(), then getBlack() on the result. Callers
 * fill the object through its setters, then read it either through the typed getters or
 * generically through the ids listed in SUPPORTED_PROPERTIES.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol.ChannelStateEnum;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol.ChannelTypeEnum;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Foreign resource exposing aggregated device properties (status, toner
 * levels, permanent files, channel protocols and last batch configuration).
 */
public class DeviceAggregate implements IForeignResource {
    /**
     * Logger.
     */
    private static final Logger LOGGER =
        Logger.getLogger(DeviceAggregate.class.getName());
    /**
     * Prefix for Device Aggregate resources.
     */
    private static final String PREFIX = "deviceAggregate";

    /**
     * Device status.
     */
    public enum DeviceAggregateStatus {

        /**
         * Device has been disconnected.
         */
        Disconnected,
        /**
         * CDM Status: normal.
         */
        Normal,
        /**
         * CDM Status: warning.
         */
        Warning,
        /**
         * CDM Status: error.
         */
        Error,
        /**
         * CDM Status: unknown.
         */
        Unknown

    }

    /**
     * Holder for the toner levels.
     */
    public static class TonerLevels {
        /**
         * The maximum value.
         */
        private static final Integer MAX =
            Integer.valueOf(101);

        /**
         * The minimum value.
         */
        private static final Integer MIN =
            Integer.valueOf(-1);

        /**
         * Black (K).
         */
        protected Integer black;
        /**
         * Black (K); Ascending ordering; null values are mapped to MAX.
         */
        protected Integer blackAsc = MAX;
        /**
         * Black (K); Descending ordering; null values are mapped to MIN.
         */
        protected Integer blackDesc = MIN;
        /**
         * Cyan (C).
         */
        protected Integer cyan;
        /**
         * Cyan (C); Ascending ordering; null values are mapped to MAX.
         */
        protected Integer cyanAsc = MAX;
        /**
         * Cyan (C); Descending ordering; null values are mapped to MIN.
         */
        protected Integer cyanDesc = MIN;
        /**
         * Yellow (Y).
         */
        protected Integer yellow;
        /**
         * Yellow (Y); Ascending ordering; null values are mapped to MAX.
         */
        protected Integer yellowAsc = MAX;
        /**
         * Yellow (Y); Descending ordering; null values are mapped to MIN.
         */
        protected Integer yellowDesc = MIN;
        /**
         * Magenta (M).
         */
        protected Integer magenta;
        /**
         * Magenta (M); Ascending ordering; null values are mapped to MAX.
         */
        protected Integer magentaAsc = MAX;
        /**
         * Magenta (M); Descending ordering; null values are mapped to MIN.
         */
        protected Integer magentaDesc = MIN;

        /**
         * Getter.
         *
         * @return {@link #black}.
         */
        public Integer getBlack() {

            // Returns the raw stored value exactly as it was set, which may be null or -1; code
            // that sorts should read blackAsc or blackDesc instead.
            return black;
        }

        /**
         * Setter.
         *
         * @param black
         *            {@link #black}.
         */
        public void setBlack(final Integer black) {

            // The raw field keeps whatever was passed, including -1. Only the two ordering fields
            // below are rewritten, so getBlack() after setBlack(-1) still returns -1.
            this.black = black;

            // update associated ordering properties
            if (black == null || black.intValue() == -1) {
                // A missing level is either null or -1, and both map to sentinels so they sort
                // last in both directions. With setBlack(null), blackAsc is 101, which sorts after
                // every level below 101 in ascending order. blackDesc is -1, which sorts after
                // every level above -1 in descending order.
                blackAsc = MAX;
                blackDesc = MIN;
            } else {
                // A real level is copied unchanged into both ordering fields; for example,
                // setBlack(40) leaves black, blackAsc and blackDesc all at 40.
                blackAsc = black;
                blackDesc = black;
            }
        }

        /**
         * Getter.
         *
         * @return {@link #cyan}.
         */
        public Integer getCyan() {

            // Raw cyan level; it is null until setCyan is called, and -1 is returned as stored.
            return cyan;
        }

        /**
         * Setter.
         *
         * @param cyan
         *            {@link #cyan}.
         */
        public void setCyan(final Integer cyan) {

            // The raw value is stored first and the ordering fields are derived from it, so every
            // write must go through this setter; assigning the cyan field directly would leave
            // cyanAsc and cyanDesc stale.
            this.cyan = cyan;

            // update associated ordering properties
            if (cyan == null || cyan.intValue() == -1) {
                // Null or -1 resets the cyan ordering fields to the same sentinel pair as the
                // field defaults, 101 for ascending and -1 for descending.
                this.cyanAsc = MAX;
                this.cyanDesc = MIN;
            } else {
                // A set level is used as the sort key in both directions; for example, setCyan(75)
                // gives cyanAsc 75 and cyanDesc 75.
                this.cyanAsc = cyan;
                this.cyanDesc = cyan;
            }
        }

        /**
         * Getter.
         *
         * @return {@link #yellow}.
         */
        public Integer getYellow() {

            return yellow;
        }

        /**
         * Setter.
         *
         * @param yellow
         *            {@link #yellow}.
         */
        public void setYellow(final Integer yellow) {

            // Follows the same pattern as the other colour setters: store the raw value, then
            // derive yellowAsc and yellowDesc from it. A new colour added to this class needs the
            // same three fields and the same branch.
            this.yellow = yellow;

            // update associated ordering properties
            if (yellow == null || yellow.intValue() == -1) {
                // An unknown yellow level sorts last both ways, with 101 ascending and -1
                // descending.
                this.yellowAsc = MAX;
                this.yellowDesc = MIN;
            } else {
                this.yellowAsc = yellow;
                this.yellowDesc = yellow;
            }
        }

        /**
         * Getter.
         *
         * @return {@link #magenta}.
         */
        public Integer getMagenta() {

            return magenta;
        }

        /**
         * Setter.
         *
         * @param magenta
         *            {@link #magenta}.
         */
        public void setMagenta(final Integer magenta) {

            // Stores the raw magenta level, then keeps magentaAsc and magentaDesc in step with it.
            this.magenta = magenta;

            // update associated ordering properties
            if (magenta == null || magenta.intValue() == -1) {
                // Null or -1 maps to the sentinels; setMagenta(0) is a real level and gives 0 for
                // both ordering fields.
                this.magentaAsc = MAX;
                this.magentaDesc = MIN;
            } else {
                this.magentaAsc = magenta;
                this.magentaDesc = magenta;
            }
        }

        /**
         * Getter.
         *
         * @return {@link #blackAsc}.
         */
        protected Integer getBlackAsc() {

            // The ordering getters are protected, and no IProperty constant in the outer class
            // names them, so they are not among the ids listed in SUPPORTED_PROPERTIES.
            return blackAsc;
        }

        /**
         * Getter.
         *
         * @return {@link #blackDesc}.
         */
        protected Integer getBlackDesc() {

            // Descending sort key for black: either the real level or -1 when the level is
            // unknown.
            return blackDesc;
        }

        /**
         * Getter.
         *
         * @return {@link #cyanAsc}.
         */
        protected Integer getCyanAsc() {

            // Ascending sort key for cyan: either the real level or 101 when the level is unknown.
            return cyanAsc;
        }

        /**
         * Getter.
         *
         * @return {@link #cyanDesc}.
         */
        protected Integer getCyanDesc() {

            return cyanDesc;
        }

        /**
         * Getter.
         *
         * @return {@link #magentaAsc}.
         */
        protected Integer getMagentaAsc() {

            return magentaAsc;
        }

        /**
         * Getter.
         *
         * @return {@link #magentaDesc}.
         */
        protected Integer getMagentaDesc() {

            // Descending sort key for magenta, kept in step by setMagenta.
            return magentaDesc;
        }

        /**
         * Getter.
         *
         * @return {@link #yellowAsc}.
         */
        protected Integer getYellowAsc() {

            return yellowAsc;
        }

        /**
         * Getter.
         *
         * @return {@link #yellowDesc}.
         */
        protected Integer getYellowDesc() {

            // Descending sort key for yellow, kept in step by setYellow.
            return yellowDesc;
        }
    }


    /**
     * Device Status (CDM Status).
     */
    public static final IProperty<DeviceAggregateStatus> Status = new PropertyImpl<DeviceAggregateStatus>(
        PREFIX + "Status");

    /**
     * TonerLevels.
     */
    public static final IProperty<TonerLevels> TonerLevels = new PropertyImpl<TonerLevels>(PREFIX
            + "TonerLevels");

    /**
     * TonerLevelsBlack.
     */
    public static final IProperty<Integer> TonerLevelsBlack = new PropertyImpl<Integer>(
            PREFIX + "TonerLevels." + "black");

    /**
     * TonerLevelsCyan.
     */
    public static final IProperty<Integer> TonerLevelsCyan = new PropertyImpl<Integer>(PREFIX
            + "TonerLevels." + "cyan");

    /**
     * TonerLevelsMagenta.
     */
    public static final IProperty<Integer> TonerLevelsMagenta = new PropertyImpl<Integer>(PREFIX
            + "TonerLevels." + "magenta");

    /**
     * TonerLevelsYellow.
     */
    public static final IProperty<Integer> TonerLevelsYellow = new PropertyImpl<Integer>(PREFIX
            + "TonerLevels." + "yellow");

    /**
     * Does device has permanent files (true|false).
     */
    public static final IProperty<Boolean> HasPermanentFiles = new PropertyImpl<Boolean>(
            PREFIX + "HasPermanentFiles");


    /**
     * There are ten numbered channel protocol slots, and each slot has three properties: a
     * description, a state and a type. The suffix of each id must equal the suffix of a getter
     * below, such as getDeviceAggregateChannelProtocolDescription1. If either side is renamed
     * without the other, getPropertyValue finds no getter and returns null.
     */
    public static final IProperty<String> ChannelProtocolDescription1 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription1");
    /**
     * The generic type must match the getter's return type, because getPropertyValue casts the
     * reflected value to it without a check.
     */
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState1 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState1");
    /**
     * The type property of slot 1; slots 2 to 10 below repeat the same description, state and type
     * triple.
     */
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType1 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType1");
    public static final IProperty<String> ChannelProtocolDescription2 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription2");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState2 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState2");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType2 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType2");
    public static final IProperty<String> ChannelProtocolDescription3 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription3");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState3 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState3");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType3 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType3");
    public static final IProperty<String> ChannelProtocolDescription4 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription4");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState4 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState4");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType4 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType4");
    public static final IProperty<String> ChannelProtocolDescription5 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription5");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState5 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState5");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType5 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType5");
    public static final IProperty<String> ChannelProtocolDescription6 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription6");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState6 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState6");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType6 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType6");
    public static final IProperty<String> ChannelProtocolDescription7 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription7");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState7 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState7");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType7 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType7");
    public static final IProperty<String> ChannelProtocolDescription8 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription8");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState8 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState8");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType8 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType8");
    public static final IProperty<String> ChannelProtocolDescription9 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription9");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState9 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState9");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType9 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType9");
    /**
     * The last slot is number 10, and no constant or field exists for an eleventh channel
     * protocol.
     */
    public static final IProperty<String> ChannelProtocolDescription10 =
        new PropertyImpl<String>(PREFIX + "ChannelProtocolDescription10");
    public static final IProperty<IChannelProtocol.ChannelStateEnum> ChannelProtocolState10 =
        new PropertyImpl<IChannelProtocol.ChannelStateEnum>(PREFIX + "ChannelProtocolState10");
    public static final IProperty<IChannelProtocol.ChannelTypeEnum> ChannelProtocolType10 =
        new PropertyImpl<IChannelProtocol.ChannelTypeEnum>(PREFIX + "ChannelProtocolType10");
    /**
     * The id "deviceAggregateLastBatchConfigPerformed" resolves to
     * getDeviceAggregateLastBatchConfigPerformed, which returns a Calendar matching the declared
     * type.
     */
    public static final IProperty<Calendar> LastBatchConfigPerformed = new PropertyImpl<Calendar>(PREFIX
            + "LastBatchConfigPerformed");


    /**
     * Fixed, unmodifiable list of 38 properties in this order: status, toner levels (the whole
     * holder and each of the four colours), permanent files flag, the ten channel protocol slots
     * three at a time, and last batch configuration. A new property needs a constant, an entry
     * here and a getter whose name matches its id.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections
        .unmodifiableList(Arrays.asList(new IProperty<?>[] {
            Status,
            TonerLevels,
            TonerLevelsBlack,
            TonerLevelsCyan,
            TonerLevelsMagenta,
            TonerLevelsYellow,
            HasPermanentFiles,
                ChannelProtocolDescription1,
                ChannelProtocolState1,
                ChannelProtocolType1,
                ChannelProtocolDescription2,
                ChannelProtocolState2,
                ChannelProtocolType2,
                ChannelProtocolDescription3,
                ChannelProtocolState3,
                ChannelProtocolType3,
                ChannelProtocolDescription4,
                ChannelProtocolState4,
                ChannelProtocolType4,
                ChannelProtocolDescription5,
                ChannelProtocolState5,
                ChannelProtocolType5,
                ChannelProtocolDescription6,
                ChannelProtocolState6,
                ChannelProtocolType6,
                ChannelProtocolDescription7,
                ChannelProtocolState7,
                ChannelProtocolType7,
                ChannelProtocolDescription8,
                ChannelProtocolState8,
                ChannelProtocolType8,
                ChannelProtocolDescription9,
                ChannelProtocolState9,
                ChannelProtocolType9,
                ChannelProtocolDescription10,
                ChannelProtocolState10,
                ChannelProtocolType10,
            LastBatchConfigPerformed }));


    /**
     * Resource id.
     */
    private long resourceId;
    /**
     * Device Status (CDM Status).
     */
    private DeviceAggregateStatus deviceAggregateStatus =
        DeviceAggregateStatus.Unknown;
    /**
     * Toner levels.
     */
    private TonerLevels deviceAggregateTonerLevels = new TonerLevels();
    /**
     * Does device has permanent files.
     */
    private boolean deviceAggregateHasPermanentFiles = false;

    /**
     * Channel protocol fields start as null and change only through their setters; a slot that was
     * never set reports null for description, state and type.
     */
    private String deviceAggregateChannelProtocolDescription1;
    private ChannelStateEnum deviceAggregateChannelProtocolState1;
    private ChannelTypeEnum deviceAggregateChannelProtocolType1;
    private String deviceAggregateChannelProtocolDescription2;
    private ChannelStateEnum deviceAggregateChannelProtocolState2;
    private ChannelTypeEnum deviceAggregateChannelProtocolType2;
    private String deviceAggregateChannelProtocolDescription3;
    private ChannelStateEnum deviceAggregateChannelProtocolState3;
    private ChannelTypeEnum deviceAggregateChannelProtocolType3;
    private String deviceAggregateChannelProtocolDescription4;
    private ChannelStateEnum deviceAggregateChannelProtocolState4;
    private ChannelTypeEnum deviceAggregateChannelProtocolType4;
    private String deviceAggregateChannelProtocolDescription5;
    private ChannelStateEnum deviceAggregateChannelProtocolState5;
    private ChannelTypeEnum deviceAggregateChannelProtocolType5;
    private String deviceAggregateChannelProtocolDescription6;
    private ChannelStateEnum deviceAggregateChannelProtocolState6;
    private ChannelTypeEnum deviceAggregateChannelProtocolType6;
    private String deviceAggregateChannelProtocolDescription7;
    private ChannelStateEnum deviceAggregateChannelProtocolState7;
    private ChannelTypeEnum deviceAggregateChannelProtocolType7;
    private String deviceAggregateChannelProtocolDescription8;
    private ChannelStateEnum deviceAggregateChannelProtocolState8;
    private ChannelTypeEnum deviceAggregateChannelProtocolType8;
    private String deviceAggregateChannelProtocolDescription9;
    private ChannelStateEnum deviceAggregateChannelProtocolState9;
    private ChannelTypeEnum deviceAggregateChannelProtocolType9;
    private String deviceAggregateChannelProtocolDescription10;
    private ChannelStateEnum deviceAggregateChannelProtocolState10;
    private ChannelTypeEnum deviceAggregateChannelProtocolType10;
    /**
     * Stored by reference, so changes a caller makes to the Calendar afterwards are visible
     * through the getter.
     */
    private Calendar deviceAggregateLastBatchConfigPerformed;


    /**
     * Default constructor.
     */
    public DeviceAggregate() {
    }

    /**
     * Constructor with the device resource id.
     *
     * @param resid
     *            the device resourceid.
     */
    public DeviceAggregate(final long resid) {
        // The default constructor skips this assignment, which leaves resourceId at 0.
        this.resourceId = resid;
    }

    /**
     * Reports this class's fully qualified name for every instance.
     */
    @Override
    public String getResourceClassName() {
        return DeviceAggregate.class.getName();
    }

    /**
     * The primitive id is autoboxed, so this never returns null; it returns 0 when the default
     * constructor was used.
     */
    @Override
    public Long getResourceId() {

        return resourceId;

    }


    /**
     * The foreign resource id is the same value as the resource id.
     */
    @Override
    public Long getForeignResourceId() {

        // Shares the resourceId field with getResourceId, so the two ids can never differ.
        return resourceId;

    }

    /**
     * The argument is ignored, so the foreign id stays equal to the constructor's resource id.
     */
    public void setForeignResourceId(final Long resid) {

        // nothing to do

    }


    /*
     * (non-Javadoc)
     * @see net.obsalio.ext.types.IForeignResource#getManagedDomainResourceId()
     */
    @Override
    public Long getManagedDomainResourceId() {

        // Every call throws; callers of the interface must not depend on a managed domain id for
        // this resource.
        throw new UnsupportedOperationException();
    }


    /**
     * The cast to T is unchecked and relies on each constant's type parameter matching its
     * getter's return type. A mismatch would fail only at the caller, when the value is used as T.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T
            getPropertyValue(final IProperty<T> property) {
        // Reflection failures inside an existing getter are wrapped in RuntimeException and thrown
        // on. A NoSuchMethodException means no getter matches the id, and the method returns null.
        try {
            // Example: the Status id "deviceAggregateStatus" calls getDeviceAggregateStatus().
            // TonerLevelsBlack, with id "deviceAggregateTonerLevels.black", calls
            // getDeviceAggregateTonerLevels() and then getBlack(). HasPermanentFiles comes back as
            // a boxed Boolean from the primitive getter.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            // Not testable
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Not testable
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // No getter => property not supported
            return null;
        }
    }

    /**
     * Lists the ids this resource claims to support, which getPropertyValue can resolve through
     * the matching getters.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // The same shared unmodifiable list is returned on every call, so callers cannot add to or
        // remove from it.
        return SUPPORTED_PROPERTIES;
    }

    /**
     * Not available for this resource type.
     */
    @Override
    public Long getUserResourceId() {
        // Every call throws, in the same way as getManagedDomainResourceId.
        throw new UnsupportedOperationException();
    }

    /**
     * Getter.
     *
     * @return {@link
     *         #deviceAggregateTonerLevels}.
     */
    public TonerLevels getDeviceAggregateTonerLevels() {

        // Returns the live holder rather than a copy, so a caller's setBlack or setCyan on it
        // changes what getPropertyValue later reports for the toner ids.
        return this.deviceAggregateTonerLevels;
    }

    /**
     * Setter.
     *
     * @param tonerLevels
     *            The toner levels.
     */
    public void setDeviceAggregateTonerLevels(
            final TonerLevels tonerLevels) {

        // The holder is replaced as given, with no null check; it is the object whose colour
        // getters the dotted toner ids read.
        this.deviceAggregateTonerLevels = tonerLevels;
    }

    /**
     * Only the resource id is printed, not the status, toner or channel values.
     */
    @Override
    public String toString() {
        // For example, an instance built with resource id 42 prints "DeviceAggregate
        // [resourceId=42]".
        return "DeviceAggregate [resourceId=" + resourceId + "]";
    }

    /**
     * Setter.
     *
     * @param value
     *            Value to set for {@link #deviceAggregateHasPermanentFiles} property.
     */
    public void setDeviceAggregateHasPermanentFiles(final boolean value) {
        // A primitive boolean, so the flag cannot be null; it defaults to false.
        this.deviceAggregateHasPermanentFiles = value;
    }

    /**
     * Getter.
     *
     * @return {@link #deviceAggregateHasPermanentFiles} value.
     */
    public boolean getDeviceAggregateHasPermanentFiles() {
        // The getter uses the "get" prefix, which JavaBeans introspection also accepts for a
        // boolean property, so the id "deviceAggregateHasPermanentFiles" resolves to it.
        return this.deviceAggregateHasPermanentFiles;
    }

    /** Getter for {@link #deviceAggregateStatus} value. */
    public DeviceAggregateStatus
            getDeviceAggregateStatus() {
        // Never null: the field starts as Unknown, and the setter replaces a null argument with
        // Unknown.
        return deviceAggregateStatus;
    }

    /**
     * Setter for {@link #deviceAggregateStatus} value. A null value is logged
     * as a warning and replaced by Unknown.
     *
     * @param deviceStatus
     *            {@link #deviceAggregateStatus} value to set.
     */
    public void setDeviceAggregateStatus(
            final DeviceAggregateStatus deviceStatus) {
        // A null status is not stored; it is logged and normalised so that readers of the status
        // never need a null check.
        if (deviceStatus == null) {
            // Checks the log level first, so nothing is formatted when WARNING is disabled.
            if (LOGGER.isLoggable(Level.WARNING)) {
                LOGGER.log(Level.WARNING,
                "deviceStatus passed as null. Set device status to Unknown instead.");
            }
            // The fallback matches the field's initial value, so a null status and a status that
            // was never set look the same to readers.
            this.deviceAggregateStatus = DeviceAggregateStatus.Unknown;
        } else {
            // Any non-null constant, including Disconnected, is stored unchanged.
            this.deviceAggregateStatus = deviceStatus;
        }
    }


    /**
     * Reached through ChannelProtocolDescription1, because the property id equals this getter's
     * name without its "get" prefix.
     */
    public String getDeviceAggregateChannelProtocolDescription1() {
        return deviceAggregateChannelProtocolDescription1;
    }

    /**
     * A plain assignment with no validation; null clears the slot's description.
     */
    public void setDeviceAggregateChannelProtocolDescription1(String deviceAggregateChannelProtocolDescription1) {
        this.deviceAggregateChannelProtocolDescription1 = deviceAggregateChannelProtocolDescription1;
    }

    /**
     * The state of slot 1, or null if it was never set; it is returned through
     * ChannelProtocolState1.
     */
    public ChannelStateEnum getDeviceAggregateChannelProtocolState1() {
        return deviceAggregateChannelProtocolState1;
    }

    public void setDeviceAggregateChannelProtocolState1(ChannelStateEnum deviceAggregateChannelProtocolState1) {
        this.deviceAggregateChannelProtocolState1 = deviceAggregateChannelProtocolState1;
    }

    /**
     * The type of slot 1, read through ChannelProtocolType1.
     */
    public ChannelTypeEnum getDeviceAggregateChannelProtocolType1() {
        return deviceAggregateChannelProtocolType1;
    }

    public void setDeviceAggregateChannelProtocolType1(ChannelTypeEnum deviceAggregateChannelProtocolType1) {
        this.deviceAggregateChannelProtocolType1 = deviceAggregateChannelProtocolType1;
    }

    /**
     * The getters and setters for slots 2 to 10 follow the same pattern as slot 1, and each
     * getter's name must keep matching its constant's id.
     */
    public String getDeviceAggregateChannelProtocolDescription2() {
        return deviceAggregateChannelProtocolDescription2;
    }

    public void setDeviceAggregateChannelProtocolDescription2(String deviceAggregateChannelProtocolDescription2) {
        this.deviceAggregateChannelProtocolDescription2 = deviceAggregateChannelProtocolDescription2;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState2() {
        return deviceAggregateChannelProtocolState2;
    }

    public void setDeviceAggregateChannelProtocolState2(ChannelStateEnum deviceAggregateChannelProtocolState2) {
        this.deviceAggregateChannelProtocolState2 = deviceAggregateChannelProtocolState2;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType2() {
        return deviceAggregateChannelProtocolType2;
    }

    public void setDeviceAggregateChannelProtocolType2(ChannelTypeEnum deviceAggregateChannelProtocolType2) {
        this.deviceAggregateChannelProtocolType2 = deviceAggregateChannelProtocolType2;
    }

    public String getDeviceAggregateChannelProtocolDescription3() {
        return deviceAggregateChannelProtocolDescription3;
    }

    public void setDeviceAggregateChannelProtocolDescription3(String deviceAggregateChannelProtocolDescription3) {
        this.deviceAggregateChannelProtocolDescription3 = deviceAggregateChannelProtocolDescription3;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState3() {
        return deviceAggregateChannelProtocolState3;
    }

    public void setDeviceAggregateChannelProtocolState3(ChannelStateEnum deviceAggregateChannelProtocolState3) {
        this.deviceAggregateChannelProtocolState3 = deviceAggregateChannelProtocolState3;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType3() {
        return deviceAggregateChannelProtocolType3;
    }

    public void setDeviceAggregateChannelProtocolType3(ChannelTypeEnum deviceAggregateChannelProtocolType3) {
        this.deviceAggregateChannelProtocolType3 = deviceAggregateChannelProtocolType3;
    }

    public String getDeviceAggregateChannelProtocolDescription4() {
        return deviceAggregateChannelProtocolDescription4;
    }

    public void setDeviceAggregateChannelProtocolDescription4(String deviceAggregateChannelProtocolDescription4) {
        this.deviceAggregateChannelProtocolDescription4 = deviceAggregateChannelProtocolDescription4;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState4() {
        return deviceAggregateChannelProtocolState4;
    }

    public void setDeviceAggregateChannelProtocolState4(ChannelStateEnum deviceAggregateChannelProtocolState4) {
        this.deviceAggregateChannelProtocolState4 = deviceAggregateChannelProtocolState4;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType4() {
        return deviceAggregateChannelProtocolType4;
    }

    public void setDeviceAggregateChannelProtocolType4(ChannelTypeEnum deviceAggregateChannelProtocolType4) {
        this.deviceAggregateChannelProtocolType4 = deviceAggregateChannelProtocolType4;
    }

    /**
     * Slot 5 description, read through ChannelProtocolDescription5.
     */
    public String getDeviceAggregateChannelProtocolDescription5() {
        return deviceAggregateChannelProtocolDescription5;
    }

    public void setDeviceAggregateChannelProtocolDescription5(String deviceAggregateChannelProtocolDescription5) {
        this.deviceAggregateChannelProtocolDescription5 = deviceAggregateChannelProtocolDescription5;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState5() {
        return deviceAggregateChannelProtocolState5;
    }

    public void setDeviceAggregateChannelProtocolState5(ChannelStateEnum deviceAggregateChannelProtocolState5) {
        this.deviceAggregateChannelProtocolState5 = deviceAggregateChannelProtocolState5;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType5() {
        return deviceAggregateChannelProtocolType5;
    }

    public void setDeviceAggregateChannelProtocolType5(ChannelTypeEnum deviceAggregateChannelProtocolType5) {
        this.deviceAggregateChannelProtocolType5 = deviceAggregateChannelProtocolType5;
    }

    public String getDeviceAggregateChannelProtocolDescription6() {
        return deviceAggregateChannelProtocolDescription6;
    }

    public void setDeviceAggregateChannelProtocolDescription6(String deviceAggregateChannelProtocolDescription6) {
        this.deviceAggregateChannelProtocolDescription6 = deviceAggregateChannelProtocolDescription6;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState6() {
        return deviceAggregateChannelProtocolState6;
    }

    public void setDeviceAggregateChannelProtocolState6(ChannelStateEnum deviceAggregateChannelProtocolState6) {
        this.deviceAggregateChannelProtocolState6 = deviceAggregateChannelProtocolState6;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType6() {
        return deviceAggregateChannelProtocolType6;
    }

    public void setDeviceAggregateChannelProtocolType6(ChannelTypeEnum deviceAggregateChannelProtocolType6) {
        this.deviceAggregateChannelProtocolType6 = deviceAggregateChannelProtocolType6;
    }

    public String getDeviceAggregateChannelProtocolDescription7() {
        return deviceAggregateChannelProtocolDescription7;
    }

    public void setDeviceAggregateChannelProtocolDescription7(String deviceAggregateChannelProtocolDescription7) {
        this.deviceAggregateChannelProtocolDescription7 = deviceAggregateChannelProtocolDescription7;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState7() {
        return deviceAggregateChannelProtocolState7;
    }

    public void setDeviceAggregateChannelProtocolState7(ChannelStateEnum deviceAggregateChannelProtocolState7) {
        this.deviceAggregateChannelProtocolState7 = deviceAggregateChannelProtocolState7;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType7() {
        return deviceAggregateChannelProtocolType7;
    }

    public void setDeviceAggregateChannelProtocolType7(ChannelTypeEnum deviceAggregateChannelProtocolType7) {
        this.deviceAggregateChannelProtocolType7 = deviceAggregateChannelProtocolType7;
    }

    public String getDeviceAggregateChannelProtocolDescription8() {
        return deviceAggregateChannelProtocolDescription8;
    }

    public void setDeviceAggregateChannelProtocolDescription8(String deviceAggregateChannelProtocolDescription8) {
        this.deviceAggregateChannelProtocolDescription8 = deviceAggregateChannelProtocolDescription8;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState8() {
        return deviceAggregateChannelProtocolState8;
    }

    public void setDeviceAggregateChannelProtocolState8(ChannelStateEnum deviceAggregateChannelProtocolState8) {
        this.deviceAggregateChannelProtocolState8 = deviceAggregateChannelProtocolState8;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType8() {
        return deviceAggregateChannelProtocolType8;
    }

    public void setDeviceAggregateChannelProtocolType8(ChannelTypeEnum deviceAggregateChannelProtocolType8) {
        this.deviceAggregateChannelProtocolType8 = deviceAggregateChannelProtocolType8;
    }

    public String getDeviceAggregateChannelProtocolDescription9() {
        return deviceAggregateChannelProtocolDescription9;
    }

    /**
     * Stores the description for slot 9 as given, with null allowed.
     */
    public void setDeviceAggregateChannelProtocolDescription9(String deviceAggregateChannelProtocolDescription9) {
        this.deviceAggregateChannelProtocolDescription9= deviceAggregateChannelProtocolDescription9;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState9() {
        return deviceAggregateChannelProtocolState9;
    }

    public void setDeviceAggregateChannelProtocolState9(ChannelStateEnum deviceAggregateChannelProtocolState9) {
        this.deviceAggregateChannelProtocolState9 = deviceAggregateChannelProtocolState9;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType9() {
        return deviceAggregateChannelProtocolType9;
    }

    public void setDeviceAggregateChannelProtocolType9(ChannelTypeEnum deviceAggregateChannelProtocolType9) {
        this.deviceAggregateChannelProtocolType9 = deviceAggregateChannelProtocolType9;
    }

    /**
     * Last description slot, read through ChannelProtocolDescription10.
     */
    public String getDeviceAggregateChannelProtocolDescription10() {
        return deviceAggregateChannelProtocolDescription10;
    }

    public void setDeviceAggregateChannelProtocolDescription10(String deviceAggregateChannelProtocolDescription10) {
        this.deviceAggregateChannelProtocolDescription10 = deviceAggregateChannelProtocolDescription10;
    }

    public ChannelStateEnum getDeviceAggregateChannelProtocolState10() {
        return deviceAggregateChannelProtocolState10;
    }

    public void setDeviceAggregateChannelProtocolState10(ChannelStateEnum deviceAggregateChannelProtocolState10) {
        this.deviceAggregateChannelProtocolState10 = deviceAggregateChannelProtocolState10;
    }

    public ChannelTypeEnum getDeviceAggregateChannelProtocolType10() {
        return deviceAggregateChannelProtocolType10;
    }

    /**
     * Stores the type of the tenth and final slot.
     */
    public void setDeviceAggregateChannelProtocolType10(ChannelTypeEnum deviceAggregateChannelProtocolType10) {
        this.deviceAggregateChannelProtocolType10 = deviceAggregateChannelProtocolType10;
    }

	/**
	 * Returns the stored Calendar itself, or null if it was never set.
	 */
	public Calendar getDeviceAggregateLastBatchConfigPerformed() {
		return deviceAggregateLastBatchConfigPerformed;
	}

	/**
	 * Keeps the caller's Calendar instance without copying it.
	 */
	public void setDeviceAggregateLastBatchConfigPerformed(
			Calendar deviceAggregateLastBatchConfigPerformed) {
		this.deviceAggregateLastBatchConfigPerformed = deviceAggregateLastBatchConfigPerformed;
	}
}
