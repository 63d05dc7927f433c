/*
 * Tests IRepositoryService creation, renaming, lookup, removal and listing, including the
 * RepositoryException expected for invalid arguments. setUp deletes every repository, so each test
 * starts from an empty service and creates at most the REPO_NAME repository through
 * createDefaultRepository. The failure tests share one pattern: call the method, then log and fail
 * if it returns normally. Reaching the empty catch block counts as a pass. The services are
 * injected through the two-argument constructor into static fields shared by all instances.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.repository;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.Iterator;
import java.util.List;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.osgi.service.log.LogService;

public class RepositoryServiceTestCase extends TestCase {
    
    private static final String REPO_NAME = "REPO_NAME";
    
    /**
     * Serves both as the rename target and as a name that never exists when a test starts.
     */
    private static final String NEW_REPO_NAME = "NEW_REPO_NAME";
    
    /**
     * logs information messages
     */
    private static LogService logService;
    
    /**
     * the {@link IRepositoryService} instance to test
     */
    private static IRepositoryService repositoryService;
    
    /**
     * Relies on the static services having been set by an earlier two-argument construction.
     */
    public RepositoryServiceTestCase(){}
    
    /**
     * constructor (unit test constructor)
     * @param logService service to log test info
     * @param repositoryService the {@link IRepositoryService} instance to test
     */
    public RepositoryServiceTestCase(LogService logService, IRepositoryService repositoryService) {
        // Stored statically so that instances created with the no-argument constructor can reach
        // the services.
        RepositoryServiceTestCase.logService = logService;
        RepositoryServiceTestCase.repositoryService = repositoryService;
    }
    
    public void setUp() throws Exception {
        assertNotNull(logService);
        assertNotNull(repositoryService);
        // remove all repositories before each test case
        List<IRepository> repos = repositoryService.getRepositories();
        Iterator<IRepository> it = repos.iterator();
        while (it.hasNext()) {
            IRepository rep = it.next();
            // Removal is by name; a RepositoryException thrown here escapes setUp and turns the
            // test into an error.
            repositoryService.remove(rep.getName());
        }
    }
    
    /**
     * Passes only because setUp has just removed every repository.
     */
    public void testGetEmptyRepositories () {
        List<IRepository> repos = repositoryService.getRepositories();
        assertNotNull(repos);
        assertEquals(true, repos.isEmpty());
    }
    
    public void testCreate () {
        IRepository repository = null;
        // A creation failure is printed, logged and then converted into a test failure carrying
        // the exception message.
        try {
            repository = repositoryService.create(REPO_NAME, new RepositorySettings());
        } catch (RepositoryException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        assertNotNull(repository);
        assertEquals(REPO_NAME, repository.getName());
        List<IRepository> repos = repositoryService.getRepositories();
        assertNotNull(repos);
        // Exactly one repository is expected because setUp emptied the service before this create.
        assertEquals(1, repos.size());
        assertEquals(REPO_NAME, repos.get(0).getName());
    }

    /**
     * The first create must succeed so that the second one, with the same name, is what must
     * throw.
     */
    public void testCreateFailureDuplicateName() {
        try {
        repositoryService.create(REPO_NAME, new RepositorySettings());
        } catch (RepositoryException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        try {
            repositoryService.create(REPO_NAME, new RepositorySettings());
            logService.log(LogService.LOG_ERROR, "create method did not throw RepositoryException " +
                "when trying to create a second repository with the same same");
            fail("create method did not throw RepositoryException " +
                "when trying to create a second repository with the same same");
        } catch (RepositoryException e) {
        }
    }

    /**
     * The empty name must raise RepositoryException specifically; any other exception type
     * propagates and reports an error instead of a pass.
     */
    public void testCreateFailureBlankName () {
        try {
            repositoryService.create("", new RepositorySettings());
            logService.log(LogService.LOG_ERROR, "create method did not throw RepositoryException " +
                "when trying to create a repository with blank name");
            fail("create method did not throw RepositoryException " +
                "when trying to create a repository with blank name");
        } catch (RepositoryException e) {
        }
    }

    /**
     * A null name must also be reported as RepositoryException rather than as another exception
     * type.
     */
    public void testCreateFailureNullName () {
        try {
        repositoryService.create(null, new RepositorySettings());
        logService.log(LogService.LOG_ERROR, "create method did not throw RepositoryException " +
            "when trying to create a repository with null name");
        fail("create method did not throw RepositoryException " +
            "when trying to create a repository with null name");
        } catch (RepositoryException e) {
        }
    }
    
    /**
     * Null settings must be rejected with RepositoryException.
     */
    public void testCreateFailureNullSettings () {
        try {
        repositoryService.create(REPO_NAME, null);
        logService.log(LogService.LOG_ERROR, "create method did not throw RepositoryException " +
            "when trying to create a repository with null settings");
        fail("create method did not throw RepositoryException " +
            "when trying to create a repository with null settings");
        } catch (RepositoryException e) {
        }
    }
    
    /**
     * Both the repository returned by rename and the service listing must carry the new name, and
     * the listing must still hold exactly one repository.
     */
    public void testRename () {
        createDefaultRepository(REPO_NAME);
        
        IRepository rep = null;
        try {
            rep = repositoryService.rename(REPO_NAME, NEW_REPO_NAME);
        } catch (RepositoryException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        List<IRepository> repos = repositoryService.getRepositories();
        assertNotNull(repos);
        assertEquals(1, repos.size());
        // assertNotSame compares references, not string contents; the assertEquals that follows is
        // the content check.
        assertNotSame(REPO_NAME, repos.get(0).getName());
        assertEquals(NEW_REPO_NAME, repos.get(0).getName());
        assertNotNull(rep);
        assertNotSame(REPO_NAME, rep.getName());
        assertEquals(NEW_REPO_NAME, rep.getName());
    }

    /**
     * Each rename failure test first creates REPO_NAME, so the exception must come from the bad
     * argument and not from a missing repository.
     */
    public void testRenameFailureNullCurrentName () {
        createDefaultRepository(REPO_NAME);
        try {
        repositoryService.rename(null, NEW_REPO_NAME);
        logService.log(LogService.LOG_ERROR, "rename method did not throw RepositoryException " +
            "when trying to rename passing null as current name");
        fail("rename method did not throw RepositoryException " +
            "when trying to rename passing null as current name");
        } catch (RepositoryException e) {
        }
    }

    public void testRenameFailureNullNewName () {
        createDefaultRepository(REPO_NAME);
        try {
            repositoryService.rename(REPO_NAME, null);
            logService.log(LogService.LOG_ERROR, "rename method did not throw RepositoryException " +
                "when trying to rename passing null as new name");
            fail("rename method did not throw RepositoryException " +
                "when trying to rename passing null as new name");
            } catch (RepositoryException e) {
            }
    }
    
    public void testRenameFailureBlankCurrentName () {
        createDefaultRepository(REPO_NAME);
        try {
            repositoryService.rename("", NEW_REPO_NAME);
            logService.log(LogService.LOG_ERROR, "rename method did not throw RepositoryException " +
                "when trying to rename passing a blank string as current name");
            fail("rename method did not throw RepositoryException " +
                "when trying to rename passing a blank string as current name");
            } catch (RepositoryException e) {
            }
    }
    
    public void testRenameFailureBlankNewName () {
        createDefaultRepository(REPO_NAME);
        try {
            repositoryService.rename(REPO_NAME, "");
            logService.log(LogService.LOG_ERROR, "rename method did not throw RepositoryException " +
                "when trying to rename passing a blank string as new name");
            fail("rename method did not throw RepositoryException " +
                "when trying to rename passing a blank string as new name");
            } catch (RepositoryException e) {
            }
    }
    
    /**
     * Only REPO_NAME exists, so renaming NEW_REPO_NAME must throw even though source and target
     * are equal.
     */
    public void testRenameFailureNonExistingName () {
        createDefaultRepository(REPO_NAME);
        try {
            repositoryService.rename(NEW_REPO_NAME, NEW_REPO_NAME);
            logService.log(LogService.LOG_ERROR, "rename method did not throw RepositoryException " +
                "when trying to rename a non existing repository");
            fail("rename method did not throw RepositoryException " +
                "when trying to rename a non existing repository");
            } catch (RepositoryException e) {
            }
    }
    
    public void testGetRepositoryByName() {
        // The argument is only a log label; the repository created is always REPO_NAME, so looking
        // up REPO_NAME finds it and looking up NEW_REPO_NAME returns null.
        createDefaultRepository("testGetRepositoryByName");
        IRepository rep = repositoryService.getRepository(REPO_NAME);
        assertNotNull(rep);
        rep = repositoryService.getRepository(NEW_REPO_NAME);
        assertNull(rep);
    }
    
    /**
     * getRepository must return null for a null or blank name instead of throwing.
     */
    public void testGetRepositoryByNameFailure() {
        createDefaultRepository("testGetRepositoryByNameFailureNullName");
        IRepository rep = repositoryService.getRepository(null);
        assertNull(rep);
        rep = repositoryService.getRepository("");
        assertNull(rep);
    }
    
    public void testRemove () {
        // After the single repository is removed, the listing must be empty.
        createDefaultRepository("testRemove");
        try {
            repositoryService.remove(REPO_NAME);
        } catch (RepositoryException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        List<IRepository> repos = repositoryService.getRepositories();
        assertNotNull(repos);
        assertEquals(repos.isEmpty(), true);
    }

    /**
     * Nothing is created after setUp empties the service, so removing REPO_NAME must throw.
     */
    public void testRemoveFailure () {
        try {
            repositoryService.remove(REPO_NAME);
            logService.log(LogService.LOG_ERROR, "remove method did not throw RepositoryException " +
                "when trying to remove a non-existing Repository");
            fail("remove method did not throw RepositoryException " +
                "when trying to remove a non-existing Repository");
        } catch (RepositoryException e) {
        }
    }
    
    /**
     * creates a new repository named {@code REPO_NAME} with the default settings
     * @param methodName Name of the method using this method. It is only used for logging purposes
     */
    private void createDefaultRepository(String methodName) {
        // Always creates REPO_NAME with default settings, and fails the calling test on any
        // RepositoryException; methodName appears only in the log text.
        try {
            repositoryService.create(REPO_NAME, new RepositorySettings());
        } catch (RepositoryException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "RepositoryServiceTestCase(" + methodName + "): " +
                "exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }
}
