package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import static org.junit.Assert.*;

import com.samsung.solution.app.xoahappmgt.central.business.pars.SolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IExtractionCompleteHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IParExtractor;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationVerificationChecker;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import testkit.Fakes;

/**
 * Job 22: a host-app package (.par) that is not signed is refused at upload: 066's validation check
 * rejects it, the answer is the XML error naming the validation failure, and nothing reaches the
 * repository.
 */
public class UnsignedParUploadTest {

    @Test
    public void unsignedPackageIsRefused() throws Exception {
        com.samsung.solution.app.xoahappmgt.central.web.aspects.Logging.aspectOf().setLogService(Fakes.of(LogService.class)); // tracing aspect, wired by Spring
        IMessageCodeManagerService codes = Fakes.of(IMessageCodeManagerService.class, "instance", (Function<Object[], Object>) a ->
                Fakes.of(IMessageCode.class, "serialize", ((String) a[2]).getBytes(), "getMessageFormat", new MessageFormat("refused: " + a[2])));
        ValidationVerificationChecker signatures = new ValidationVerificationChecker();
        List<Object> stored = new ArrayList<>();
        SolutionAppParManager pars = new SolutionAppParManager(Fakes.of(IParExtractor.class), Fakes.of(IExtractionCompleteHandler.class),
                Fakes.of(IPluginVrmManager.class, "addPar", (Function<Object[], Object>) a -> stored.add(a[1])),
                Fakes.of(IAppInfoManager.class, "addInstallPackage", (Function<Object[], Object>) a -> stored.add(a[0])),
                "xoahapps", new ValidationChecker(codes, signatures), signatures);
        FileuploadController controller = new FileuploadController();
        controller.setSolutionAppParManager(pars);
        controller.setMessageCodeManagerService(codes);

        byte[] par = unsignedPar();
        LinkedMultiValueMap<String, MultipartFile> files = new LinkedMultiValueMap<>();
        files.add("Filedata", Fakes.of(MultipartFile.class, "getInputStream", (Function<Object[], Object>) a -> new ByteArrayInputStream(par)));
        HttpServletRequest post = Fakes.of(HttpServletRequest.class, "getMethod", "POST", "getContentType", "multipart/form-data; boundary=x");
        ModelAndView answer = controller.onSubmit(new DefaultMultipartHttpServletRequest(post, files, new HashMap<>(), new HashMap<>()), null, null, null);

        StringWriter xml = new StringWriter();
        answer.getView().render(null, post, Fakes.of(HttpServletResponse.class, "getWriter", new PrintWriter(xml)));
        assertTrue(xml.toString(), xml.toString().contains("<code>xoahappmgt.par.file.validation.error</code>"));
        assertTrue(stored.isEmpty());
    }

    /** A well-formed package with a manifest and a class, but no signature. */
    private static byte[] unsignedPar() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        manifest.getMainAttributes().putValue("Bundle-SymbolicName", "com.example.plugin");
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
            jar.putNextEntry(new ZipEntry("com/example/plugin/Activator.class"));
            jar.write(new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
            jar.closeEntry();
        }
        return bytes.toByteArray();
    }
}
