/*
 * Print data command carrying the destinations for a job; the destinations object is required and
 * asserted non-null on construction.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTDestinationCommand extends PrintDataCommand {
   
   public JTDestinationCommand(final JTDestinationValues destinations) {
      assert (destinations != null) : "destinations is not optional";
      this.destinations = destinations;
   }
   
   private static final long serialVersionUID = 7210835344933033112L;
   
   public final JTDestinationValues destinations;
}
