package net.obsalio.dci.fax.faxmodem;

/**
 * selection of device speaker: permanently open or ring and communication tone only
 */
// GENERATED
public enum FaxModemDevSpeakerSelectionKind {
    
// GENERATED
    FMDSSK_ALL,
    
// GENERATED
    FMDSSK_COMMUNICATION_ONLY,
    
}
