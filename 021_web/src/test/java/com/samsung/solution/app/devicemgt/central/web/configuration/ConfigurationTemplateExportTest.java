/*
 * Stores one template with id 5 and two settings in a faked repository, then runs a GET through
 * the export controller. It checks the Content-Disposition header and parses the written body back
 * through the same service. Request parameters, response headers and the response body live in
 * plain maps and a StringWriter that the fakes read from or write into, so the assertions can
 * inspect what the controller produced. The round trip passes only if the export and
 * convertXmlToConfigurationTemplate agree on how settings are written.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import testkit.Fakes;

/**
 * Job 10: a stored configuration template is downloaded as XML through the export controller, and
 * that XML reads back as a template with the same settings.
 */
public class ConfigurationTemplateExportTest {

    @Test
    public void templateIsExportedAsXmlThatReadsBack() throws Exception {
        DeviceConfigurationTemplate stored = new DeviceConfigurationTemplate();
        stored.setTemplateId(5L);
        stored.setName("lobby");
        stored.setConfigurationTemplateParameters(Arrays.<IProperty<?>>asList(
                IDeviceProperties.Location.createPropertyWithValue("2nd floor"),
                IDeviceProperties.Contact.createPropertyWithValue("helpdesk")));
        // The lookup answers stored only for a Long 5; any other id, including an Integer 5, gives
        // null.
        IConfigurationTemplateRepository templates = Fakes.of(IConfigurationTemplateRepository.class,
                "loadTemplate", (Function<Object[], Object>) a -> a[0].equals(5L) ? stored : null);
        IDeviceConfigurationParametersService parameters = Fakes.of(IDeviceConfigurationParametersService.class,
                "getConfigurationDescriptorClassLoader", getClass().getClassLoader());
        // Only the parameters service and the repository are real, and the repository is given in
        // two argument positions; the test relies on the export path using none of the null
        // collaborators.
        DeviceConfigurationManagementService service = new DeviceConfigurationManagementService(null, null, null,
                parameters, null, null, templates, null, null, templates, null, null, null, null, null, null, null);

        // templateId is a string, as HTTP parameters are, and the name carries double quotes to
        // exercise filename escaping.
        Map<String, String> params = new HashMap<>(Map.of("templateId", "5", "name", "lobby \"A\""));
        HttpServletRequest request = Fakes.of(HttpServletRequest.class, "getMethod", "GET",
                "getParameterNames", (Function<Object[], Object>) a -> Collections.enumeration(params.keySet()),
                "getParameterValues", (Function<Object[], Object>) a -> new String[] {params.get(a[0])},
                "getParameter", (Function<Object[], Object>) a -> params.get(a[0]));
        StringWriter body = new StringWriter();
        Map<String, String> headers = new HashMap<>();
        // A PrintWriter built over a Writer adds no buffer of its own, so body holds the output
        // once handleRequest returns; setHeader calls land in headers.
        HttpServletResponse response = Fakes.of(HttpServletResponse.class, "getWriter", new PrintWriter(body),
                "setHeader", (Function<Object[], Object>) a -> headers.put((String) a[0], (String) a[1]));

        new ExportController(ExportController.Command.class, service, Fakes.of(PlatformTransactionManager.class))
                .handleRequest(request, response);

        // The filename comes from the name parameter, not the stored name "lobby". In lobby "A"
        // each double quote becomes an underscore, giving lobby _A_, and the .dconfigtemplate
        // suffix is added.
        assertEquals("attachment;filename=\"lobby _A_.dconfigtemplate\"", headers.get("Content-Disposition"));
        DeviceConfigurationTemplate read = service.convertXmlToConfigurationTemplate(body.toString());
        Map<String, Object> settings = new HashMap<>();
        // Collecting ids to values makes the comparison ignore the order the settings come back
        // in.
        for (IProperty<?> p : read.getConfigurationTemplateParameters(getClass().getClassLoader())) settings.put(p.getId(), p.getValue());
        assertEquals(Map.of(IDeviceProperties.Location.getId(), "2nd floor", IDeviceProperties.Contact.getId(), "helpdesk"), settings);
        // The XML is expected to carry no template name, so the template read back has none.
        assertNull(read.getName());
    }
}
