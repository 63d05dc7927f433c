/*
 * Abstract base for one destination; the package-private constructor keeps every subclass inside
 * this package.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.support.StructuredDataType;

/* Identifies single JT destination. */
public abstract class JTDestinationKind extends StructuredDataType {
   // sealed
   /*pkg*/ JTDestinationKind() {}
   
   private static final long serialVersionUID = -7914219775943341144L;
}
