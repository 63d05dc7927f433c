/*
 * Destination kind with no data; the type alone selects this destination.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTDestinationPrint extends JTDestinationKind {
   
   private static final long serialVersionUID = -7918394007888243683L;
}
