package com.samsung.solution.app.clientswmgmt.central.web.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IInstallationParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * This class is used to handle the operations for downloading the setup file.
 */
@Controller
public class ApplicationFileDownloadController {

   /** The Application FileManager. */
   private IFileManager applicationFileManager;

   /** The ApplicationInstaller */
   private IApplicationInstaller applicationInstaller;

   /** The bundle context. */
   private BundleContext bundleContext;

   /** The XoaContextHolderService instance. */
   private IXoaContextHolderService xoaContextHolderService;

   /** The Log service. */
   private LogService logService;

   /**
    * Setter method for the application installer.
    * @param applicationInstaller
    *           The object for the application installer
    */
   public void setApplicationInstaller(IApplicationInstaller applicationInstaller) {
      this.applicationInstaller = applicationInstaller;
   }

   /**
    * Sets the application File manager.
    * @param applicationFileManager
    *           The object for the file manager
    */
   public void setApplicationFileManager(IFileManager applicationFileManager) {
      this.applicationFileManager = applicationFileManager;
   }

   /**
    * Sets the bundle context.
    * @param bundleContext
    *           bundle context
    */
   public void setBundleContext(BundleContext bundleContext) {
      this.bundleContext = bundleContext;
   }

   /**
    * Setter method for the xoaContextHolderService service.
    * @param xoaContextHolderService
    *           The IXoaContextHolderService property
    */
   public void setXoaContextHolderService(IXoaContextHolderService xoaContextHolderService) {
      this.xoaContextHolderService = xoaContextHolderService;
   }

   /**
    * Sets the log service.
    * @param logService
    *           log service
    */
   public void setLogService(LogService logService) {
      this.logService = logService;
   }

   /**
    * Gets the driver file.
    * @param request
    *           the request
    * @param response
    *           the response
    */
   @RequestMapping("/downloadApplication.do")
   public void getDriverFile(HttpServletRequest request, HttpServletResponse response) {
      InputStream inputStream = null;
      try {
         String dbIdStr = request.getParameter("dbId");
         long dbId = 0L;
         if (null != dbIdStr) {
            @SuppressWarnings("unchecked")
            Dictionary<String, String> headers = bundleContext.getBundle().getHeaders();
            String contextPath = headers.get("Rest-ContextPath");
            StringBuffer buffer = new StringBuffer("");

            buffer.append(request.getScheme());
            buffer.append("://");
            buffer.append(request.getServerName());
            buffer.append(":");
            buffer.append(request.getServerPort());
            buffer.append("/");
            buffer.append(contextPath);
            buffer.append("/rest/pcAgent?");

            buffer.append("USER_ID");
            buffer.append("=");
            buffer.append(SecurityUtils.getUserId());
            buffer.append("&");

            buffer.append("FILE_NAME");
            buffer.append("=");

            // A non-numeric dbId throws NumberFormatException here. The catch below turns it into
            // the failure page.
            dbId = Long.parseLong(dbIdStr);
            IFileInfo fileInfo = applicationFileManager.getFileInfoByDbId(dbId);

            // An unknown dbId leaves FILE_NAME empty, and a null fileInfo is still passed to the
            // installer.
            if (null != fileInfo) {
               buffer.append(fileInfo.getFileName());
            }

            buffer.append('&');
            buffer.append("MANAGEDDOMAIN_ID");
            buffer.append('=');
            buffer.append(getManagedDomainIdFromContext());

            Map<String, String> params = new HashMap<String, String>();

            params.put("OPERATION_TYPE", IInstallationParams.OPERATION_TYPE.CREATE_HELPER.name());
            params.put("REST_URL", buffer.toString());

            // The package is expected to embed REST_URL, and CREATE_HELPER selects how it is
            // built.
            inputStream = applicationInstaller.createInstallationPackage(params, fileInfo);

            if (inputStream == null) {
               logService.log(LogService.LOG_ERROR, "Unable to retreive setup file. Please contact your Administrator.");
               String errorMessage = "Unable to retreive setup file. Please contact your Administrator.";
               throw new Exception(errorMessage);
            }

            sendSuccessResponse(request, response, inputStream);
         }
      } catch (Exception e) {
         logService.log(LogService.LOG_ERROR, "Unable to retreive setup file. Please contact your Administrator.", e);
         try {
            sendFailureResponse(request, response, "Unable to retreive setup file. Please contact your Administrator.");
         } catch (Exception ex) {
            throw new RuntimeException(e);
         }
      } finally {
         if (null != inputStream) {
            try {
               inputStream.close();
            } catch (IOException e) {

            }
         }
      }
   }

   /**
    * Gets the managed domain id from context.
    * @return the managed domain id from context
    */
   private long getManagedDomainIdFromContext() {
      long managedDomainId = 0L;

      // Check the available ManagedDomain.
      IXoaContext context = xoaContextHolderService.getXoaContext();
      if (null != context && null != context.getManagedDomain()) {
         try {
            managedDomainId = context.getManagedDomain().getResourceId();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return managedDomainId;
   }

   /**
    * Send success response to the screen when setup is generated
    * successfully.
    * @param request
    *           the request
    * @param response
    *           the response
    * @param inputStream
    *           the inputstream
    * @throws Exception
    *            the exception
    */
   private void sendSuccessResponse(HttpServletRequest request, HttpServletResponse response, InputStream inputStream) throws Exception {
      OutputStream outputStream = null;
      try {
         outputStream = response.getOutputStream();
         // Headers are set after getOutputStream but before any bytes are written, so they still
         // take effect. Every download is named DeviceSetup.exe, whatever the source file.
         response.setContentType("application/x-msdownload");
         response.setHeader("Content-Disposition", "attachment; filename=DeviceSetup.exe");
         if (outputStream != null) {
            byte[] bytes = new byte[1024];
            int i = 0;
            // Copies in 1 KB chunks and writes only the count actually read, because the last read
            // may fill part of the buffer.
            while ((i = inputStream.read(bytes, 0, 1024)) != -1) {
               outputStream.write(bytes, 0, i);
            }
            outputStream.flush();
         }
      } finally {
         if (outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException e) {
            }
         }
      }
   }

   /**
    * Display failure response on screen when some error occurs while
    * downloading setup file.
    * @param request
    *           the request
    * @param response
    *           the response
    * @param errorMessage
    *           the error message
    * @throws Exception
    *            the exception
    */
   private void sendFailureResponse(HttpServletRequest request, HttpServletResponse response, String errorMessage) throws Exception {
      request.setAttribute("Message", errorMessage);
      RequestDispatcher dispatcher = request.getRequestDispatcher("deviceList.jsp");
      if (dispatcher != null) {
         dispatcher.forward(request, response);
      }
   }
}
