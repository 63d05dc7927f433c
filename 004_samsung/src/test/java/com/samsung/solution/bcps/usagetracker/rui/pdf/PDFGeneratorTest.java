package com.samsung.solution.bcps.usagetracker.rui.pdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

/** The usage tracker's PDF export. */
public class PDFGeneratorTest {

    @Test
    public void aPdfThatCannotBeSavedFailsTheExport() {
        File target = new File("target/no-such-folder-" + System.nanoTime() + "/usage.pdf");
        assertThrows(IOException.class,
                () -> PDFGenerator.getInstance().generate(new PDFContentsBuilder().append("Usage").build(), target.getPath()));
        assertFalse(target.exists());
    }
}
