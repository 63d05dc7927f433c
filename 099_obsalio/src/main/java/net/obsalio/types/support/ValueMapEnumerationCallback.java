/*
 * Gets each tag and its value in turn; returning false stops the enumeration.
 */
package net.obsalio.types.support;

public interface ValueMapEnumerationCallback {
    <T, C> boolean handleEntry(final ValueTag<T, C> tag, final T value);
}
