package net.obsalio.ws.v1;

/**
 * An attribute of a device resource.
 */
public abstract class Attribute {
}
