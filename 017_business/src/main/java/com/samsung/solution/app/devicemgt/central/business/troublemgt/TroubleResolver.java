/*
 * Base for resolvers that derive trouble descriptors from a device; it gives subclasses a helper
 * that turns a hex error string into an int.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public abstract class TroubleResolver {
	
	abstract Collection<ITroubleDescriptor> getTroubles(IDevice device);

	// reads the first two bytes of the hex string as a little-endian error value
	protected int buildPrinterError(String error) throws DecoderException {
		
		// Null or empty input gives 0. For example, "3412" gives 0x34 + (0x12 << 8) = 4660, and
		// bytes past the second are ignored. An odd-length string makes decodeHex throw
		// DecoderException.
		int printerError = 0;
		if (error != null) { 
			byte[] errBytes = Hex.decodeHex(error.toCharArray());
			if (errBytes != null && errBytes.length > 0) { 
				// Masking with 0xFF stops bytes above 127 from sign-extending into negative
				// values.
				printerError = errBytes[0] & 0xFF; 
				if (errBytes.length > 1) {
					int printerError2 = errBytes[1] & 0xFF;
					printerError2 = printerError2 << 8; 
					printerError = printerError + printerError2; 
				}
			}
		}
		return printerError;
	}
}
