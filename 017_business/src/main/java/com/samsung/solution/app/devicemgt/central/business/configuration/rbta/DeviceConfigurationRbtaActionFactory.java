/*
 * Creates DeviceConfigurationRbtaActionSpi instances whose stored binary value names a
 * configuration template. Before building an action, createActionSpi decodes the template id from
 * the bytes. A value that cannot be decoded is rejected with a DeserializerException carrying a
 * message code, and no action is produced. The services held here are only forwarded to each new
 * action along with the decoded id and the raw bytes.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.rbta;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;

import java.io.UnsupportedEncodingException;

import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IRule;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

public class DeviceConfigurationRbtaActionFactory extends AbstractActionFactory {
   private final IConfigurationTemplateRepository configurationTemplateRepository;
   private final IDeviceConfigurationService deviceConfigurationService;
   private final ITaskSchedulerService taskSchedulerService;
   private final ITaskManagerService taskManagerService;
   private final ITaskHistoryManager taskHistoryManager;
   private final IXoaContextHolderService xoaContextHolderService;
   private final IMessageCodeManagerService messageCodeManagerService;
   private final IDeviceConfigurationParametersService deviceConfigurationParametersService;

   public DeviceConfigurationRbtaActionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
         String algorithm, String providerId, String resourceClassName, String foreignResourceClassName,
         IConfigurationTemplateRepository configurationTemplateRepository,
         IDeviceConfigurationService deviceConfigurationService, ITaskSchedulerService taskSchedulerService, ITaskManagerService taskManagerService,
         ITaskHistoryManager taskHistoryManager, IXoaContextHolderService xoaContextHolderService, IMessageCodeManagerService messageCodeManagerService,
         IDeviceConfigurationParametersService deviceConfigurationParametersService) {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
      this.configurationTemplateRepository = configurationTemplateRepository;
      this.deviceConfigurationService = deviceConfigurationService;
      this.taskSchedulerService = taskSchedulerService;
      this.taskManagerService = taskManagerService;
      this.taskHistoryManager = taskHistoryManager;
      this.xoaContextHolderService = xoaContextHolderService;
      this.messageCodeManagerService = messageCodeManagerService;
      this.deviceConfigurationParametersService = deviceConfigurationParametersService;
   }

   @Override
   public String getId() {
      return DeviceConfigurationRbtaActionFactory.class.getName();
   }

   @Override
   protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
      // The id is decoded before the action is built, so a malformed value throws here and no
      // action is created. The raw bytes are still passed along with the parsed id.
      Long templateId = getIdFromByteArray(binaryValue);
      return new DeviceConfigurationRbtaActionSpi(binaryValue, rule, this,
            this.remoteUiPortalService, this.logService, templateId, this.configurationTemplateRepository,
            this.deviceConfigurationService, this.taskSchedulerService, this.taskManagerService, this.taskHistoryManager, this.xoaContextHolderService, this.messageCodeManagerService,
            this.deviceConfigurationParametersService);
   }

   // The template id follows a two-byte prefix and is stored as UTF-8 text.
   private Long getIdFromByteArray(byte[] binaryValue) throws DeserializerException {
      try {
         // At least three bytes are needed so that the id part is non-empty, and two or fewer
         // bytes fail as an invalid parameter.
         if (binaryValue.length <= 2) {
            throw createInvalidParameterValueException();
         }
         // The first two bytes are dropped whatever their contents: for bytes {p, q, '4', '2'} the
         // copy is {'4', '2'}, which parses to 42.
         byte[] cut = new byte[binaryValue.length - 2];
         System.arraycopy(binaryValue, 2, cut, 0, cut.length);
         // Long.valueOf accepts only an optional sign followed by digits. Surrounding spaces,
         // letters or a value beyond the long range raise NumberFormatException, which is mapped
         // below to the same invalid parameter error.
         return Long.valueOf(new String(cut, "UTF-8"));
      } catch (NumberFormatException e) {
         throw createInvalidParameterValueException();
      } catch (UnsupportedEncodingException e) {
         throw createInvalidParameterValueException();
      }
   }

   /**
    * Builds the exception without throwing it; each caller throws it. The message text is
    * formatted from the template-creation error message code.
    */
   private DeserializerException createInvalidParameterValueException() {
      IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "device.configuration.error.template.creating.rbta.action");
      return new DeserializerException(messageCode, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, messageCode
            .getMessageFormat().format(null));
   }
}
// EOF
