/*
 * Two alignment choices per direction: centred or at the origin.
 */
package net.obsalio.mfptypes;

public enum Alignment {

	/** center. **/
	ALIGN_CENTER, /** origin. **/
	ALIGN_ORIGIN

}
