package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * A discovery result's description (a message key) as its text, as getDiscoveryResults gives it.
 */
public class DescriptionCellProvider implements ISpecialCellProvider {

    private final IMessageCodeManagerService messageCodeManagerService;

    public DescriptionCellProvider(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public String getPropertyValue(Object line) throws Exception {
        String description = ((DiscoveryResult) line).getDescription();
        IMessageCode messageCode = description == null ? null
                : this.messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, description);
        return messageCode == null ? description : messageCode.getMessageFormat().format(null);
    }
}
