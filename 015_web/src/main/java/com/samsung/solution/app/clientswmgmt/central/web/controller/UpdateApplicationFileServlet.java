package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * This servlet handles updation of application file request
 * by calling necessary service manager methods.
 * 
 * This call handles the interaction between WFA and local service manager:
 * 1. Web UI
 * 2. Manager
 * 3. File Manager
 * 
 */
public class UpdateApplicationFileServlet extends SimpleFormController{
    /* Some environments support the ISO-8859-1 (Latin-1) character coding schema,  
     * whereas other environments use UTF-8 to store translated characters. To solve
     * this problem, use the constant CHAR_ENCODING_ISO8859 to translate the
     * admit comment, and then the constant CHAR_ENCODING_UTF8 to translate to
     * character set of the calling environment.
     */
    private static final String CHAR_ENCODING_ISO8859  = "8859_1";
    /**
     * Text parameters are read as ISO-8859-1 and their bytes decoded again with this charset,
     * which also sets the response encoding.
     */
    private static final String CHAR_ENCODING_UTF8     = "UTF-8";
    
    private IFileGroupManager fileGroupManager;
    private IFileManager applicationFileManager;
    
    /**
     * Sets the File Manager used to perform the update operation.
     * 
     * @param applicationFileManager - File Manager to perform the update operation
     */
    public void setApplicationFileManager(IFileManager applicationFileManager) {
        this.applicationFileManager = applicationFileManager;
    }
    
    /**
     * Method to set the value of the field {@link #fileGroupManager}
     * @param fileGroupManager the value for the field {@link #fileGroupManager}     
     */
    public void setFileGroupManager(IFileGroupManager fileGroupManager) {
        this.fileGroupManager = fileGroupManager;
    }

    /**
     * Handles Http request received from calling web UI wfa. It updates
     * the application file info and content by calling the File Manager's
     * updateFile method.
     * Sends out any error messages occurred during the operation to calling
     * wfa.
     */
    @Override
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) {
        // The finally block closes this root element and sends it, whether the update succeeded or
        // failed.
        StringBuffer sb = new StringBuffer("<Result>");
        
        try { 
            // Request packet
            String fileName             = null;
            String description          = null;
            String supportedOperatingSystem             = null;
            String operatingSystemBitType       = null;
            String version              = null;

            // This starting value is always replaced, because parseLong either returns a number or
            // throws before the group is looked up.
            long fileGroupDbId      = -1l;

            //Returns the uploaded file from the multipart request
            MultipartFile multipartFile = null;
            // A request that is not multipart still updates the file info; the null stream is then
            // passed to updateFile.
            if(request instanceof MultipartHttpServletRequest){
                multipartFile = ((MultipartHttpServletRequest)request).getFile("Filedata");
            }
            // Get string dbId
            long fileDbId       = Long.parseLong(request.getParameter("fileDbId"));
            // Get the Application File info bean
            IApplicationFileInfo applicationFileInfo = (IApplicationFileInfo)
            applicationFileManager.getFileInfoByDbId(fileDbId);

            // Get the file name
            fileName = request.getParameter("fileName"); 
            if(fileName != null){
                fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859),
                        CHAR_ENCODING_UTF8);
            }
            description = request.getParameter("description");
            if(description != null){
                description = new String(description.getBytes(CHAR_ENCODING_ISO8859),
                        CHAR_ENCODING_UTF8);
            }
            fileGroupDbId       = Long.parseLong(request.getParameter("fileGroupId"));
            supportedOperatingSystem = request.getParameter("supportedOperatingSystem");
            if(supportedOperatingSystem != null){
                supportedOperatingSystem = new String(supportedOperatingSystem.getBytes(CHAR_ENCODING_ISO8859),
                        CHAR_ENCODING_UTF8);
            }
            // This is the only text field set without being decoded again from ISO-8859-1.
            operatingSystemBitType = request.getParameter("operatingSystemBitType");
            version             = request.getParameter("version");
            if(version != null){
                version = new String(version.getBytes(CHAR_ENCODING_ISO8859),
                        CHAR_ENCODING_UTF8);
            }
            
            // Every field is overwritten, so a missing parameter sets that field to null instead
            // of keeping its old value.
            applicationFileInfo.setDescription(description);
            // Get the file group info
            IFileGroup fileGroup = fileGroupManager.getFileGroupInfo(fileGroupDbId);
            applicationFileInfo.setFileGroup(fileGroup);
            applicationFileInfo.setFileName(fileName);
            applicationFileInfo.setOperatingSystemBitType(operatingSystemBitType);
            applicationFileInfo.setSupportedOperatingSystem(supportedOperatingSystem);
            // The upload date is reset to the current time even when no new file content is sent.
            applicationFileInfo.setUploadDate(new Date());
            applicationFileInfo.setVersion(version);
            InputStream is = null;
            if(multipartFile != null){
               is = multipartFile.getInputStream();
            }          

            applicationFileManager.updateFile(applicationFileInfo, is);
            
            sb.append("<Status>"+ "CLIENTSWMGT_ADDAPPLICATIONFILE_UPDATE_ALERT" +"</Status>");
        } catch(Exception e){
            IMessageCode messageCode = ClswMesssageCodes.UploadApplicationFileFailed;
            // A FileManagerException supplies its own message code; any other exception keeps the
            // generic failure code.
            if (e instanceof FileManagerException) {
                FileManagerException fmEx = (FileManagerException) e;
                messageCode = fmEx.getMessageCode();
            }
            sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                            +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
        } finally {
        	sb.append("</Result>");

        	sendResponse(response, sb.toString());
        }
        return null;
    }

    /**
     * Sends the message to wfa web controller
     * 
     * @param response
     * @param responseString
     */
    private void sendResponse(HttpServletResponse response, String responseString) {
        PrintWriter writer = null;
        try {
            // An empty or null string sends nothing, and the writer is then never obtained.
            if ((responseString != null) && (responseString.length() != 0)) {
                response.setCharacterEncoding(CHAR_ENCODING_UTF8);
                writer = response.getWriter();
                 if (writer != null)
                    writer.write(responseString);
            }
        } catch (Exception e) {
            // DO NOTHING
        } finally {
           if(writer!=null){
                writer.flush();
                writer.close();
           }
        }
    }
   
}
