/*
 * Abstract base for produce-print-data events, passing the observable source to Event; the
 * package-private constructor confines subclasses to this package.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class ProducePrintDataEvent extends Event {
   // sealed
   /*pkg*/ ProducePrintDataEvent(Observable source) {
      super(source);
   }
   
   private static final long serialVersionUID = -674408525123905738L;
}
