package com.samsung.solution.app.devicemgt.central.localapi;

/**
 * Common CODES of Exception into the device management.
 */
public interface IDeviceManagementExceptionCodes {

    /** The key for the error when a device is not found. */
    String DEVICE_MANAGEMENT_ERROR_DEVICE_NOT_FOUND = "device.management.error.device.notfound";

    /** The key for updating device data exception. */
    String DEVICE_MANAGEMENT_ERROR_UPDATING_DEVICE_DATA = "device.management.error.updating.device.data";

    /** The key for the warning when a device is already present in the system. */
    String DEVICE_MANAGEMENT_WARNING_DEVICE_ALREADY_EXISTS = "device.management.warning.device.already.exists";

    /** The key for the error when device couldn't be added to the system. */
    String DEVICE_MANAGEMENT_ERROR_ADDING_DEVICE = "device.management.error.adding.device";

    /** The key for the error when a device is not found on the host. */
    String DEVICE_MANAGEMENT_ERROR_DEVICE_NOT_FOUND_ON_HOST = "device.management.error.device.not.found.on.host";

    /** The key for the error when the device is prohibited by the license to be removed */
    String DEVICE_MANAGEMENT_ERROR_REMOVAL_FORBIDDEN = "device.management.error.removal.forbidden";

    /** The key constant for <code>DEVICE_MANAGEMENT_ERROR_UPDATING_LICENSE_RESTRICTION</code> message messageKey */
    String DEVICE_MANAGEMENT_ERROR_UPDATING_LICENSE_RESTRICTION = "device.management.error.updating.license.restriction";

    /**
     * Exception code for using filters
     */
    String DEVICE_CUSTOM_FILTER_ALREADY_EXISTS = "device.custom.filter.already.exists";
    
    /**
     * Message key for a failed delete of a custom device filter. The value is a lookup key into
     * the message bundle, not display text, so renaming the string means changing every bundle
     * entry that uses it, while the Java constant name can be renamed without affecting callers at
     * runtime. It shares the "device.custom.filter." prefix with the other filter keys, which
     * keeps the filter errors grouped in the bundle.
     */
    String DEVICE_CUSTOM_FILTER_ERROR_DELETING_FILTER = "device.custom.filter.error.deleting.filter";
    
    /**
     * Message key for a failed update of a custom device filter. Like the other constants here, it
     * is an implicitly public static final String inherited by any class implementing this
     * interface, so its value is inlined into compiled callers and a change only takes effect once
     * those callers are recompiled.
     */
    String DEVICE_CUSTOM_FILTER_ERROR_UPDATING_FILTER = "device.custom.filter.error.updating.filter";
    
    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_CREATING_DEFAULT_SCHEDULES</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_CREATING_DEFAULT_SCHEDULES = "device.datacollection.error.creating.default.schedules";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_CANNOT_DELETE_RUNNING_TASKS</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_CANNOT_DELETE_RUNNING_TASKS = "device.datacollection.error.cannot.delete.running.tasks";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_DELETING_SCHEDULES</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_DELETING_SCHEDULES = "device.datacollection.error.deleting.schedules";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_CREATING_SCHEDULES</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_CREATING_SCHEDULES = "device.datacollection.error.creating.schedules";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_SCHEDULE_NOT_FOUND</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_SCHEDULE_NOT_FOUND = "device.datacollection.error.schedule.notfound";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_MODIFYING_SCHEDULES</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_MODIFYING_SCHEDULES = "device.datacollection.error.modifying.schedules";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_READING_TASK_PROPERTIES</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_READING_TASK_PROPERTIES = "device.datacollection.error.reading.task.properties";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_STARTING_DATACOLLECTION_TASK</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_STARTING_DATACOLLECTION_TASK = "device.datacollection.error.starting.datacollection.task";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_ON_THE_REMOTE_SITE</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_ON_THE_REMOTE_SITE = "device.datacollection.error.on.the.remote.site";

    /** The key constant for <code>DEVICE_DATACOLLECTION_ERROR_PROCESSING_TASK_RESULTS</code> message messageKey */
    String DEVICE_DATACOLLECTION_ERROR_PROCESSING_TASK_RESULTS = "device.datacollection.error.processing.task.results";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_REMOTE_SITE_NOT_SPECIFIED</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_REMOTE_SITE_NOT_SPECIFIED = "device.discovery.error.remotesite.notspecified";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_CANNOT_RESUME_TASK</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_CANNOT_RESUME_TASK = "device.discovery.error.cannot.resume.task";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_CANNOT_STOP_TASK</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_CANNOT_STOP_TASK = "device.discovery.error.cannot.stop.task";

    /** The key constant for <code>DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND</code> message messageKey */
    String DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND = "device.discovery.template.error.notfound";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_TASK_INSTANCE</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_TASK_INSTANCE = "device.discovery.error.cannot.initialize.task.instance";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_DEVICE_ADDITION_RESTRICTED_BY_LICENSE</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_DEVICE_ADDITION_RESTRICTED_BY_LICENSE = "device.discovery.error.device.adding.restricted.by.license";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_DEVICE_BLOCKED</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_DEVICE_BLOCKED = "device.discovery.error.device.blocked";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_CANNOT_READ_TASK_PROPERTIES</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_CANNOT_READ_TASK_PROPERTIES = "device.discovery.error.cannot.read.task.properties";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_DISCOVERY</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_DISCOVERY = "device.discovery.error.cannot.initialize.discovery";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_TASK_NOT_FOUND</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_TASK_NOT_FOUND = "device.discovery.error.task.notfound";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_NOTHING_TO_RETRY</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_NOTHING_TO_RETRY = "device.discovery.error.nothing.to.retry";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_WHEN_ADDING_DEVICE</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_WHEN_ADDING_DEVICE = "device.discovery.error.when.adding.device";

    /** The key constant for <code>DEVICE_DISCOVERY_INFO_NEW_DEVICE</code> message messageKey */
    String DEVICE_DISCOVERY_INFO_NEW_DEVICE = "device.discovery.info.new.device";

    /** The key constant for <code>DEVICE_DISCOVERY_ERROR_TEMPLATE_ALREADY_EXISTS</code> message messageKey */
    String DEVICE_DISCOVERY_ERROR_TEMPLATE_ALREADY_EXISTS = "device.discovery.error.template.already.exists";


    /**
     * The key constant for <code>DEVICE_DISCOVERY_ERROR_UNKNOWN_DEVICE_DISCOVERY_RESULT</code> message messageKey
     */
    String DEVICE_DISCOVERY_ERROR_UNKNOWN_DEVICE_DISCOVERY_RESULT = "device.discovery.error.unknown.result";

    /**
     * Message key reported when a loaded discovery template file is not an acceptable template. It
     * sits beside DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND, so a missing template and a wrong one
     * produce different messages. Its string places "template" before "error", unlike the
     * "device.discovery.error.template..." keys, so a lookup by that prefix would not include it.
     */
    String DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE = "device.discovery.error.template.wrong.file.loaded";
    
    

    /** The key constant for <code>DEVICE_GROUP_ERROR_ADDING_DEVICE</code> message messageKey */
    String DEVICE_GROUP_ERROR_ADDING_DEVICE = "device.group.error.adding.device.to.group";

    /** The key constant for <code>DEVICE_GROUP_ERROR_REMOVING_DEVICE</code> message messageKey */
    String DEVICE_GROUP_ERROR_REMOVING_DEVICE = "device.group.error.removing.device.from.group";
    
    /** The key constant for <code>DEVICE_GROUP_ALREADY_EXISTS</code> message messageKey */
    String DEVICE_GROUP_ALREADY_EXISTS = "device.group.already.exists";
    
    /** The key constant for <code>DEVICE_GROUP_ERROR_PROCESSING_AUTOGROUPS</code> message messageKey */
    String DEVICE_GROUP_ERROR_PROCESSING_AUTOGROUPS = "device.group.error.processing.autogroups.for.device";
    
    /** The key constant for <code>DEVICE_GROUP_ERROR_REMOVING_GROUP</code> message messageKey */
    String DEVICE_GROUP_ERROR_REMOVING_GROUP = "device.group.error.removing.device.group";

    /** The key constant for <code>DEVICE_ROOT_GROUP_NOT_FOUND</code> message messageKey */
    String DEVICE_ROOT_GROUP_NOT_FOUND = "device.group.error.root.notfound";

    /**
     * Message key for a device group whose type the caller cannot handle. It uses the same
     * "device.group.error." prefix as the other group keys. It is separate from
     * DEVICE_GROUP_ALREADY_EXISTS and DEVICE_ROOT_GROUP_NOT_FOUND, so a bad group type gets a
     * different message from a duplicate or missing group.
     */
    String DEVICE_GROUP_UNSUPPORTED_TYPE = "device.group.error.unsupported.type";


    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_DEVICE_NOT_FOUND</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_DEVICE_NOT_FOUND = "device.configuration.error.device.notfound";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND = "device.configuration.error.template.notfound";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED = "device.configuration.error.template.corrupted";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_TEMPLATE_CREATING_RBTA_ACTION</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CREATING_RBTA_ACTION = "device.configuration.error.template.creating.rbta.action";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES = "device.configuration.error.reading.task.properties";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_PROPERTY_PROCESSING</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_PROPERTY_PROCESSING = "device.configuration.error.property.processing";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_PROPERTIES_NOT_FOUND</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_PROPERTIES_NOT_FOUND = "device.configuration.error.properties.notfound";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_ON_THE_REMOTE_SITE</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_ON_THE_REMOTE_SITE = "device.configuration.error.on.the.remote.site";

    /**
     * The key constant for
     * <code>DEVICE_CONFIGURATION_ERROR_CANNOT_CONNECT_TO_REMOTE_SITE</code> message messageKey.
     */
    String DEVICE_CONFIGURATION_ERROR_CANNOT_CONNECT_TO_REMOTE_SITE = "device.configuration.error.cannot.connnect.to.remote.site";

    /**
     * Message key for a direct connection failure to a device. It is kept apart from the remote
     * site connection key above, so a user can tell whether the remote site or the device itself
     * could not be reached. The string must match the bundle entry character for character,
     * including its spelling, or the lookup will not find the message.
     */
    String DEVICE_CONFIGURATION_ERROR_CANNOT_CONNECT_TO_DEVICE = "device.configuration.error.cannot.connnect.to.device";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_INCORRECT_START_TIME</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_INCORRECT_START_TIME = "device.configuration.error.creating.incorrect.start.time";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND = "device.configuration.error.task.notfound";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_CANNOT_DELETE_HISTORY</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_CANNOT_DELETE_HISTORY = "device.configuration.error.cannot.clean.task.history";

    /** The key constant for <code>DEVICE_CONFIGURATION_INFO_PROPERTY_SUCCESFULLY_SET</code> message messageKey */
    String DEVICE_CONFIGURATION_INFO_PROPERTY_SUCCESFULLY_SET = "device.configuration.info.device.property.set.successfully";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_SETTING_PROPERTY_TO_DEVICE</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_SETTING_PROPERTY_TO_DEVICE = "device.configuration.error.setting.property.to.device";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_SPI_SERVICE_FOR_DEVICE_NOTFOUND</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_SPI_SERVICE_FOR_DEVICE_NOTFOUND = "device.configuration.error.spi.service.for.device.notfound";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_PROPERTY_RESULT_VERIFICATION_FAILED</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_PROPERTY_RESULT_VERIFICATION_FAILED = "device.configuration.error.property.result.verification.failed";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_CREATING_VERIFICATION_DATACOLLECTION</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_CREATING_VERIFICATION_DATACOLLECTION = "device.configuration.error.creating.verification.datacollection";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_DEVICE_CONFIGURATION_COMMON</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_DEVICE_CONFIGURATION_COMMON = "device.configuration.error.device.configuration.common";

    /** The key constant for <code>DEVICE_CONFIGURATION_ERROR_TEMPLATE_ALREADY_EXISTS</code> message messageKey */
    String DEVICE_CONFIGURATION_ERROR_TEMPLATE_ALREADY_EXISTS = "device.configuration.error.device.configuration.template.already.exists";

}
