/*
 * Abstract input-tray base whose package-private constructor keeps its subclasses inside this
 * package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class InputTray extends StructuredDataType {
    private static final long serialVersionUID = 5474691311636811998L;

    InputTray() {}
}
