/*
 * Exercises the getters of one repository entry against the fixed name, version, type and data it
 * was created with. Services arrive through the two-argument constructor and are kept in static
 * fields, so instances made later with the no-argument constructor reuse them, and setUp fails at
 * once if none were supplied. Before each test, setUp rewinds the shared data stream, finds or
 * creates the named repository, removes every listed entry and creates a fresh one. tearDown
 * removes that entry again.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.repository;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

public class RepositoryEntryTestCase extends TestCase {
    
    private static final String REPOSITORY_NAME                         = "RepositoryName";
    private static final String REPOSITORY_ENTRY_NAME                   = "SampleRepoEntryName";
    private static final Version REPOSITORY_ENTRY_VERSION               = new Version("1.0.0");
    private static final String REPOSITORY_ENTRY_TYPE                   = "SampleRepoEntry";
    private static final String REPOSITORY_ENTRY_DATA                   = "Sample data to be stored in repository!!!!";
    /**
     * Shared across all tests and rewound in setUp, so every entry created reads the full data.
     */
    private static final InputStream REPOSITORY_ENTRY_DATA_INPUTSTREAM  = new ByteArrayInputStream(
            REPOSITORY_ENTRY_DATA.getBytes());
    
    private static final String UNITHRU_REPOSITORY_FOLDER               = "unithru_repository_folder";
    
    /**
     * logs information messages
     */
    private static LogService logService;
    
    /**
     * the {@link IRepositoryService} instance to test
     */
    private static IRepositoryService repositoryService;
    /**
     * {@link IRepository} where the Entry is created 
     */
    private static IRepository repository;
    /**
     * {@link IRepositoryEntry} created for testing
     */
    private static IRepositoryEntry entry;
    
    
    /**
     * Leaves the static services as they are, so a test built this way works only after some
     * instance was made with the two-argument constructor.
     */
    public RepositoryEntryTestCase(){}
    
    /**
     * constructor (unit test constructor)
     * @param logService service to log test info
     * @param repositoryService the {@link IRepositoryService} instance to test
     */
    public RepositoryEntryTestCase(LogService logService, IRepositoryService repositoryService) {
        // Assigning to static fields, not instance fields, is what lets instances built with the
        // no-argument constructor see these services.
        RepositoryEntryTestCase.logService = logService;
        RepositoryEntryTestCase.repositoryService = repositoryService;
    }

    @Override
    protected void setUp() throws Exception {
        assertNotNull(logService);
        assertNotNull(repositoryService);
        
        // ByteArrayInputStream.reset returns to the mark, which is position 0 because the stream
        // is never marked. Without it, a later setUp could hand over a stream already read to its
        // end by the previous entry's creation.
        REPOSITORY_ENTRY_DATA_INPUTSTREAM.reset();
        createRepositoryEntry();
    }
    
    @Override
    protected void tearDown() throws Exception {
        // Removes only the entry from setUp. The repository stays cached in its static field for
        // the next setUp.
        repository.remove(entry);
    }
    
    public void testGetRepositoryName() {
        String repositoryName = entry.getRepositoryName();
        assertNotNull(repositoryName);
        assertEquals(REPOSITORY_NAME, repositoryName);
    }
    
    public void testGetVersion() {
        Version version = entry.getVersion();
        assertNotNull(version);
        assertEquals(REPOSITORY_ENTRY_VERSION, version);
    }
    
    public void testGetEntryName() {
        String entryName = entry.getName();
        assertNotNull(entryName);
        assertEquals(REPOSITORY_ENTRY_NAME, entryName);
    }
    
    public void testURI() {
        String uri = entry.getUri();
        assertNotNull(uri);
        // Expects the platform path separator between the folder and entry name.
        assertTrue(uri.contains(UNITHRU_REPOSITORY_FOLDER + File.separator +  REPOSITORY_ENTRY_NAME));
        // The URI is read as a plain file path, so the entry's data is expected to exist as a file
        // on disk.
        File file = new File(uri);
        assertTrue(file.exists());
    }
    
    public void testSize() {
        long size = entry.getSize();
        // Only the sign is checked: zero passes, and the stored data length is not compared.
        assertTrue(size >= 0);
    }
    
    /**
     * creates a repository entry for testing
     */
    private void createRepositoryEntry() throws RepositoryException {
        // The repository is resolved once and then cached statically, so later calls skip the
        // lookup.
        if (repository == null) {
            // A repository left under the same name by an earlier run is reused instead of being
            // created again.
            if(repositoryService.getRepository(REPOSITORY_NAME) == null) {
                repository = repositoryService.create(REPOSITORY_NAME, new RepositorySettings());
            } else {
                repository = repositoryService.getRepository(REPOSITORY_NAME);
            }
        }
        // Every listed entry is removed first, so the new entry goes into an emptied repository
        // whatever earlier runs or a failed tearDown left behind.
        IListingService<IRepositoryEntry> repositoryEntryListingService = repository.getListingService();
        List<IRepositoryEntry> repositoryEntryList = repositoryEntryListingService.getListing();
        Iterator<IRepositoryEntry> it = repositoryEntryList.iterator();
        while(it.hasNext()) {
            repository.remove(it.next());
        }
        // The result goes into the static field that every test method and tearDown read.
        entry = repository.createRepositoryEntry(REPOSITORY_ENTRY_NAME, REPOSITORY_ENTRY_VERSION,
                REPOSITORY_ENTRY_DATA_INPUTSTREAM, REPOSITORY_ENTRY_TYPE);
    }
}
