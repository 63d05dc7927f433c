package net.obsalio.dci.fax.faxmodem;

/**
 * The functions and behaviour of the Fax Modem Module that modems are allowed to implement. 
 */
public interface FaxModemModule 
	extends FaxModemDevModule 
{

}
