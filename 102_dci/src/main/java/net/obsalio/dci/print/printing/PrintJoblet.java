package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.active.DestinationJoblet;
import net.obsalio.dci.print.printer.PrintDev;
import net.obsalio.types.CommonFailureEx;

/**
* PrintJoblet interface defines a destination joblet that manages print parameters 
* for a printer.
* @see PrintDev
* @see PrintParameterValues
* 
*
*/
public interface PrintJoblet extends DestinationJoblet
{
  /**
   * Returns the current settings for this PrintJoblet.
   * @return  immutable current settings as of this instant. 
   */
  PrintParameterValues settings();
  
  /**
   * Returns the capabilities for this PrintJoblet.
   * @return immutable capabilities as of this instant. 
   */
  PrintParameterValuesCapability capabilities();
  
  /** 
   * Return the immutable effectives for this PrintJoblet.  
   * @return immutable effective values as of this instant.
   */
  PrintParameterValues effectives();
  
  /**
   * Sets parameters of the print job.
   * @param settings_p the settings to put
   * @throws CommonFailureEx
   */
  void putSettings( PrintParameterValues settings_p) throws CommonFailureEx;
  
  /**
   * Removes specified parameters for this PrintJoblet.
   * @param settings_p the tags of the settings to remove
   * @throws CommonFailureEx
   */
  void removeSettings( PrintParameterValuesTags settings_p) throws CommonFailureEx;

   /**
   * Method allowing client to get the printDev handling this PrintJoblet.
    * @return printDev handling this PrintJoblet.
    */
  PrintDev printDevice();


}
