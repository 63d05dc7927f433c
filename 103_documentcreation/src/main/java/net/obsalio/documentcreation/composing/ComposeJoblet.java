package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.active.TransformJoblet;

/**
 * The ComposeJoblet class is here to put the design of the ComposeJoblet in the IDE, to help with self-documentation.
 */
public interface ComposeJoblet extends TransformJoblet {
}
