package com.samsung.solution.app.base.central.web.filemgt.settings;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.web.filemgt.settings.entities.FileManagementSettingsDTO;
import com.samsung.solution.xoah.spireq.central.business.repository.RepositoryServiceImpl;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.IRepositoryDaoService;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.RepositorySettings;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 36: the upload limits shown are those of the repositories on system defaults, and new
 * limits go to every such repository (keeping its extensions), never to one with its own limits.
 */
public class FileManagementSettingsServiceTest {

    @Test
    public void limitsAreReadFromAndWrittenToRepositoriesOnSystemDefaults() throws Exception {
        AtomicReference<RepositorySettings> firmware = new AtomicReference<>(new RepositorySettings(true, 5000L, 200L, Arrays.asList("hd")));
        AtomicReference<RepositorySettings> drivers = new AtomicReference<>(new RepositorySettings(true, 5000L, 200L, Arrays.asList("exe", "msi")));
        AtomicReference<RepositorySettings> apps = new AtomicReference<>(new RepositorySettings(false, 50L, 5L, Arrays.asList("par")));
        List<IRepository> repositories = Arrays.asList(repository(apps), null, repository(firmware), repository(drivers));
        FileManagementSettingsService service = new FileManagementSettingsService(
                new RepositoryServiceImpl(Fakes.of(LogService.class), Fakes.of(IRepositoryDaoService.class, "getAllRepositories", repositories), 10000, 1000),
                Fakes.of(BundleContext.class, "getBundle", Fakes.of(Bundle.class))); // the bundle has no message codes here: the key is shown

        FileManagementSettingsDTO shown = service.getUploadFileSize();
        assertEquals("200", shown.getFileSize());
        assertEquals("5000", shown.getRepositorySize());

        FileManagementSettingsDTO edited = new FileManagementSettingsDTO();
        edited.setFileSize("300");
        edited.setRepositorySize("-1"); // keeps each repository's size
        assertEquals("filemgmt.upload.settings.success", service.setUploadFileSize(edited));
        assertEquals(new RepositorySettings(true, 5000L, 300L, Arrays.asList("hd")), firmware.get());
        assertEquals(new RepositorySettings(true, 5000L, 300L, Arrays.asList("exe", "msi")), drivers.get());
        assertEquals(new RepositorySettings(false, 50L, 5L, Arrays.asList("par")), apps.get());
        assertEquals("300", service.getUploadFileSize().getFileSize());
    }

    private static IRepository repository(AtomicReference<RepositorySettings> settings) {
        return Fakes.of(IRepository.class, "getRepositorySettings", (Function<Object[], Object>) a -> settings.get(),
                "configure", (Function<Object[], Object>) a -> { settings.set((RepositorySettings) a[0]); return null; });
    }
}
