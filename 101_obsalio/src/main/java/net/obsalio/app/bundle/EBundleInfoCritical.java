/*
 * Bundle criticality levels, each paired with a lowercase text form.
 */
package net.obsalio.app.bundle;

public enum EBundleInfoCritical
{
    UNSPECIFIED("unspecified"),
    NOT_CRITICAL("not-critical"),
    CRITICAL("critical");

    private final String keyName;

    EBundleInfoCritical(final String keyName_p)
    {
        keyName = keyName_p;
    }

    /**
     * Yields e.g. "not-critical" rather than NOT_CRITICAL.
     */
    @Override
    public String toString()
    {
        return keyName;
    }
}
