package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;
import net.obsalio.types.URIValue;

/**
 * File can not be stored. File name too long
 */
public final class StoreFileNameTooLongPI extends StoreProcessingInfo
{
	/**
	 * The file which could not be stored
	 */
	public final URIValue file;

	/**
	 * Constructs and initializes a StoreFileNameTooLongPI object.
	 * @param processingSeverity_p The attribute <code>processingSeverity</code>
	 * @param timeOccurred_p The attribute <code>timeOccurred</code>
	 * @param file_p The attribute <code>file</code>
	 */
	public StoreFileNameTooLongPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p, URIValue file_p)
	{
		super(processingSeverity_p, timeOccurred_p);
		// The file is required, while this check holds only with assertions enabled.
		assert file_p != null : "file is not optional";
		this.file = file_p;
	}

	/**
	 * Keep this value stable so serialized instances still read back.
	 */
	private static final long serialVersionUID = -4080860792008526639L;
}
