/*
 * Enumerates application types; toString returns each constant's key string rather than the
 * constant name.
 */
package net.obsalio.ext.app.application;

public enum ApplicationTypeEnum
{
    PLATFORM_APP("Platform_Application");

    private String keyName;

    private ApplicationTypeEnum(String keyName_p)
    {
        keyName = keyName_p;
    }

    public String toString()
    {
        return keyName;
    }
}
