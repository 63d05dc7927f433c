/*
 * Defines the shared catalogue of message codes that this business layer reports, each built once
 * when the class is first loaded. Every constant is an Error-type, Normal-severity code obtained
 * through createMessageCode, which asks the manager service held by ServiceContainer for an
 * instance with the given id. The static fields are initialized in the order written, and each one
 * calls into ServiceContainer. So the container must already be able to supply its message-code
 * manager whenever any constant here is first touched. The ids follow the pattern
 * xoah.spireq.<area>.<condition>, so codes are grouped by area such as backupation, keystore,
 * logging, tasks and provisioning.
 */
package com.samsung.solution.xoah.spireq.central.business.messagecode;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class XoahSpiReqMesssageCodes {

    /**
     * Backup and restore codes share the xoah.spireq.backuprestore prefix, so a lookup by area
     * prefix finds both together.
     */
    public static final IMessageCode BackupRestoreInvalidUri =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.backuprestore.invaliduri");
    public static final IMessageCode BackupRestoreNoRegServices =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.backuprestore.noregservices");

    /**
     * Keystore and certificate codes. CertExpired and CertNotYetValid cover the two ends of a
     * certificate's validity window. UnknownEx is the keystore-scoped catch-all, distinct from the
     * general Unknown at the end.
     */
    public static final IMessageCode KeyCertExists =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.certexists");
    public static final IMessageCode KeyCertGen =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.certgen");
    public static final IMessageCode KeyStoreNoFound =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.notfound");
    public static final IMessageCode CertExpired =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.certexpired");
    public static final IMessageCode CertNotYetValid =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.certnotyetvalid");
    public static final IMessageCode UnknownEx =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.unknown");
    public static final IMessageCode CSRGenEx =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.csrgeneration");

    public static final IMessageCode ListingInvalidParam =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.listing.invalidparam");

    /**
     * The logging pair LoggingExists and LoggingDoesNotExists gives separate ids for a duplicate
     * entry and a missing entry, alongside a parameter-check code.
     */
    public static final IMessageCode LoggingDoesNotExists =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.logging.doesnotexists");
    public static final IMessageCode LoggingExists =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.logging.exists");
    public static final IMessageCode LoggingInvalidParam =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.logging.invalidparam");

    public static final IMessageCode ProviderInvalidParam =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.provider.invalidparam");

    /**
     * Active and scheduled task codes mirror each other with invalid state, not found and already
     * exists, and scheduled tasks add codes for bad parameters and bad times.
     */
    public static final IMessageCode ActiveTaskInvalidState =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.activetask.invalidstate");
    public static final IMessageCode ActiveTaskNotFound =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.activetask.notfound");
    public static final IMessageCode ActiveTaskExists =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.activetask.exists");

    public static final IMessageCode ScheduledTaskInvalidParam =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.scheduledtask.invalidparam");
    public static final IMessageCode ScheduledTaskInvalidTime =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.scheduledtask.invalidtime");

    public static final IMessageCode ScheduledTaskInvalidState =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.scheduledtask.invalidstate");
    public static final IMessageCode ScheduledTaskNotFound =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.scheduledtask.notfound");
    public static final IMessageCode ScheduledTaskExists =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.scheduledtask.exists");

    public static final IMessageCode WebServerInvalidParam =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.webserver.invalidparam");
    
    /**
     * Provisioning codes. InvalidDataProvisionInfo maps to the invalidparam id, so its field name
     * and its id suffix differ.
     */
    public static final IMessageCode InvalidDataProvisionInfo =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.provisioning.invalidparam");
    public static final IMessageCode DisableProvisionFailed =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.provisioning.disableprovisionFailed");
    public static final IMessageCode UpdateProvisionFailed =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.provisioning.updateprovisionFailed");
    public static final IMessageCode OperationNotSupported =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.provisioning.operationnotsupported");

    /**
     * General fallback whose id has no area segment, for failures not tied to any of the groups
     * above.
     */
    public static final IMessageCode Unknown =
            createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.unknown");

    /**
     * Fetches the manager from ServiceContainer on every call and returns whatever instance it
     * yields for the type, severity and id. Nothing is cached in this class, so repeated calls
     * with the same id each go back to the manager.
     */
    public static IMessageCode createMessageCode(MessageTypeEnum messageType,
            SeverityLevelEnum severityLevel, String id) {
        IMessageCode messageCode =
                ServiceContainer.getMessageCodeManagerService().instance(
                        messageType, severityLevel, id);
        return messageCode;
    }

}
