package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.support.StructuredDataType;

/* Sealed base type for user identifications. */
public abstract class UserIdentification extends StructuredDataType {
   // sealed
   /*pkg*/ UserIdentification() {}
   
   private static final long serialVersionUID = 1167055823875687250L;
}
