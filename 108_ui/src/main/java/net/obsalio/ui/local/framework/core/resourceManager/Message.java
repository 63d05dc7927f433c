package net.obsalio.ui.local.framework.core.resourceManager;

/**
 * Message
 */

public class Message {
}
