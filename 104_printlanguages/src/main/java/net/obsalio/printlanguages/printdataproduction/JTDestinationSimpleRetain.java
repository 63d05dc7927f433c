/*
 * Destination kind without fields; its type alone identifies the choice.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTDestinationSimpleRetain extends JTDestinationKind {
   
   private static final long serialVersionUID = -3876692712092299043L;
}
