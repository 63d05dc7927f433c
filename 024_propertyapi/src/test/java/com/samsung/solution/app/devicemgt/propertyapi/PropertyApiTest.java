package com.samsung.solution.app.devicemgt.propertyapi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Category;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Configuration;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.CredentialsPanel;
import com.samsung.solution.app.devicemgt.propertyapi.util.JaxbUtil;
import com.samsung.solution.app.devicemgt.propertyapi.util.converters.PropertiesConfigurationConverter;
import java.io.File;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The property model's converters and its JAXB helper.
 */
public class PropertyApiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCredentialsPanelWhoseLoginFieldLeavesNullableUnsetConvertsBack() {
        Category category = new Category("network", "Network", "network.key");
        category.getCategoryOrActionOrTextField().add(new CredentialsPanel(null,
                new CredentialsPanel.LoginField("login", "Login", "login.key", null, null, null, null, null), null,
                "credentials", "Credentials", "credentials.key", null, null, null));
        Configuration configuration = new Configuration();
        configuration.addCategory(category);

        Configuration back = PropertiesConfigurationConverter.convertPropertiesToConfiguration(
                PropertiesConfigurationConverter.convertConfigurationToProperties(configuration, "p", 1, false),
                new ArrayList<String>());

        CredentialsPanel panel = (CredentialsPanel) back.getCategory().get(0).getCategoryOrActionOrTextField().get(0);
        assertNull(panel.getLoginField().isNullableClean());
    }

    @Test
    public void theSchemaIsWrittenIntoTheGivenFolder() throws Exception {
        File dir = folder.newFolder("schema");
        new JaxbUtil<Configuration>(Configuration.class).generateSchema(dir.getPath(), "configuration.xsd");
        assertTrue(new File(dir, "configuration.xsd").isFile());
    }
}
