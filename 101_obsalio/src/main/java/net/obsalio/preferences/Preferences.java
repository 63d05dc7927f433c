package net.obsalio.preferences;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * This interface provides an access point to the user preferences.
 */
@Deprecated
@ServiceInterface(cardinality = ServiceInterface.Cardinality.ONE, platformProvidedOnly = true)
@SuppressWarnings("UnusedDeclaration")
public interface Preferences
{
   /**
    * Gets access to user preferences.
    *
    * @param subDirectory_p Sub directory.
    *
    * @return
    *    An UserPreferences object providing access to preferences, null if
    *    the specified preferences (sub dir) do not exist for this user.
    */
   public UserPreferences getUserPreference(final String subDirectory_p);

   /**
    * Gets access to user preferences.
    *
    * @param userID_p the user ID.
    * @param platformUserID_p the user ID for the platform.
    *
    * @return
    *    An UserPreferences object providing access to preferences, null if
    *    the RUCUP itself does not need user specific preferences.
    */
   public UserPreferences getUserPreference(final String userID_p,
                                            final String platformUserID_p);
}
