/*
 * Holds a debug level together with a symbolic name as a value object with no setters. Its equals
 * and hashCode both use these two fields, so equal configurations hash alike and work as keys in
 * hash-based collections.
 */
package net.obsalio.ext.log;

public class DebugConfiguration
{
    private DebugLevelEnum debugLevel;
    private String symbolicName;

    public DebugConfiguration(DebugLevelEnum debugLevelEnum_p, String symbolicName_p)
    {
        debugLevel = debugLevelEnum_p;
        symbolicName = symbolicName_p;
    }

    /**
     * The level text must match a DebugLevelEnum constant name exactly, case included; valueOf
     * throws IllegalArgumentException for an unknown name and NullPointerException for null.
     */
    public DebugConfiguration(String debugLevelEnum_p, String symbolicName_p)
    {
        debugLevel = DebugLevelEnum.valueOf(debugLevelEnum_p);
        symbolicName = symbolicName_p;
    }

    public DebugLevelEnum getDebugLevel()
    {
        return debugLevel;
    }

    public String getSymbolicName()
    {
        return symbolicName;
    }

    /**
     * Compare if two objects are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;

        if (this == obj)
        {
            retVal = true;
        }
        else
        {
            // A null argument fails instanceof, so equals(null) returns false.
            if (obj instanceof DebugConfiguration)
            {
                final DebugConfiguration debugConfiguration = (DebugConfiguration) obj;

                // Levels are enum constants, so == is enough. Two null symbolic names count as
                // equal.
                if (debugConfiguration.getDebugLevel() == this.getDebugLevel()
                        && (debugConfiguration.getSymbolicName() == null ? this.getSymbolicName() == null
                                : debugConfiguration.getSymbolicName().equals(this.getSymbolicName())))
                {
                    retVal = true;
                }
            }
        }

        return retVal;
    }

    /**
     * Get the hash code of the object
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash starts at 31 and XORs in each field's hash, with 0 for a null field. Since
        // equals compares the same two fields, equal objects always get equal hashes.
        int result = 31;

        result ^= getDebugLevel() != null ? getDebugLevel().hashCode() : 0;
        result ^= getSymbolicName() != null ? getSymbolicName().hashCode() : 0;

        return result;
    }
}
