package net.obsalio.printlanguages.jobticketprocessing;

/**
 * The joblet for the {@link ProcessJobTicketFeature}.
 *
 */
public interface ProcessJobTicketJoblet extends net.obsalio.dci.jobs.active.DestinationJoblet {
  /**
   * Gets the settings of this joblet with this {@link ProcessJobTicketFeature}.
   * @return the settings
   */
  public ProcessJobTicketParameterValues settings();

  /**
   * Gets the capabilities of this joblet with {@link ProcessJobTicketFeature}.
   * @return The capabilities.
   */
  public ProcessJobTicketParameterValuesCapability capabilities();

  /**
   * Gets the effectives (read only) of this joblet with a {@link ProcessJobTicketFeature}.
   * @return The effectives.
   */
  public ProcessJobTicketParameterValues effectives();

  /**
   * Sets/overrides the settings of this joblet.
   * @param values_p the settings
   * @throws net.obsalio.types.CommonFailureEx {@link net.obsalio.types.CommonFailureEx}.INVALID_REQUEST If the client tries to set non capable settings.<br>
   *           {@link net.obsalio.types.CommonFailureEx}.SERVER_ERROR If the facility tried to set non capable values.
   */
  public void putSettings(ProcessJobTicketParameterValues values_p) throws net.obsalio.types.CommonFailureEx;

  /**
   * Resets the settings for the given tags from this joblet.
   * @param tags_p settings to reset.
   * @throws net.obsalio.types.CommonFailureEx {@link net.obsalio.types.CommonFailureEx}.INVALID_REQUEST If the client tries to reset non capable settings.<br>
   *           {@link net.obsalio.types.CommonFailureEx}.SERVER_ERROR If the facility tried to reset non capable values.
   */
  public void removeSettings(ProcessJobTicketParameterValues tags_p) throws net.obsalio.types.CommonFailureEx;
}
