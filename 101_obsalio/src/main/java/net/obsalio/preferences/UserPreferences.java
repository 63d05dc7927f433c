package net.obsalio.preferences;

import java.util.Map;

/**
 * This interface provides an access point to the user preferences.
 */
@Deprecated
@SuppressWarnings("RedundantThrows")
public interface UserPreferences
{
   /**
    * Remove all scopes
    *
    * @return the number of entry cleared.
    */
   public int clear();

   /**
    * Does the named interface exist?
    *
    * @param name_p The name of the interface.
    *
    * @return false if the name was not found.
    */
   public boolean exists(final String name_p);

   /**
    * Get the Default Preset.
    *
    * @return The default Preset.
    */
   public Preset getPreset();

   /**
    * Get the Preset with the given name.
    *
    * @param name_p The name of the Preset.
    *
    * @return The Preset with the given name.
    *
    * @throws IllegalArgumentException if the argument is null, empty or contains invalid characters.
    */
   public Preset getPreset(final String name_p);

   /**
    * Get all Presets (Default and named).
    *
    * @return All Presets.
    */
   public Map<String, Preset> getAllPreset();
}
