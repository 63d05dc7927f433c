package net.obsalio.xoacommunication;

/**
 * Container of a request replier.
 */
public interface IReplierContainer {
}
