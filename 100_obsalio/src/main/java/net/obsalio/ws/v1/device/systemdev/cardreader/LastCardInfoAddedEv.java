package net.obsalio.ws.v1.device.systemdev.cardreader;

import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.CardInfo;

/**
 * Event: a card has been read.
 */
public class LastCardInfoAddedEv extends EventBase {

    public CardInfo lastCardInfo;
}
