/*
 * Kinds of content an input document image may contain.
 */
package net.obsalio.dci.scan.scanning;

public enum InputDocImageContentType
{
	IDICT_TEXT,
	IDICT_PHOTO,
	IDICT_LINE_ART,
	IDICT_LASER_PRINTER,
	IDICT_FAINT_ORIGINAL,
	;
}
