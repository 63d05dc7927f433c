/*
 * JUnit tests for the repository service: each test creates a repository, works with its entries
 * and asserts either a result or a RepositoryException. The log service and repository service are
 * held in static fields, so a test runs only after the two-argument constructor has supplied them.
 * Before each test, setUp rewinds the shared in-memory entry stream and removes every repository.
 * Size and extension tests load two classpath files into static streams, and tearDown closes those
 * streams after each test.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.repository;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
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

public class RepositoryTestCase extends TestCase{

	/**
	 * Static so that values set through the two-argument constructor are also seen by instances
	 * built with the no-argument constructor; setUp asserts both are non-null.
	 */
	private static LogService logService;
	private static IRepository iRepository;
	private static IRepositoryService iRepositoryService;
	/**
	 * Overwritten by each entry test; it is not reset between tests.
	 */
	private static IRepositoryEntry iRepositoryEntry;

	private final static String REPO_NAME = "RepoName";

	private final static String REPO_ENTRY_NAME = "RepoEntryName";

	private final static Version REPO_ENTRY_VERSION = new Version("1.0.0");

	private final static String REPO_ENTRY_TYPE = "SampleRepoEntry";

	private final static String REPO_ENTRY_DATA = "Sample data to be stored in repository!!!!";

	/**
	 * One stream shared by every entry test. Each creation reads it, so it must be rewound before
	 * the next read; setUp does that, and the duplicate-entry test rewinds it again mid-test.
	 */
	private final static InputStream REPO_ENTRY_INPUTSTREAM =
			new ByteArrayInputStream(REPO_ENTRY_DATA.getBytes());

	private final static String NEW_NAME = "NewRepoName";

	private final static String FAILURE_REPOSITORY_NAME = "FailureRepositoryName";

	private final static String FAILURE_REPOSITORY_ENTRY_NAME = "FailureSampleRepoEntryName";

	/**
	 * Repository built by createFailureRepository for the size and extension tests, separate from
	 * the repository named REPO_NAME.
	 */
	private static IRepository repositoryForFailure;

	/**
	 * Read from the classpath by getFiles and closed and cleared in tearDown, so each test gets
	 * fresh streams that have not been read.
	 */
	private static FileInputStream fileISsize3MB;
	private static FileInputStream fileISsize6MB;

	public RepositoryTestCase() {

	}

	public RepositoryTestCase(LogService logService, IRepositoryService repositoryService) {
		RepositoryTestCase.logService = logService;
		iRepositoryService = repositoryService;
	}

	@Override
	protected void setUp() throws Exception {

		assertNotNull(logService);
		assertNotNull(iRepositoryService);
		// ByteArrayInputStream.reset returns to the mark, which is position zero because no mark
		// is ever set, so every test sees the full data.
		REPO_ENTRY_INPUTSTREAM.reset();

		// Removes every existing repository so that creating REPO_NAME does not collide with one
		// left by an earlier test, and so that listing sizes begin from a known state.
		List<IRepository> repos = iRepositoryService.getRepositories();

		Iterator<IRepository> it = repos.iterator();

		while (it.hasNext()) {
			IRepository rep = it.next();
			iRepositoryService.remove(rep.getName());
		}
	}

	/**
	 * Init
	 */
	private void createRepository() throws RepositoryException {
		createRepository(new RepositorySettings());
	}

	/**
	 * Init
	 */
	private void createRepository(final RepositorySettings settings) throws RepositoryException {
		iRepository = iRepositoryService.create(REPO_NAME, settings);
	}

	/**
	 * Test scenario: iRepository.getName
	 */
	public void testIRepositoryGetName() {
		try {
			createRepository();
			final String name = iRepository.getName();

			assertNotNull(name);
			assertEquals(REPO_NAME, name);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.getRepositorySettings
	 */
	public void testIRepositoryGetRepositorySettings() {
		try {
			List<String> extensions = new ArrayList<String>();
			extensions.add("zip");
			extensions.add("rar");
			// Non-default values (false, 1000, 1000, zip and rar) so that a service returning
			// default settings would not pass the comparison.
			RepositorySettings settings1 = new RepositorySettings(false, (long) 1000, (long)1000, extensions);
			createRepository(settings1);
			RepositorySettings settings2 = null;
			settings2 = iRepository.getRepositorySettings();
			assertNotNull(settings2);
			// Passes only if RepositorySettings.equals treats the stored settings as equal to the
			// ones supplied.
			assertEquals(settings1, settings2);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.createRepositoryEntry
	 */
	public void testIRepositoryCreateRepositoryEntry() {
		try {
			createRepository();
			iRepositoryEntry = null;
			iRepositoryEntry = iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			assertNotNull(iRepositoryEntry);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.createRepositoryEntry
	 */
	public void testIRepositoryCreateRepositoryEntryFailure() {
		try {
			createRepository();
			iRepositoryEntry = null;
			// The first creation consumes the shared stream; the rewind below lets the second call
			// present identical name, version, data and type.
			iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}

		try {
			((ByteArrayInputStream) REPO_ENTRY_INPUTSTREAM).reset();
			iRepositoryEntry = iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			logService.log(LogService.LOG_ERROR, "did not throw a RepositoryException " +
					"when creating a second repository entry, identical to an existing one");
			fail("did not throw a RepositoryException " +
					"when creating a second repository entry, identical to an existing one");
		} catch (RepositoryException re) {
		}
	}

	/**
	 * Test scenario: iRepository.remove(iRepositoryEntry)
	 */
	public void testIRepositoryRemoveEntry() {
		try {
			createRepository();

			// Baseline count taken before the entry is added, so the checks below compare against
			// it rather than assuming zero.
			int repoSize = iRepository.getListingService().getListing().size();

			iRepositoryEntry = iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			assertNotNull(iRepositoryEntry);
			assertEquals(repoSize + 1, iRepository.getListingService().getListing().size());

			// Removal must return a non-null value and bring the listing back to the baseline
			// count.
			assertNotNull(iRepository.remove(iRepositoryEntry));

			assertEquals(repoSize, iRepository.getListingService().getListing().size());



		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.remove(iRepositoryEntry)
	 */
	public void testIRepositoryRemoveEntryFailure() {
		try {
			createRepository();
			iRepositoryEntry =
					iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			iRepository.remove(iRepositoryEntry);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
		try {
			// Removing the same entry a second time must throw, because the first removal already
			// took it out.
			iRepository.remove(iRepositoryEntry);
			logService.log(LogService.LOG_ERROR, "remove method did not throw a RepositoryException " +
					"when trying to remove a non-existing entry!");
			fail("Remove method did not throw a RepositoryException " +
					"when trying to remove a non-existing entry");
		} catch (RepositoryException re) {
		}
	}

	/**
	 * Test scenario: iRepository.rename(String, String)
	 */
	public void testIRepositoryRename() {
		try {
			createRepository(new RepositorySettings());
			iRepositoryEntry =
					iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			// Renames the repository itself by its current name. The test then checks the name on
			// the original iRepository reference, so the rename must be visible through that
			// existing object, not only through the returned one.
			IRepository repo = iRepository.rename(REPO_NAME, NEW_NAME);
			assertNotNull(repo);
			assertEquals(NEW_NAME, iRepository.getName());
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.rename(String, String)
	 */
	public void testIRepositoryRenameFailureNonExisting() {
		try {
			createRepository(new RepositorySettings());
			// No entry has been created in this test, so the first argument names nothing that
			// exists and the call must throw.
			iRepository.rename(REPO_ENTRY_NAME, NEW_NAME);
			logService.log(LogService.LOG_ERROR, "method did not throw a RepositoryException " +
					"when trying to rename a non-existing entry");
			fail("method did not throw a RepositoryException " +
					"when trying to rename a non-existing entry");
		} catch (RepositoryException re) {
		}
	}

	/**
	 * Test scenario: iRepository.rename(String, String)
	 */
	public void testIRepositoryRenameFailureBlankNewName() {
		try {
			createRepository(new RepositorySettings());
			iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			// The entry exists, so the only reason to reject this call is the empty new name.
			iRepository.rename(REPO_ENTRY_NAME, "");
			logService.log(LogService.LOG_ERROR, "method did not throw a RepositoryException " +
					"when trying to rename an entry to a blank String");
			fail("method did not throw a RepositoryException " +
					"when trying to rename an entry to a blank String");
		} catch (RepositoryException re) {
		}
	}

	/**
	 * Test scenario: iRepository.rename(String, String)
	 */
	public void testIRepositoryRenameFailureBlankActualName() {
		try {
			createRepository(new RepositorySettings());
			iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			// Same setup as the previous test, but the empty string is the current name instead of
			// the new one.
			iRepository.rename("", NEW_NAME);
			logService.log(LogService.LOG_ERROR, "method did not throw a RepositoryException " +
					"when trying to rename an entry to a blank String");
			fail("method did not throw a RepositoryException " +
					"when trying to rename an entry to a blank String");
		} catch (RepositoryException re) {
		}
	}

	/**
	 * Test scenario: iRepository.configure(RepositorySettings)
	 */
	public void testIRepositoryConfigure() {
		try {
			RepositorySettings repositorySettings1 = new RepositorySettings();
			createRepository(repositorySettings1);
			List<String> ext = new ArrayList<String>();
			ext.add("rar");
			// Every value differs from the defaults used at creation, so the equality check shows
			// that configure replaced the settings.
			RepositorySettings repositorySettings2 = new RepositorySettings(true, (long) 3000, (long) 1000, ext);
			IRepository repo = iRepository.configure(repositorySettings2);
			assertNotNull(repo);
			assertNotNull(repo.getRepositorySettings());
			assertEquals(repositorySettings2, repo.getRepositorySettings());

		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: iRepository.getListingService
	 * Test scenario: IListingService.getIterator
	 */
	public void testIRepositoryGetListingService() {
		try {
			int count = 0;
			createRepository();
			iRepositoryEntry =
					iRepository.createRepositoryEntry(REPO_ENTRY_NAME, REPO_ENTRY_VERSION, REPO_ENTRY_INPUTSTREAM, REPO_ENTRY_TYPE);
			IListingService<IRepositoryEntry> list = iRepository.getListingService();

			Iterator<IRepositoryEntry> it = list.getIterator();

			// Each listed entry must carry the one name created above; the size check that follows
			// depends on setUp having cleared earlier repositories.
			while (it.hasNext()) {
				assertEquals(REPO_ENTRY_NAME, it.next().getName());
				count++;
			}

			assertEquals(1, list.getListing().size());
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test scenario: RepositorySettings.getMaxEntrySize()
	 */
	public void testIRepositoryEntryFailureEntrySizeExceeds() {
		// Opens both classpath files; tearDown closes them after the test.
		getFiles();
		try {
			// Repository limit 25, entry limit 4, extension par. The first file must fit within
			// both limits and the second must exceed the entry limit.
			repositoryForFailure = createFailureRepository(25, 4, "par");
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			RepositoryServiceTestCase.fail(e.getMessage());
		}

		try {
			repositoryForFailure.createRepositoryEntry(FAILURE_REPOSITORY_ENTRY_NAME,
					REPO_ENTRY_VERSION,
					fileISsize3MB,
					REPO_ENTRY_TYPE);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			RepositoryServiceTestCase.fail(e.getMessage());
		}

		try {
			// Uses a different name from the first entry, so a rejection cannot come from a
			// duplicate name and must come from the entry size.
			repositoryForFailure.createRepositoryEntry(REPO_ENTRY_NAME,
					REPO_ENTRY_VERSION,
					fileISsize6MB,
					REPO_ENTRY_TYPE);
			logService.log(LogService.LOG_ERROR, "It was allowed to create a " +
					"repository entry that exceeds the maximum defined entry size.");
			RepositoryServiceTestCase.fail("It was allowed to create a " +
					"repository entry that exceeds the maximum defined entry size.");
		} catch (RepositoryException e) {}
	}

	/**
	 * Test scenario: RepositorySettings.getMaxSize()
	 */
	public void testIRepositoryEntryFailureRepositorySizeExceeds() {
		getFiles();

		try {
			// A maximum repository size of 4 lets the smaller file in alone. Adding the larger one
			// must then exceed the repository total, while a maximum entry size of 25 admits
			// both files.
			repositoryForFailure = createFailureRepository(4, 25, "par");
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			RepositoryServiceTestCase.fail(e.getMessage());
		}

		try {
			repositoryForFailure.createRepositoryEntry(FAILURE_REPOSITORY_ENTRY_NAME,
					REPO_ENTRY_VERSION,
					fileISsize3MB,
					REPO_ENTRY_TYPE);
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			RepositoryServiceTestCase.fail(e.getMessage());
		}

		try {
			// The first file is already stored, so this addition is measured against the
			// repository total.
			repositoryForFailure.createRepositoryEntry(REPO_ENTRY_NAME,
					REPO_ENTRY_VERSION,
					fileISsize6MB,
					REPO_ENTRY_TYPE);
			logService.log(LogService.LOG_ERROR, "It was allowed to exceed the maximum repository size.");
			RepositoryServiceTestCase.fail("It was allowed to exceed the maximum repository size.");
		} catch (RepositoryException e) {
		}
	}

	@Override
	protected void tearDown() throws Exception {
		// Each stream is closed and set to null, so the next test starts without a stream that has
		// already been read; the null checks cover tests that never called getFiles.
		if (fileISsize3MB != null) {
			fileISsize3MB.close();
			fileISsize3MB = null;
		}
		if (fileISsize6MB != null) {
			fileISsize6MB.close();
			fileISsize6MB = null;
		}
	}

	/**
	 * Both resources are loaded through RepositoryEntryTestCase's class loader.
	 * ClassLoader.getResourceAsStream returns null when a resource is not found, and tearDown
	 * tolerates that.
	 */
	private void getFiles() {
		fileISsize3MB = (FileInputStream)RepositoryEntryTestCase.class.getClassLoader().getResourceAsStream("./TestFiles/IPC/UniThruPars/ClientSwMgt_v2.par");
		fileISsize6MB = (FileInputStream) RepositoryEntryTestCase.class.getClassLoader().getResourceAsStream("./TestFiles/IPC/UniThruPars/JacS_v2.par");
	}

	/**
	 * Builds settings with the given repository limit, entry limit and a single allowed extension,
	 * with false as the first settings argument, and creates FAILURE_REPOSITORY_NAME with them.
	 */
	public IRepository createFailureRepository(long maxRepoSize,
			long maxEntrySize,
			String supportedExtension)
					throws RepositoryException {

		List<String> extensions = new ArrayList<String>();
		extensions.add(supportedExtension);
		RepositorySettings repSettings = new RepositorySettings(false, maxRepoSize, maxEntrySize, extensions);

		// Removes an existing repository of the same name first, so create does not meet a name
		// that is already taken even when this method is called outside the setUp cleanup.
		if(iRepositoryService.getRepository(FAILURE_REPOSITORY_NAME) != null) {
			iRepositoryService.remove(FAILURE_REPOSITORY_NAME);
		}
		return iRepositoryService.create(FAILURE_REPOSITORY_NAME, repSettings);
	}

	/**
	 * Test scenario: RepositorySettings.getSupportedExtension()
	 */
	public void testIRepositoryEntryFailureUnsupportedExtension() {
		getFiles();
		try {
			// Only "zip" is allowed here, so the ".par" resource must be rejected for its
			// extension. The size limits admit the first file, so it would otherwise be
			// accepted.
			repositoryForFailure = createFailureRepository(4, 3, "zip");
		} catch (RepositoryException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			RepositoryServiceTestCase.fail(e.getMessage());
		}

		try {
			repositoryForFailure.createRepositoryEntry(FAILURE_REPOSITORY_ENTRY_NAME,
					REPO_ENTRY_VERSION,
					fileISsize3MB,
					REPO_ENTRY_TYPE);
			// Reached only if the creation above succeeded, which this test treats as failure.
			logService.log(LogService.LOG_ERROR, "It was allowed to create an entry " +
					"with unsupported extension.");
			RepositoryServiceTestCase.fail("It was allowed to create an entry " +
					"with unsupported extension.");
		} catch (RepositoryException e) {}
	}
}
