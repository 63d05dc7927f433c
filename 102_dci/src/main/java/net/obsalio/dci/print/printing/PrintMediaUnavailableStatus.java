package net.obsalio.dci.print.printing;

import net.obsalio.dci.print.printer.FeederOrdSet;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.mfptypes.media.MediaAvailabilityDescriptionList;
import net.obsalio.mfptypes.media.MediaBaseDescriptionList;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.types.PointInTime;

/**
 * PrintMediaUnavailableStatus - STATUS - Reports that the media needed for printing is unavailable.
 * 
 *
 */
public class PrintMediaUnavailableStatus extends PrintStatus
{
   /**
    * Fixed serialization id; the _01 subclass depends on this class staying non-final.
    */
   private static final long serialVersionUID = 6435038841394056959L;

   /**
    * The recommended substitution media that are currently available.
    */
   public final MediaAvailabilityDescriptionList recommendedSubstitutionsAvailable;
   
   /**
    * Callback used to substitute other media for the requested media.
    */
   public final MediaSubstitutionCallback substituteCallback;
   
   /**
    * The media that was requested.
    */
   public final MediaReferenceWithSubstitution requestedMedia;

   /**
    * The media that was programmed at the feeders.
    */
   public final MediaAvailabilityDescriptionList programmedAvailabilities;
   
   /**
    * The media currently in use.
    */
   public final MediaBaseDescriptionList inUseMediaDescriptions;
   
   /**
    * All the currently available feeders that were programmed.
    */
   public final FeederOrdSet programmedAvailableFeeders;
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
    */
   public PrintMediaUnavailableStatus(StatusedInterface source_p,
         StatusSeverity statusSeverity_p,
         boolean externalInterventionRequired_p,
         PointInTime timeOccurred_p,
         MediaAvailabilityDescriptionList recommendedSubstitutionsAvailable_p,
         MediaSubstitutionCallback substituteCallback_p,
         MediaReferenceWithSubstitution requestedMedia_p, 
         MediaAvailabilityDescriptionList programmedAvailabilities_p, 
         MediaBaseDescriptionList inUseMediaDescriptions_p, 
         FeederOrdSet programmedAvailableFeeders_p)
   {
      // Base status fields are set first, then every payload field is checked. None of them is
      // optional, although the lists may be empty.
      super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
      assert (recommendedSubstitutionsAvailable_p != null) : "recommendedSubstitutionsAvailable is not optional";
      this.recommendedSubstitutionsAvailable = recommendedSubstitutionsAvailable_p;
      // The callback lets a receiver resolve the status by picking a substitute media, so it must
      // always be present.
      assert (substituteCallback_p != null) : "substituteCallback is not optional";
      this.substituteCallback = substituteCallback_p;
      assert (requestedMedia_p != null) : "requestedMedia is not optional";
      this.requestedMedia = requestedMedia_p;
      assert (programmedAvailabilities_p != null) : "programmedAvailabilities is not optional";
      this.programmedAvailabilities = programmedAvailabilities_p;
      assert (inUseMediaDescriptions_p != null) : "inUseMediaDescriptions is not optional";
      this.inUseMediaDescriptions = inUseMediaDescriptions_p;
      assert (programmedAvailableFeeders_p != null) : "programmedAvailableFeeders is not optional";
      this.programmedAvailableFeeders = programmedAvailableFeeders_p;
   }

}
