package net.obsalio.audit;

import java.io.Serializable;
import java.util.Date;

/**
 *
 *
 * This class is used to define the type of elements held in
 * {@link AuditPropertyMap}
 *
 * @param <T>
 *            Values type
 * @param <D>
 *            Database content type
 *
 */
public class AuditProperty<T, D> implements Serializable {

    private static final long serialVersionUID = 6340758681121677054L;

    private final String name;
    /**
     * The value class used by AuditPropertyMap to cast stored objects on read.
     */
    private final Class<T> type;
    /**
     * May differ from the value type, as LOG_TYPE does: LogType values with String database
     * content.
     */
    private final Class<D> dataType;

    public static final AuditProperty<Integer, Integer> ID = new AuditProperty<Integer, Integer>("ID",
            Integer.class, Integer.class);

    public static final AuditProperty<LogType, String> LOG_TYPE = new AuditProperty<LogType, String>(
            "LogType", LogType.class, String.class);

    public static final AuditProperty<String, String> LOG_SUB_TYPE = new AuditProperty<String, String>(
            "LogSubType", String.class, String.class);
    

    public static final AuditProperty<Date, Date> START_TIME = new AuditProperty<Date, Date>("StartTime",
            Date.class, Date.class);

    public static final AuditProperty<String, String> LOGIN_ID = new AuditProperty<String, String>("LoginID",
            String.class, String.class);

    
    @Deprecated
    public static final AuditProperty<StringMap, StringMap> USER_DATA = new AuditProperty<StringMap, StringMap>(
            "UserData", StringMap.class, StringMap.class);


	/**
	 * Protected so subclasses can define more descriptors; the name is the only map key, so names
	 * must be unique.
	 */
	protected AuditProperty(String propertyName, Class<T> valueType, Class<D> dataValueType) {
		name = propertyName;
        type = valueType;
        dataType = dataValueType;
	}

    @Override
    public String toString() {
        return name;
    }

    /**
     * Gets the type of the value mapped to this descriptor.
     * @return The type of the value mapped to this descriptor.
     */
    public Class<T> getType() {
        return type;
    }

    /**
     * Gets the type of the value that should be used to build the DB query.
     * @return The type of the value that should be used to build the DB query.
     */
    public Class<D> getDataType() {
        return dataType;
    }
}
