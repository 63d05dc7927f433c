/*
 * Pairs one finishing capability with its nominal capacity, both required and held in final fields
 * set once by the constructor.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.mfptypes.FinishingCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.types.support.StructuredDataType;

	/**
	 * Finisher abilities. 
	 */
	public final class FinisherAbility extends StructuredDataType {
		
		private static final long serialVersionUID = -1592406789684789703L;

		/**
		 * Each argument is asserted non-null just before it is assigned, and only with assertions
		 * enabled; otherwise a null is stored as passed.
		 */
		public FinisherAbility(FinishingCapability finish, ItemPositiveNumberCapability nominalCapacity) {
			assert ( finish != null ) : "finish is not optional";
			this.finish = finish;
			assert ( nominalCapacity != null ) : "nominalCapacity is not optional";
			this.nominalCapacity = nominalCapacity;
		}

		public final FinishingCapability finish; 
	    
	    public final ItemPositiveNumberCapability nominalCapacity;  
}
