/*
 * Holds a low and a high bound as shorts, stored exactly as passed, so each lies between -32768
 * and 32767.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.types.support.StructuredDataType;

public final class PercentageHundredthsCapability extends StructuredDataType {
	
	private static final long serialVersionUID = 5511992722485590095L;
	
	public PercentageHundredthsCapability(short rangeLowBound,
										  short rangeHighBound) {
		this.rangeLowBound = rangeLowBound;
		this.rangeHighBound = rangeHighBound;
	}
	
	public final short rangeLowBound;
	public final short rangeHighBound;

}
