package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.scan.scanning.ScanParameterValues;
import net.obsalio.types.CommonFailureEx;

/**
 * Adds hint-based media detection to ScannerFlatbed; callers holding only ScannerFlatbed must
 * check for this type first.
 */
public interface ScannerFlatbed_01 extends ScannerFlatbed {

	/**
	 * Detects the media using the given scan parameters as hints.
	 *
	 * @param params_p Parameters with the known metrics set
	 * @return the detected media information
	 */
	public ScannerDetectedMediaInfo detectMediaWithHints(
		ScanParameterValues params_p) throws CommonFailureEx;
}
