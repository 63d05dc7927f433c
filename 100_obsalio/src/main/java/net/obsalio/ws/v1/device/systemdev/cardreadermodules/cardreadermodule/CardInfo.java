package net.obsalio.ws.v1.device.systemdev.cardreadermodules.cardreadermodule;

import net.obsalio.ws.SensitiveStringWrapper;

/**
 * Data read from a card.
 */
public class CardInfo {

    public SensitiveStringWrapper cardData;
}
