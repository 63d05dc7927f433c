package net.obsalio.ui.local.framework.core.widgetmanager;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import net.obsalio.ui.local.framework.core.widgetmanager.button.Text;

import org.junit.Test;

/** A widget drawn to a stream, in a JVM whose default charset is not UTF-8. */
public class AbstractWidgetTest {

    /** Draws a text widget with non-ASCII text to the standard output. */
    public static void main(String[] args) {
        Text text = new Text(new WidgetContext());
        text.setBody("Copias, páginas");
        text.printContents();
    }

    @Test
    public void nonAsciiTextIsDrawnInUtf8() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"),
                AbstractWidgetTest.class.getName()).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue("widget did not end", p.waitFor(60, TimeUnit.SECONDS));
        assertTrue(out, out.contains(">Copias, páginas</td>"));
    }
}
