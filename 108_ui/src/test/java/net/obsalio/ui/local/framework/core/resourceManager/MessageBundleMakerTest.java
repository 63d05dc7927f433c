package net.obsalio.ui.local.framework.core.resourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 73: the bundle maker writes each locale's column of the shipped GUIMsg sheet into its Message_xx.properties. */
public class MessageBundleMakerTest {
    private static final String PACKAGE = "src/net/obsalio/ui/local/framework/core/resourceManager/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheBundlesFromTheSheet() throws Exception {
        File example = new File("../108_ui/example/" + PACKAGE);
        File bundles = new File(tmp.getRoot(), PACKAGE);
        bundles.mkdirs();
        for (File f : example.listFiles()) {
            boolean sheet = f.getName().endsWith(".xls");
            Files.write(new File(bundles, f.getName()).toPath(), sheet ? Files.readAllBytes(f.toPath()) : new byte[0]);
        }

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp = new File(tmp.getRoot(), "src").getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path");
        Process p = new ProcessBuilder(java, "-cp", cp, MessageBundleMaker.class.getName()).directory(tmp.getRoot()).inheritIO().start();
        assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("MSG_OK = OK", "MSG_CANCEL = Abbrechen", "MSG_COPIES = Kopien\\, Seiten"),
                Files.readAllLines(new File(bundles, "Message_de.properties").toPath(), StandardCharsets.UTF_8));
        assertEquals("MSG_COPIES = Copias\\, páginas",
                Files.readAllLines(new File(bundles, "Message_es.properties").toPath(), StandardCharsets.UTF_8).get(2));
    }
}
