package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.common;

/**
 * Shared names and constants.
 * 
 */
public class Names {
  /**
   * Firmware repository
   */
  public static final String FIRMWARE_REPOSITORY_NAME = "FirmwareRepository";
  
  
  
  
  /**
   * Firmware update task factory
   */
  public static final String TASKF_PROFIDER_ID =
      "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
  /**
   * Same value as TASKF_PROFIDER_ID; both name the update task factory class.
   */
  public static final String TASKF_SERVICE_ID =
      "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
  /**
   * Application's identifier
   */
  public static final String APPLICATION_ID = "FirmwareManagement";
  
  /**
   * Every running task identifier
   */
  public static final String TASK_NAME_PREFIX = "FirmwareManagement";
  /**
   * Task factory for task of running update firmware
   */
  public static final String TASKF_START_TASK = "FirmwareManagement";
  /**
   * Fixed length used for task identifiers that carry a UUID.
   */
  public static final int UUID_LENGTH = 37;
  
  public static final String EVENT_LOG_ERROR = "Cannot write logs with IEventLogEntry.";

 
}
