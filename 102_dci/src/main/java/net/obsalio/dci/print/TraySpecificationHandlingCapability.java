package net.obsalio.dci.print;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability listing which tray specification handling modes the device allows. The set may be
 * empty, because its lower bound is zero.
 */
public final class TraySpecificationHandlingCapability extends StructuredDataType {
	
	private static final long serialVersionUID = -8550548888690109168L;
	
	public TraySpecificationHandlingCapability(Collection<TraySpecificationHandling> allowedValues) {
		assert (allowedValues != null) : "allowedValues is not optional";
		// The bounds 0 and Integer.MAX_VALUE put no limit on the number of entries. The null check
		// is only an assertion, so with assertions disabled a null collection reaches XOASet.
		this.allowedValues = new XOASet(allowedValues, 0, Integer.MAX_VALUE);
	}
		
	/**
	 * Device capability identifying both the availability and the allowability of control<br>
	 * of media tray specifications (media size, media type etc.) by user or client: 
	 * 
	 * TraySpecDetectionOnly:
	 * Specification of detected media is controllable neither by user nor client<br>
	 * besides media compatibility  controls.
	 * 
	 * TraySpecClientControllable:
	 * Specification of detected media is controllable by client besides media compatibility controls.
	 * 
	 * TraySpecUserControllable: 
	 * Specification of detected media is controllable by user, perhaps by another channel than the client one.
	 */
	public final XOASet<TraySpecificationHandling> allowedValues;
}
