/*
 * Checks the value behaviour of RepositorySettings on plain objects, with no services involved.
 * Each test builds settings from a two-item extension list and fixed numbers. Taken together, the
 * tests pin the constructor argument order as: use-system-defaults flag, maximum repository size,
 * maximum entry size, then allowed extensions. They cover equality for both constructors, each
 * getter, the text form and hash codes.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.repository;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.software.repository.RepositorySettings;

/**
 * JUnit test cases to verify the 
 * {@link RepositorySettings} methods
 */
public class RepositorySettingsTestCase extends TestCase {

    /**
     * tests the {@link RepositorySettings#equals(Object obj)} method
     * using the default constructor
     */
    public void testEqualsDefaultContructor() {
        RepositorySettings repSettings1 = new RepositorySettings();
        RepositorySettings repSettings2 = new RepositorySettings();
        List<String> extensions;
        
        // Two separately built default instances must compare equal, so equals has to compare
        // field values rather than identity.
        assertEquals(repSettings1, repSettings2);
        
        extensions = new ArrayList<String>();
        extensions.add("zip");
        extensions.add("rar");
        // Built with the flag false, both limits at 1000 and the extensions zip and rar, which is
        // expected to differ from the defaults.
        RepositorySettings repSettings3 = new RepositorySettings(false, 1000L, 1000L, extensions);
        // Settings built with other values are expected not to be equal.
        assertTrue(!repSettings1.equals(repSettings3));
    }
    
    /**
     * tests the {@link RepositorySettings#equals(Object obj)} method
     * using the param constructor
     */
    public void testEqualsParamConstructor() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");
        
        RepositorySettings settings1 = new RepositorySettings(false, 1000L, 1000L, extensions);
        // Both instances share one list object, so this equality does not show whether separate
        // but equal lists would also match.
        RepositorySettings settings2 = new RepositorySettings(false, 1000L, 1000L, extensions);
        
        assertEquals(settings1, settings2);
        
        // Differs in all three scalar arguments but keeps the same list, so the inequality below
        // must come from those values.
        RepositorySettings settings3 = new RepositorySettings(true, 6000L, 2000L, extensions);
        
        assertTrue(!settings1.equals(settings3));
    }
    
    /**
     * tests the {@link RepositorySettings#getMaxRepositoryEntrySizeMb()} method
     */
    public void testGetMaxRepositoryEntrySizeMb() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");
        
        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        
        // The third constructor argument (1000) is expected back here, not the second (2000),
        // which fixes which argument is the entry limit.
        assertTrue(settings1.getMaxRepositoryEntrySizeMb() == 1000L);
        
    }
    
    /**
     * tests the {@link RepositorySettings#getMaxRepositorySizeMb()} method
     */
    public void testGetMaxRepositorySizeMb() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");
        
        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        
        // The second argument, 2000, is expected back as the repository limit.
        assertTrue(settings1.getMaxRepositorySizeMb() == 2000L);
    }
    
    /**
     * tests the {@link RepositorySettings#getUseSystemDefaults()} method
     */
    public void testGetUseSystemDefaults() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");

        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        assertTrue(!settings1.getUseSystemDefaults());
        RepositorySettings settings2 = new RepositorySettings(true, 2000L, 1000L, extensions);
        assertTrue(settings2.getUseSystemDefaults());
        RepositorySettings settings3 = new RepositorySettings();
        // The default constructor is expected to turn the flag on, unlike settings1, which was
        // built with false.
        assertTrue(settings3.getUseSystemDefaults());
    }
    
    /**
     * tests the {@link RepositorySettings#getAllowedExtensionList()} method
     */
    public void testAllowedExtension() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");

        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        List<String> allowedExtensions = settings1.getAllowedExtensionList();
        // Matching sizes plus the contains checks below mean the returned list holds exactly the
        // given extensions, in any order.
        assertEquals(extensions.size(), allowedExtensions.size());
        for(int i = 0; i < extensions.size(); i++) {
            String currentExtension = extensions.get(i);
            assertTrue(allowedExtensions.contains(currentExtension));
            // Because each match is removed, a repeated expected extension would need its own copy
            // in the returned list.
            allowedExtensions.remove(currentExtension);
        }
    }
    
    /**
     * tests the {@link RepositorySettings#toString()} method
     */
    public void testToString() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");

        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        
        String name = settings1.toString();
        assertNotNull(name);
        // The expected text puts the repository limit (2000) before the entry limit (1000), leaves
        // out the flag, and prefixes each extension with "*." in list order.
        assertEquals("maxRepositorySizeMb: 2000 maxRepositoryEntrySizeMb: 1000 allowedExtensions: *.zip *.rar", name);
    }
    
    /**
     * tests the {@link RepositorySettings#hashCode()} method
     */
    public void testGetHastCode() {
        List<String> extensions = new ArrayList<String>();
        
        extensions.add("zip");
        extensions.add("rar");

        RepositorySettings settings1 = new RepositorySettings(false, 2000L, 1000L, extensions);
        
        // Requires a strictly positive hash, so these values fail the test if their hash comes out
        // as zero or negative.
        assertTrue(settings1.hashCode() > 0);
        
        RepositorySettings settings2 = new RepositorySettings(true, 6000L, 2000L, extensions);
        
        assertTrue(settings2.hashCode() > 0);
        
        assertNotSame(settings1.hashCode(), settings2.hashCode());
    }
}
