package net.obsalio.audit;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.obsalio.audit.extended.ExtendedAuditProperty;
import net.obsalio.audit.extended.ExtendedLogType;

/**
 * 
 * <h1>(@)SystemLog.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: The root object for all system audit log objects.</p> 
 *
 */
public abstract class SystemLog implements Serializable
{
    /**
     * Separator shared by every toString and columnString in the log hierarchy, so a row and its
     * header split into the same number of fields.
     */
    protected static final String COMMA = ","; 

    /**
     * Fixed so serialized logs stay readable while the class shape stays compatible; change it
     * only on an incompatible field change.
     */
    private static final long serialVersionUID = -1011409428268235797L;

    /**
     * The property map for the system audit log objects.
     */
    protected AuditPropertyMap auditPropertyMap = new AuditPropertyMap();

    
    /**
     * Constructor that saves the log type and the log sub type.
     *
     * @param logType The log type
     * @param logSubType The log sub type
     * @param startTime The start time
     * @param loginID The login id
     */
    public SystemLog(LogType logType, LogSubType logSubType, Date startTime, String loginID)
    {
        // The enum overload stores the sub type as its toString() text, so every constructor
        // leaves LOG_SUB_TYPE holding a String. A null logSubType throws NullPointerException
        // here.
        auditPropertyMap.put(AuditProperty.LOG_TYPE, logType);
        auditPropertyMap.put(AuditProperty.LOG_SUB_TYPE, logSubType.toString());
        auditPropertyMap.put(AuditProperty.START_TIME, startTime);
        auditPropertyMap.put(AuditProperty.LOGIN_ID, loginID);
    }

    /**
     * Constructor that saves the log type and the log sub type.
     *
     * @param logType The log type
     * @param logSubType The log sub type
     * @param startTime The start time
     * @param loginID The login id
     */
    public SystemLog(LogType logType, String logSubType, Date startTime, String loginID)
    {
        // Same four base properties as the enum overload, with the sub type stored as given, null
        // included.
        auditPropertyMap.put(AuditProperty.LOG_TYPE, logType);
        auditPropertyMap.put(AuditProperty.LOG_SUB_TYPE, logSubType);
        auditPropertyMap.put(AuditProperty.START_TIME, startTime);
        auditPropertyMap.put(AuditProperty.LOGIN_ID, loginID);
    }

    /**
     * Constructor that saves the log type which can be a custom type of log,
     * and the log sub type.
     *
     * @param logType The log type
     * @param logSubType The log sub type
     * @param startTime The start time
     * @param loginID The login id
     */
    public SystemLog(String logType, String logSubType, Date startTime, String loginID)
    {
        // A plain string log type is wrapped in ExtendedLogType, so LOG_TYPE always holds a
        // LogType. A null name only trips the assert in that constructor when assertions are on.
        auditPropertyMap.put(AuditProperty.LOG_TYPE, new ExtendedLogType(logType));
        auditPropertyMap.put(AuditProperty.LOG_SUB_TYPE, logSubType);
        auditPropertyMap.put(AuditProperty.START_TIME, startTime);
        auditPropertyMap.put(AuditProperty.LOGIN_ID, loginID);
    }

    /**
     * Constructor that saves the log type which can be a custom type of log,
     * and the log sub type.
     *
     * @param logType The log type
     * @param logSubType The log sub type
     * @param startTime The start time
     * @param loginID The login id
     */
    public SystemLog(ExtendedLogType logType, String logSubType, Date startTime, String loginID)
    {
        // For callers that already hold an ExtendedLogType; it is stored as is, without
        // rewrapping.
        auditPropertyMap.put(AuditProperty.LOG_TYPE, logType);
        auditPropertyMap.put(AuditProperty.LOG_SUB_TYPE, logSubType);
        auditPropertyMap.put(AuditProperty.START_TIME, startTime);
        auditPropertyMap.put(AuditProperty.LOGIN_ID, loginID);
    }


    /**
     * Setter for all the properties.  Overwrites the whole map.
     *
     * @param newPropertyMap The new AuditPropertyMap
     */
    public void setAuditProperties(AuditPropertyMap newPropertyMap)
    {
        // Replaces the map reference itself, so the caller's map becomes this log's live state and
        // the base properties set by the constructor are dropped unless the new map holds them.
        auditPropertyMap = newPropertyMap;
    }
    
    
    /**
     * Getter for the whole property map.
     *
     * @return The current audit property map.
     */
    public AuditPropertyMap getAuditPropertyMap()
    {
        // Returns the live map, not a copy; changes made through it change this log.
        return auditPropertyMap;
    }
    
    
    /**
     * Inserts the new properties into the object.
     *
     * @param map The new properties to put into the object.
     */
    public void putAll(AuditPropertyMap map)
    {
        // Merges into the current map; entries in the given map overwrite existing values with the
        // same key.
        auditPropertyMap.putAll(map);
    }
    

    /**
     * Getter for the audit property specified
     *
     * @param <T> The audit property type
     * @param <D> The audit property modifier type.
     * @param key The audit property key.
     *
     * @return the value or null, if there is no value
     */
    public <T, D> T get(AuditProperty<T, D> key)
    {
        return auditPropertyMap.get(key);
    }
    
    
    /**
     * Getter for the extended audit property specified
     *
     * @param key The extended audit property key.
     *
     * @return the value or null, if there is no value
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String get(E key)
    {
        return auditPropertyMap.get(key);
    }
    

    /**
     * Setter for the base class audit property specified
     *
     * @param <T> The audit property type
     * @param <D> The audit property modifier type.
     * @param key The audit property key.
     * @param value The value to store.
     *
     * @return the previous value or null, if there is no previous value, basically a copy of the stored value.
     */
    public <T, D> T put(AuditProperty<T, D> key, T value)
    {
        return auditPropertyMap.put(key, value);
    }
    
    
    /**
     * Setter for the extended audit property specified
     *
     * @param key The audit property key.
     * @param value The value to store.
     *
     * @return the previous value or null, if there is no previous value, basically a copy of the stored value.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String put(E key, String value)
    {
        return auditPropertyMap.put(key, value);
    }
    
    
    /**
     * Remover for the base class audit property specified
     *
     * @param <T> The audit property type
     * @param <D> The audit property modifier type.
     * @param key The audit property key.
     *
     * @return the previous value or null, if there is no previous value, basically a copy of the stored value.
     */
    public <T, D> T remove(AuditProperty<T, D> key)
    {
        return auditPropertyMap.remove(key);
    }
    
    
    /**
     * Remover for the extended audit property specified
     *
     * @param key The audit property key.
     *
     * @return the previous value or null, if there is no previous value, basically a copy of the stored value.
     */
    public <E extends Enum<E> & ExtendedAuditProperty> String remove(E key)
    {
        return auditPropertyMap.remove(key);
    }
    
    
    /**
     * Getter for the concrete log class type.
     *
     * @return The concrete log class type.
     */
    public String getLogType()
    {
        // Gives the concrete subclass name, such as "JobLog", not the LOG_TYPE property; the two
        // can differ.
        return this.getClass().getSimpleName();
    }
    
    
    /**
     * 
     * <h1>isNew</h1> 
     * 
     * <b>Description:</b><br> Gets the new flag.<br> 
     *
     * @return true if the log has no ID yet
     */
    public boolean isNew()
    {
        // A log counts as new until an ID property has been stored, whatever value it holds.
        boolean result = true;
        if(auditPropertyMap.get(AuditProperty.ID) != null)
        {
            result = false;
        }
        return result;
    }
    
    /**
     * Returns a human readable string version of the property map.
     *
     * @return The audit property map string.
     */
    public String toString()
    {
        // Fields are joined in the same order as columnString so each value lines up under its
        // header.
        StringBuffer str = new StringBuffer();
        
        // get a copy of the date
        Date startTime = auditPropertyMap.get(AuditProperty.START_TIME);
        
        // Absent values are appended as the text "null". The start time is formatted to
        // milliseconds, e.g. "2020-01-02 03:04:05.006", in the default time zone; a fresh
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        str
            .append(auditPropertyMap.get(AuditProperty.ID)).append(SystemLog.COMMA)
            .append(auditPropertyMap.get(AuditProperty.LOG_TYPE)).append(COMMA)
            .append(auditPropertyMap.get(AuditProperty.LOG_SUB_TYPE)).append(COMMA)
            .append((startTime != null) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(startTime) : null).append(COMMA)
            .append(auditPropertyMap.get(AuditProperty.LOGIN_ID));
        
        return str.toString();
    }
    
    
    /**
     * A static method for returning the column string.
     *
     * @return The column string
     */
    public static String columnString()
    {
        StringBuffer str = new StringBuffer();
        
        // Header order must match toString: ID, log type, sub type, start time, login id.
        str
            .append(AuditProperty.ID.toString()).append(COMMA)
            .append(AuditProperty.LOG_TYPE.toString()).append(COMMA)
            .append(AuditProperty.LOG_SUB_TYPE.toString()).append(COMMA)
            .append(AuditProperty.START_TIME.toString()).append(COMMA)
            .append(AuditProperty.LOGIN_ID.toString());
        
        return str.toString();
    }
}
