/*
 * Paper kinds an input document may be printed on.
 */
package net.obsalio.dci.scan.scanning;

public enum InputDocPaperType
{
	IDPT_PLAIN_PAPER,
	IDPT_COATED_PAPER,
	IDPT_PHOTO_PAPER,
	IDPT_TRANS_PAPER,
	IDPT_MAGAZINE_PAPER,
	IDPT_NEWSPRINT_PAPER,
	;
}
