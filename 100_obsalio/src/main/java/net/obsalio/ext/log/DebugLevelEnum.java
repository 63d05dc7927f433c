/*
 * Ordered debug levels, each with an int value from 0 for Off up to 4 for Debug.
 */
package net.obsalio.ext.log;

public enum DebugLevelEnum
{
    Off(0), Error(1), Warning(2), Info(3), Debug(4);

    private int value;

    private DebugLevelEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Maps an int back to a level name by checking each value in turn; 0 yields "Off", and so does
     * anything unmatched, such as 7 or -1.
     */
    public static String parseValue(int value)
    {
        String retVal = DebugLevelEnum.Off.name();

        if (value == DebugLevelEnum.Error.getValue())
        {
            retVal = DebugLevelEnum.Error.name();
        }
        else if (value == DebugLevelEnum.Warning.getValue())
        {
            retVal = DebugLevelEnum.Warning.name();
        }
        else if (value == DebugLevelEnum.Info.getValue())
        {
            retVal = DebugLevelEnum.Info.name();
        }
        else if (value == DebugLevelEnum.Debug.getValue())
        {
            retVal = DebugLevelEnum.Debug.name();
        }

        return retVal;
    }
}
