package net.obsalio.ca.utility;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.ColorSupported;

/**
 * Details of the machine the application runs on.
 */
public final class MachineDetails {

    private MachineDetails() {
    }

    /**
     * Returns whether the machine prints in black and white only, as its print service tells.
     */
    public static boolean isMono() {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service == null) {
            return false;
        }
        return ColorSupported.NOT_SUPPORTED.equals(service.getAttribute(ColorSupported.class));
    }
}
