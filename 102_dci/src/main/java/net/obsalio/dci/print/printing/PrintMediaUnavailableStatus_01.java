/*
 * Media-unavailable status that adds a list of allowed media availabilities to the details that
 * PrintMediaUnavailableStatus already carries. The constructor first hands the ten inherited
 * arguments up the chain, where the parent checks its media, callback and feeder arguments for
 * null and stores them. It then checks and stores the one new list. The class is final, so it ends
 * the chain of media-unavailable statuses, and all of its fields are final once construction
 * finishes.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.print.printer.FeederOrdSet;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.mfptypes.media.MediaAvailabilityDescriptionList;
import net.obsalio.mfptypes.media.MediaBaseDescriptionList;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.types.PointInTime;

/**
 * PrintMediaUnavailableStatus_01 - STATUS - Extends PrintMediaUnavailableStatus with the allowed availabilities.
 * 
 *
 */
public final class PrintMediaUnavailableStatus_01 extends PrintMediaUnavailableStatus
{
   /**
    * Fixed serial version so that instances of this subclass can still be deserialized after
    * rebuilds.
    */
   private static final long serialVersionUID = -4171817883113354629L;

   /**
    * The media availabilities that are allowed.
    */
   public final MediaAvailabilityDescriptionList allowedAvailabilities;
   
   /**
    * @param source_p
    * @param statusSeverity_p
    * @param externalInterventionRequired_p
    * @param timeOccurred_p
    * @param recommendedSubstitutionsAvailable_p
    * @param substituteCallback_p
    * @param requestedMedia_p
    * @param programmedAvailabilities_p
    * @param inUseMediaDescriptions_p
    * @param programmedAvailableFeeders_p
    * @param allowedAvailabilities_p
    */
   public PrintMediaUnavailableStatus_01(StatusedInterface source_p,
         StatusSeverity statusSeverity_p,
         boolean externalInterventionRequired_p,
         PointInTime timeOccurred_p,
         MediaAvailabilityDescriptionList recommendedSubstitutionsAvailable_p,
         MediaSubstitutionCallback substituteCallback_p,
         MediaReferenceWithSubstitution requestedMedia_p, 
         MediaAvailabilityDescriptionList programmedAvailabilities_p, 
         MediaBaseDescriptionList inUseMediaDescriptions_p, 
         FeederOrdSet programmedAvailableFeeders_p,
         MediaAvailabilityDescriptionList allowedAvailabilities_p)
   {
      // Java requires this call to come first. The arguments must keep the parent's exact order,
      // because recommendedSubstitutionsAvailable_p, programmedAvailabilities_p and
      // allowedAvailabilities_p share one type, and swapping them would compile without error.
      super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p, recommendedSubstitutionsAvailable_p, substituteCallback_p, requestedMedia_p, programmedAvailabilities_p, inUseMediaDescriptions_p, programmedAvailableFeeders_p);
      // Like the parent's checks, this runs only with assertions enabled; without them a null list
      // is stored silently.
      assert (allowedAvailabilities_p != null) : "allowedAvailabilities is not optional";
      // Assigned after the parent has finished, so the inherited fields are already set by the
      // time this field is.
      this.allowedAvailabilities = allowedAvailabilities_p;
   }

}
