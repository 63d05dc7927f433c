package net.obsalio.messagecode;

/*
 * This enumeration type defines the type of the message.
 */
public enum MessageTypeEnum {
	/**
	 * The kind of message, kept apart from its severity so both can be chosen on their own.
	 */
	Error, Warning, Information, Question;
}
