package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.support.StructuredDataType;

/* Print data stream command. */
public abstract class PrintDataCommand extends StructuredDataType {
   // sealed
   /*pkg*/ PrintDataCommand() {}
   
   private static final long serialVersionUID = -68994079150419933L;
}
