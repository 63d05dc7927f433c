/*
 * One destination kind naming its targets by a list of box ID strings; the constructor asserts the
 * list is non-null.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.ArbitraryStringReqList;

/* Destination given by box IDs. */
public final class JTDestinationBox extends JTDestinationKind {
   
   public JTDestinationBox(final ArbitraryStringReqList boxIDs) {
      assert (boxIDs != null) : "boxIDs is not optional";
      this.boxIDs = boxIDs;
   }
   
   private static final long serialVersionUID = 2998223497589512875L;
   
   public final ArbitraryStringReqList boxIDs;
}
