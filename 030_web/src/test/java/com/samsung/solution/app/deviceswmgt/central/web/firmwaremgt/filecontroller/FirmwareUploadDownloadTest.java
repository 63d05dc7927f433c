package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import static org.junit.Assert.*;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager.FirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Function;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import testkit.Fakes;

/**
 * Job 18: a firmware file uploaded through FileUploadController is stored in the repository (a
 * temp folder) and its details become a row of 028's fw_c_repository table (H2); FileDownloadController
 * then serves the same bytes under the uploaded file name.
 */
public class FirmwareUploadDownloadTest {

    @Test
    public void uploadedFirmwareIsRecordedAndDownloadedAgain() throws Exception {
        File folder = Files.createTempDirectory("fwrepo").toFile();
        IRepositoryService repositories = repositoryIn(folder);

        AnnotationSessionFactoryBean factory = new AnnotationSessionFactoryBean();
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:fw;DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setAnnotatedClasses(new Class<?>[] {FirmwareRepositoryInfo.class});
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        factory.afterPropertiesSet();
        SessionFactory sessionFactory = factory.getObject();
        ProxyFactory proxy = new ProxyFactory(new FirmwareRepositoryManager(sessionFactory, Fakes.of(LogService.class), repositories, null, null));
        proxy.addAdvice(new TransactionInterceptor(new HibernateTransactionManager(sessionFactory), new AnnotationTransactionAttributeSource()));
        IFirmwareRepositoryManager firmware = (IFirmwareRepositoryManager) proxy.getProxy();

        byte[] image = "firmware image V2.01".getBytes("UTF-8");
        FileUploadController upload = new FileUploadController();
        upload.setRepositoryService(repositories);
        upload.setRepositoryName("firmware");
        upload.setCustomAction(firmware);
        LinkedMultiValueMap<String, MultipartFile> files = new LinkedMultiValueMap<>();
        files.add("Filedata", Fakes.of(MultipartFile.class, "getInputStream", (Function<Object[], Object>) a -> new ByteArrayInputStream(image),
                "getSize", (long) image.length));
        Map<String, String[]> params = new HashMap<>();
        params.put("fileName", new String[] {"fw_v2.hd"});
        params.put("fileVersion", new String[] {"V2.01"});
        params.put("firmwareModel", new String[] {"Model X"});
        upload.onSubmit(new DefaultMultipartHttpServletRequest(Fakes.of(HttpServletRequest.class), files, params, new HashMap<>()), null, null, null);

        List<FirmwareRepositoryInfo> rows = firmware.getAll(null, null, 0, 0, null, null);
        assertEquals(1, rows.size());
        FirmwareRepositoryInfo row = rows.get(0);
        assertEquals("fw_v2.hd", row.getFileName());
        assertEquals("V2.01", row.getFileVersion());
        assertEquals("Model X", row.getFirmwareModel());
        assertEquals(image.length, row.getSize());
        assertTrue(row.getName().startsWith("fw_v2.hd_"));

        // the UI asks for the stored entry by its unique name and the entry version
        Map<String, String> query = new HashMap<>();
        query.put("fileName", "fw_v2.hd");
        query.put("name", row.getName());
        query.put("fileVersion", row.getDefaultVersion());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> headers = new HashMap<>();
        FileDownloadController download = new FileDownloadController();
        download.setRepositoryService(repositories);
        download.setRepositoryName("firmware");
        download.handle(Fakes.of(HttpServletRequest.class, "getParameter", (Function<Object[], Object>) a -> query.get(a[0]),
                        "getHeader", "Mozilla/5.0"),
                Fakes.of(HttpServletResponse.class, "getOutputStream", new ServletOutputStream() {
                    @Override public void write(int b) { body.write(b); }
                }, "setHeader", (Function<Object[], Object>) a -> headers.put((String) a[0], (String) a[1])), null, null);
        assertArrayEquals(image, body.toByteArray());
        assertEquals("attachment; filename=fw_v2.hd;", headers.get("Content-Disposition"));
        sessionFactory.close();
    }

    /** The platform's software repository, reduced to one folder: entries are files, listed by name and version. */
    private static IRepositoryService repositoryIn(File folder) {
        List<IRepositoryEntry> entries = new ArrayList<>();
        Map<String, Object> wanted = new HashMap<>();
        IRestrictionFactory restrictions = Fakes.of(IRestrictionFactory.class, "eq", (Function<Object[], Object>) a -> {
            wanted.put((String) a[0], a[1]);
            return a[0];
        });
        IListingService<?> listing = Fakes.of(IListingService.class, "getRestrictionFactory", restrictions,
                "instanceQueryFilter", Fakes.of(IQueryFilter.class),
                "getListing", (Function<Object[], Object>) a -> {
                    List<IRepositoryEntry> found = new ArrayList<>();
                    for (IRepositoryEntry e : entries) {
                        if (e.getName().equals(wanted.get("name")) && e.getVersion().toString().equals(wanted.get("fileVersion"))) found.add(e);
                    }
                    return found;
                });
        IRepository repository = Fakes.of(IRepository.class, "getListingService", listing,
                "createRepositoryEntry", (Function<Object[], Object>) a -> {
                    try {
                        File file = new File(folder, (String) a[0]);
                        Files.copy((java.io.InputStream) a[2], file.toPath());
                        IRepositoryEntry entry = Fakes.of(IRepositoryEntry.class, "getName", a[0], "getVersion", a[1],
                                "getUri", file.getPath(), "getSize", file.length());
                        entries.add(entry);
                        return entry;
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                });
        IRepository[] created = new IRepository[1];
        return Fakes.of(IRepositoryService.class, "getRepository", (Function<Object[], Object>) a -> created[0],
                "create", (Function<Object[], Object>) a -> created[0] = repository);
    }
}
