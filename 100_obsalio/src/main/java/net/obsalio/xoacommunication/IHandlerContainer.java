package net.obsalio.xoacommunication;

/**
 * Message handler contained by a specific address.
 */
public interface IHandlerContainer {
}
