package net.obsalio.ui.local.framework.core.resourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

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

    /** A row without a key, e.g. a translator's note, is left out; the locales are all still written. */
    @Test
    public void leavesOutARowWithoutAKey() throws Exception {
        File bundles = makeFrom(sheet -> sheet.createRow(5).createCell(8).setCellValue("to be translated"));

        assertEquals(Arrays.asList("MSG_OK = OK", "MSG_CANCEL = Abbrechen", "MSG_COPIES = Kopien\\, Seiten"),
                read(bundles, "Message_de.properties"));
    }

    /** A message that takes its text from another cell by a formula is written as that text. */
    @Test
    public void writesTheTextOfAFormulaMessage() throws Exception {
        File bundles = makeFrom(sheet -> {
            HSSFRow row = sheet.createRow(5);
            row.createCell(0).setCellValue("MSG_PRINT");
            row.createCell(8).setCellValue("Print");
            row.createCell(12).setCellFormula("I6");
        });

        assertEquals("MSG_PRINT = Print", read(bundles, "Message_de.properties").get(3));
    }

    /** Runs the tool on the shipped sheet with its second sheet changed as given; answers the bundles' folder. */
    private File makeFrom(Consumer<HSSFSheet> change) throws Exception {
        File example = new File("../108_ui/example/" + PACKAGE);
        File bundles = new File(tmp.getRoot(), PACKAGE);
        bundles.mkdirs();
        for (File f : example.listFiles()) {
            Files.write(new File(bundles, f.getName()).toPath(), new byte[0]);
        }
        HSSFWorkbook wb;
        try (FileInputStream in = new FileInputStream(new File(example, "GUIMsg21Feb.xls"))) {
            wb = new HSSFWorkbook(in);
        }
        change.accept(wb.getSheetAt(1));
        HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);
        try (FileOutputStream out = new FileOutputStream(new File(bundles, "GUIMsg21Feb.xls"))) {
            wb.write(out);
        }

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String cp = new File(tmp.getRoot(), "src").getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path");
        Process p = new ProcessBuilder(java, "-cp", cp, MessageBundleMaker.class.getName()).directory(tmp.getRoot()).inheritIO().start();
        assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));
        return bundles;
    }

    private static List<String> read(File bundles, String name) throws Exception {
        return Files.readAllLines(new File(bundles, name).toPath(), StandardCharsets.UTF_8);
    }
}
