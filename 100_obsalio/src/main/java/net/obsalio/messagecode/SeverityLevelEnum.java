package net.obsalio.messagecode;

/*
 * This enumeration type defines the severity level of a message.
 */
public enum SeverityLevelEnum {
	/**
	 * Listed from lowest to highest severity; reordering changes the ordinal values.
	 */
	Normal, High, Severe;
}
