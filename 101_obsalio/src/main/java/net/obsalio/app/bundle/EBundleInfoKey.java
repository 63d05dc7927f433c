/*
 * Meta-information keys passed to BundleInfo.getMetaInfo, each carrying a text name.
 */
package net.obsalio.app.bundle;

public enum EBundleInfoKey
{
    SYMNAME("SymName"),
    VERSION("Version"),
    TYPE("Type"),
    CRITICAL("Critical");
    private final String keyName;

    EBundleInfoKey(final String keyName_p)
    {
        keyName = keyName_p;
    }

    /**
     * Gives e.g. "SymName", not SYMNAME.
     */
    @Override
    public String toString()
    {
        return keyName;
    }
}
