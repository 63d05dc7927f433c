package net.obsalio.types.support;

/**
 * Specifies an interface that enumeration callbacks will need to implement to handle
 * the enumerate call of a {@link ValueSetMap} class specification.
 * 
 */
public interface ValueSetMapEnumerationCallback {

    /**
     * The handler for entries that are present in the {@link ValueSetMap} class during enumeration.
     * 
     * The order of enumeration is not specified.
     * 
     * @param tag The tag for the capability at the current location.
     * @param value The capability at the current location.
     * @return <code>true</code> if you want to continue enumerating over the
     *      information map and <code>false</code> to stop enumeration immediately.
     * @param <T> The type of thing represented by the tag.
     * @param <C> The type of capability represented by the tag.
     */
    <T, C> boolean handleEntry(final ValueTag<T, C> tag, final C value);
}
