package net.obsalio.app.bundle;

/**
 * Keys come from EBundleInfoKey; each key yields one string value.
 */
public interface BundleInfo
{
    /**
     * Returns a specific meta-information
     *
     * @param key_p       the key of meta-information
     * @return            the meta-information
     */
    public String getMetaInfo(
            /* IN */ final EBundleInfoKey key_p );
}
