package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import static org.junit.Assert.*;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.FileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Function;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.software.repository.IRepository;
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
import org.springframework.web.multipart.MultipartFile;
import testkit.Fakes;

/**
 * Job 19: a PCL macro uploaded through FileStorageManagement is parsed by FileStorageUtils, stored
 * in the repository (a temp folder) and recorded as a row of 028's fs_c_file table (H2); the same
 * macro id uploaded again is reported as existing and not stored twice.
 */
public class FileStorageUploadTest {

    @Test
    public void pclMacroIsStoredOnceAndItsIdRecorded() throws Exception {
        File folder = Files.createTempDirectory("fsrepo").toFile();
        IRepository repository = Fakes.of(IRepository.class, "createRepositoryEntry", (Function<Object[], Object>) a -> {
            try {
                Files.copy((java.io.InputStream) a[2], new File(folder, ((String) a[0]).replace('^', '_')).toPath());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return null;
        });
        IRepository[] created = new IRepository[1];
        IRepositoryService repositories = Fakes.of(IRepositoryService.class, "getRepository", (Function<Object[], Object>) a -> created[0],
                "create", (Function<Object[], Object>) a -> created[0] = repository);

        AnnotationSessionFactoryBean factory = new AnnotationSessionFactoryBean();
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:fs;DB_CLOSE_DELAY=-1", "sa", ""));
        factory.setAnnotatedClasses(new Class<?>[] {FileStorageInfo.class});
        factory.getHibernateProperties().setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        factory.getHibernateProperties().setProperty("hibernate.hbm2ddl.auto", "create");
        factory.getHibernateProperties().setProperty("javax.persistence.validation.mode", "none");
        factory.afterPropertiesSet();
        SessionFactory sessionFactory = factory.getObject();
        FileStorageRepositoryInfo rows = new FileStorageRepositoryInfo(Fakes.of(LogService.class), sessionFactory);
        ProxyFactory proxy = new ProxyFactory(new FileStorageManagement(Fakes.of(LogService.class), repositories, rows,
                new FileStorageUtils(), Fakes.of(IMessageCodeManagerService.class), Fakes.of(IEventLogService.class), 100L, 10L,
                Arrays.asList("prn", "mac")));
        proxy.addAdvice(new TransactionInterceptor(new HibernateTransactionManager(sessionFactory), new AnnotationTransactionAttributeSource()));
        IFileStorageManagement management = (IFileStorageManagement) proxy.getProxy();

        byte[] macro = "\u001b&f12Y\u001b(s3BLetterhead\u001b&f1X".getBytes("ISO-8859-1"); // PCL: macro id 12, body, end of macro
        MultipartFile file = Fakes.of(MultipartFile.class, "getBytes", macro, "getOriginalFilename", "letterhead.mac",
                "getInputStream", (Function<Object[], Object>) a -> new ByteArrayInputStream(macro));

        FSOperationResult first = management.uploadFile("FILESTORAGE", file);
        assertTrue(first.getSuccess());
        assertNull(first.getErrorInfo());
        FileStorageInfo row = (FileStorageInfo) sessionFactory.openSession().get(FileStorageInfo.class, first.getFileId());
        assertEquals("PCL_MACRO", row.getType());
        assertEquals("12", row.getFileId());
        assertEquals(macro.length, row.getSize());
        assertTrue(row.getFileName().startsWith("letterhead.mac^")); // the repository entry name
        File[] stored = folder.listFiles();
        assertEquals(1, stored.length);
        assertArrayEquals(macro, Files.readAllBytes(stored[0].toPath()));

        FSOperationResult again = management.uploadFile("FILESTORAGE", file);
        assertEquals(222, again.getErrorInfo().getErrorCode()); // the macro id is taken
        assertEquals(1, folder.listFiles().length);
        sessionFactory.close();
    }
}
