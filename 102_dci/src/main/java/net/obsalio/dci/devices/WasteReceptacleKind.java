/*
 * Abstract base with no fields of its own, the return type of WasteReceptacle.wasteReceptacleKind.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

public abstract class WasteReceptacleKind extends StructuredDataType {

    private static final long serialVersionUID = -1345160510489381279L;
}
