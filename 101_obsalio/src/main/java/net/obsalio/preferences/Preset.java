package net.obsalio.preferences;

import java.util.Map;

/**
 * This interface provides an access point to the user preference.
 */
@Deprecated
public interface Preset
{
   /**
    * Get a preference with given name.
    *
    * @param pref_p The name of the interface property.
    *
    * @return null if the name dos not exist, and the value as a String
    *         otherwise.
    *
    * @throws IllegalArgumentException if the argument is null, empty or contains invalid characters.
    */
   public String get(final String pref_p);

   /**
    * Get all preferences.
    *
    * @return A map associating each property name to its value.
    */
   public Map<String, String> getAll();

   /**
    * Sets a preference.
    *
    * @param pref_p The name.
    * @param value_p The value.
    *
    * @return true at success and false otherwise (the values can't be
    *         stored).
    *
    * @throws IllegalArgumentException if the argument is null, empty or contains invalid characters.
    */
   public boolean put(final String pref_p, final String value_p);

   /**
    * Sets some preferences.
    *
    * @param prefs_p The set of properties.
    *
    * @return true at success and false otherwise (the values can't be
    *         stored).
    *
    * @throws IllegalArgumentException if the argument is null or empty.
    */
   public boolean putAll(final Map<String, String> prefs_p);

   /**
    * Remove a property.
    *
    * @param name_p The name of the interface property to erase.
    *
    * @return The number of entry that have been deleted (0 or 1).
    *
    * @throws IllegalArgumentException if the argument is null, empty or contains invalid characters.
    */
   public int delete(final String name_p);

   /**
    * Remove all properties.
    *
    * @return the number of entry that have been deleted.
    */
   public int deleteAll();
}
