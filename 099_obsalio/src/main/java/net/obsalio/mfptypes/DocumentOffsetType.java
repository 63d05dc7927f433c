package net.obsalio.mfptypes;

/**
 * The values of this enum control at which level the offset operation occurs. In case of DocumentOffsetTypeDocument
 * each finisher should offset the output so each physical sheet in a document is offset with respect to each other.
 * When using this value an offset between document is preserved. This is NOT jog between documents. When using
 * DocumentOffsetTypeSets, every sheet in the set will have the same offset. The same pattern will be applied when
 * having new sets restarting to the initial values (as in number/ID sequence). Additionally DocumentOffsetTypeNone
 * indicates that the finisher must not offset sheets.
 */
public enum DocumentOffsetType {

	/**
	 * Declaration order fixes the ordinals, so changing it changes the ordinal of every value
	 * after the change.
	 */
	DO_OFFSET_DOCUMENT,
	DO_OFFSET_SETS,
	DO_OFFSET_NONE

}
