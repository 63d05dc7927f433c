/*
 * Backs a device's detailed usage data with a DeviceCounters bean and a string-keyed map of Long
 * aggregates, and exposes them through the IForeignResource property interface. A static block
 * builds supportedProperties by crossing the job, paper, color and unit enums into dotted ids.
 * getPropertyValue accepts only ids in that list and reads each one with commons-beanutils as a
 * nested path from this object. Counters ids go through getCounters() and aggregates ids through
 * the map from getAggregates(). The record's own id is the resource id, and deviceId is the
 * foreign resource id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceDetailedUsageRecord implements IForeignResource {
    private static final String PREFIX = "deviceDetailedUsage";
    /**
     * Enum constant names go into property ids verbatim, so renaming or reordering a constant
     * changes the generated ids and their order in supportedProperties.
     */
    private enum JobType { allJobs, print, copy, faxin, faxout, report, scan };
    private enum PaperType { AllSizes, A3, A4, Other };
    private enum UnitType { Simplex, Duplex, AllUnits };
    private enum ColorType { AllColors, Mono, Color };
    private enum Type { Impressions, Sheets };
    
    public static final IProperty<Long> Total =
        new PropertyImpl<Long>(PREFIX + "Total");
    
    public static final IProperty<Long> Color =
        new PropertyImpl<Long>(PREFIX + "Color");
    
    public static final IProperty<Long> Mono =
        new PropertyImpl<Long>(PREFIX + "Mono");
    
    public static final IProperty<Long> Simplex =
        new PropertyImpl<Long>(PREFIX + "Simplex");
    
    public static final IProperty<Long> Duplex =
        new PropertyImpl<Long>(PREFIX + "Duplex");
    
    public static final IProperty<Long> A3 =
        new PropertyImpl<Long>(PREFIX + "A3");
    
    public static final IProperty<Long> A4 =
        new PropertyImpl<Long>(PREFIX + "A4");
    
    public static final IProperty<Long> Other =
        new PropertyImpl<Long>(PREFIX + "Other");
    
    /**
     * These PREFIX-based ids are not in supportedProperties, so getPropertyValue returns null for
     * Total, Print and the rest.
     */
    public static final Collection<IProperty<?>> extraProperties = Collections
        .unmodifiableList(Arrays.asList(Total, Color, Mono, Simplex, Duplex,
            A3, A4, Other));
    
    public static final IProperty<Long> Print =
        new PropertyImpl<Long>(PREFIX + "Print");
    
    public static final IProperty<Long> Copy =
        new PropertyImpl<Long>(PREFIX + "Copy");
    
    public static final IProperty<Long> FaxIn =
        new PropertyImpl<Long>(PREFIX + "FaxIn");
    
    public static final IProperty<Long> FaxOut =
        new PropertyImpl<Long>(PREFIX + "FaxOut");
    
    public static final IProperty<Long> Report =
        new PropertyImpl<Long>(PREFIX + "Report");
    
    public static final IProperty<Long> Scan =
        new PropertyImpl<Long>(PREFIX + "Scan");
    
    public static final Collection<IProperty<?>> summaryExtraProperties = Collections
        .unmodifiableList(Arrays.asList(Print, Copy, FaxIn, FaxOut, Report, Scan));
    
    public static final Collection<IProperty<?>> supportedProperties;
    static {
        List<IProperty<?>> props = new ArrayList<IProperty<?>>();
        // The loops visit 7 x 4 x 3 x 3 = 252 combinations. Each one adds two aggregates ids, one
        // per Type, for 504. The counters branch fires only when no dimension is an all-values
        // constant, 6 x 3 x 2 x 2 = 72 times, for 576 ids in all.
        for (JobType jobType : JobType.values()) {
            for (PaperType paperType : PaperType.values()) {
                for (ColorType colorType : ColorType.values()) {
                    for (UnitType unitType : UnitType.values()) {
                        // Counters exist only for concrete combinations, and their ids put unit
                        // before color: print, A4, Mono and Duplex give
                        // counters.printA4DuplexMono.
                        if (unitType != UnitType.AllUnits &&
                            jobType != JobType.allJobs &&
                            paperType != PaperType.AllSizes &&
                            colorType != ColorType.AllColors) {
                            
                            IProperty<?> c = new PropertyImpl<Long>(
                                "counters." + jobType + paperType + unitType
                                + colorType);
                            props.add(c);
                        }
                        // Aggregates include the allJobs, AllSizes, AllColors and AllUnits totals
                        // and put color before unit, so the same case gives
                        // aggregates.printA4MonoDuplexImpressions and
                        // aggregates.printA4MonoDuplexSheets.
                        for (Type type : Type.values()) {
                            IProperty<?> a = new PropertyImpl<Long>(
                                "aggregates." + jobType + paperType + colorType
                                + unitType + type);
                            props.add(a);
                        }
                    }
                }
            }
        }
        supportedProperties = Collections.unmodifiableList(props);
    }

    private Long id;
    private Long deviceId;
    /**
     * Starts as an empty DeviceCounters rather than null, so counters ids resolve against a bean
     * until setCounters replaces it.
     */
    private DeviceCounters counters = new DeviceCounters();
    /**
     * Keyed by the part after "aggregates.", e.g. printA4MonoDuplexSheets; the map starts empty
     * and setAggregates replaces it whole.
     */
    private Map<String, Long> aggregates = new HashMap<String, Long>();
    
    @SuppressWarnings("unused")
    private int version;

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return getId();
    }

    public void setResourceId(Long resourceId) {
        setId(resourceId);
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }
    
    /**
     * Scans the 576 supported ids for one equal to the requested id, then reads it with
     * PropertyUtils.getProperty on this object. Any failure in that read is rethrown as a
     * RuntimeException naming the id. The cast to T is unchecked, so a type mismatch shows up only
     * where the caller uses the value, and an id not in the list gives null.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        Collection<IProperty<?>> props = supportedProperties;
        for (IProperty<?> prop : props) {
            if (prop.getId().equals(property.getId())) {
                
                T propVal;
                try {
                    propVal = (T) PropertyUtils.getProperty(this, prop.getId());
                    return propVal;
                } catch (Throwable e) {
                    throw new RuntimeException("getProperty failed, property id: "
                        + prop.getId(),
                        e);
                }
            }
        }
        
        return null;
    }
    
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }
    
    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getForeignResourceId() {
        return getDeviceId();
    }
    
    public void setForeignResourceId(Long value) {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceCounters getCounters() {
        return counters;
    }

    public void setCounters(DeviceCounters counters) {
        this.counters = counters;
    }

    public Map<String, Long> getAggregates() {
        return aggregates;
    }

    public void setAggregates(Map<String, Long> aggregates) {
        this.aggregates = aggregates;
    }
}
