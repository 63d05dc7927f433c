/*
 * Destination kind holding a required list of fax remote station descriptions, asserted non-null
 * when assertions are enabled and kept in a public final field.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescriptionListReq;

public final class JTDestinationFaxSend extends JTDestinationKind {
   
   public JTDestinationFaxSend(final FaxRemoteStationDescriptionListReq remoteStations) {
      assert (remoteStations != null) : "remoteStations is not optional";
      this.remoteStations = remoteStations;
   }
   
   private static final long serialVersionUID = -9090019082399329661L;
   
   public final FaxRemoteStationDescriptionListReq remoteStations;
}
