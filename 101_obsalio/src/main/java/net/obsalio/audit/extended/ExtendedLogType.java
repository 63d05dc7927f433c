package net.obsalio.audit.extended;

import java.io.Serializable;

import net.obsalio.audit.LogType;

/**
 * 
 * <h1>(@)ExtendedLogType.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Implementation for the Extended LogType.  This type of log type
 * allows for business logic to easily add log types without the framework needing to be compiled.</p> 
 *
 */
public class ExtendedLogType implements LogType, Serializable
{
    /**
     * Fixed because extended log types are stored inside serialized log maps.
     */
    private static final long serialVersionUID = -3474187856661599911L;

    /**
     * Final and set once, so a given instance always reports the same name.
     */
    private final String userFriendlyName;


    /**
     * Constructor that specifies the new log type name
     *
     * @param userFriendlyName The new log type name
     */
    public ExtendedLogType(String userFriendlyName)
    {
        // Checked only when assertions are enabled; otherwise a null name is kept and toString
        // returns null.
        assert(userFriendlyName != null);
        
        this.userFriendlyName = userFriendlyName;
    }


    /**
     * Returns the user friendly name.
     *
     * @return The user friendly name.
     */
    public String getUserFriendlyName()
    {
        return userFriendlyName;
    }


    /**
     * Returns the user friendly name of the log type.
     *
     * @return The user friendly name.
     */
    public String toString()
    {
        // Returns the bare name so a log row shows the custom type exactly as the caller supplied
        // it.
        return userFriendlyName;
    }
}
