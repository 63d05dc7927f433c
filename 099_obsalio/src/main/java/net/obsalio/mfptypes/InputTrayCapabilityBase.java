/*
 * Abstract base for tray capabilities. Its package-private constructor keeps every subclass inside
 * this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class InputTrayCapabilityBase extends StructuredDataType {
    private static final long serialVersionUID = -2413049735074272005L;

    InputTrayCapabilityBase() {}
}
