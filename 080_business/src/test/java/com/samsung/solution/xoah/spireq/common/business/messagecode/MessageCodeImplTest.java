package com.samsung.solution.xoah.spireq.common.business.messagecode;

import static org.junit.Assert.*;

import java.util.*;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** A message code read back from its serialized form is the code it was written from. */
public class MessageCodeImplTest {

    @Test
    public void aDeserializedCodeIsFoundInAHashSetOfTheCodeWithItsId() throws Exception {
        IMessageCode sent = new MessageCodeImpl(MessageTypeEnum.Error, "COMM", SeverityLevelEnum.Normal,
                "installFailed", "0042", "install.failed", null);
        IMessageCode received = new MessageCodeManagerServiceImpl(Fakes.of(LogService.class), Fakes.of(BundleContext.class), null)
                .deserialize(sent.serialize());

        assertEquals(sent, received);
        assertTrue(new HashSet<IMessageCode>(Collections.singleton(sent)).contains(received));
    }
}
