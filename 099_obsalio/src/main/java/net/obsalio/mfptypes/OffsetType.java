/*
 * Four offset type constants, from NONE through DOCUMENTS.
 */
package net.obsalio.mfptypes;

public enum OffsetType
{
	OFFSET_TYPE_NONE,
	OFFSET_TYPE_DEFAULT,
	OFFSET_TYPE_COPIES,
	OFFSET_TYPE_DOCUMENTS
}
