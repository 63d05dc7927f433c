package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverFileExtensions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.messagecode.IMessageCode;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * This servlet uploads the driver files to temporary folder at
 * deployed server instance
 *
 */
public class DriverFileUploadServlet extends SimpleFormController {
    /* System environment property to get temp directory path */
    private static final String TEMP_DIR_PROPERTY_NAME = "java.io.tmpdir";
    
    /* File upload session id constant */
    private static final String FILE_UPLOAD_SESSION_ID_CONST = "FileUploadSessionId";
    
    /* Some environments support the ISO-8859-1 (Latin-1) character coding schema,  
     * whereas other environments use UTF-8 to store translated characters. To solve
     * this problem, use the constant CHAR_ENCODING_ISO8859 to translate the
     * admit comment, and then the constant CHAR_ENCODING_UTF8 to translate to
     * character set of the calling environment.
     */
    private static final String CHAR_ENCODING_ISO8859  = "8859_1";
    /**
     * The request parameters are read as ISO-8859-1 and their bytes are decoded again with this
     * charset; the same constant also sets the response encoding.
     */
    private static final String CHAR_ENCODING_UTF8     = "UTF-8";
    
    private static IDriverInstaller driverInstaller = null;
    
    /* Last file upload session id handed out, so that each id is used once */
    private static final AtomicLong LAST_FILE_UPLOAD_SESSION_ID = new AtomicLong();
    
    private static String nextFileUploadSessionId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_FILE_UPLOAD_SESSION_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_FILE_UPLOAD_SESSION_ID.compareAndSet(last, next)) {
                return Long.valueOf(next).toString();
            }
        }
    }
    
    public void setDriverInstaller(IDriverInstaller driverInstaller){
        // The setter writes a static field, so every instance of this controller shares the
        // installer set last.
        DriverFileUploadServlet.driverInstaller = driverInstaller;
    }
    
    /**
     * Method to handle http request from driver file upload web 
     * controller and uploads the driver file to temporary location. It sends out 
     * the status/error of the upload operation to UI wfa
     */
    @SuppressWarnings("resource")
    @Override
    public ModelAndView handleRequest(HttpServletRequest request, 
              HttpServletResponse response) throws Exception {
        OutputStream os = null;
        InputStream is = null;
        ZipInputStream zis = null;
        ZipEntry ze = null;
        // Each exit path appends to this buffer, and the finally block closes the root element and
        // writes it, so a return inside the try still sends a complete document.
        StringBuffer sb = new StringBuffer("<Result>");

        // Create the temporary file file upload session 
        // no., using the system time
        String fileUploadSessionId = nextFileUploadSessionId();

        try{
            sb.append("<" + FILE_UPLOAD_SESSION_ID_CONST + ">" + fileUploadSessionId + "</"
                      + FILE_UPLOAD_SESSION_ID_CONST + ">");

            //Returns the uploaded file from the multipart request
            MultipartFile multipartFile =  null;
                // The cast throws ClassCastException when the request is not multipart; the outer
                // catch then reports the Unknown code.
                multipartFile = ((MultipartHttpServletRequest)request).getFile("Filedata");
            
            // Get the Driver file name from the request parameter
            String driverFileName = request.getParameter("driverFileName");
                
            // When either the file or the name is missing, nothing is validated or written and the
            // response holds only the session id.
            if((driverFileName != null) && (multipartFile != null)){
                // Convert the file name, this is required because
                // the java uses the different character encoding
                // than the request parameter, to avoid garbage value and encoding issues
                driverFileName = new String(driverFileName.getBytes(CHAR_ENCODING_ISO8859),
                                CHAR_ENCODING_UTF8);
                // Detect if for some reason the file registers as zero size
                if(multipartFile.getSize() == 0){
                    // The return inside the try still runs the finally block, which sends the
                    // buffer built so far.
                    IMessageCode messageCode = ClswMesssageCodes.FileSizeZero;
                    sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                                    +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
                    return null;
                }
                
                 // Validation reads from one input stream, and later steps each call
                 // getInputStream again, so every step starts reading from the start of the
                 // upload.
                 String validationErrorCode;
                 InputStream validationStream = multipartFile.getInputStream();
                 try{
                     validationErrorCode = validateFile(driverFileName, multipartFile.getSize(), validationStream);
                 }finally{
                     IOUtils.closeQuietly(validationStream);
                 }
                 if(validationErrorCode!=null){
                     // The codes are compared against the literals returned by validateFile; a
                     // code with no branch here falls through and the upload goes on.
                     if (validationErrorCode.equalsIgnoreCase("clientswmgmt.filemanagement.fileextnnotallowed")){                
                        IMessageCode messageCode = ClswMesssageCodes.FileExtnNotAllowed;
                        sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                                        +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
                        return null;
                     }
                     else if (validationErrorCode.equalsIgnoreCase("clientswmgmt.filemanagement.filesizetoolarge")){
                        IMessageCode messageCode = ClswMesssageCodes.FileSizeTooLarge;
                        sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                                        +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
                        return null;
                     }
                     else if (validationErrorCode.equalsIgnoreCase("clientswmgmt.filemanagement.invalidarchive")){
                        IMessageCode messageCode = ClswMesssageCodes.InvalidArchive;
                        sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                                        +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
                        return null;
                     }
                 }
                 

                 is = multipartFile.getInputStream();
                 // Only the first entry is read here; an archive with no entries is reported with
                 // the zero size code, not as an invalid archive.
                 zis = new ZipInputStream(is);
                 try{
                       // A read failure here is swallowed, so a stream that cannot be read as a
                       // zip goes on to the model name lookup.
                       ze = zis.getNextEntry();
                       if(ze == null){
                           IMessageCode messageCode = ClswMesssageCodes.FileSizeZero;
                           sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                                    +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
                            return null;
                       }
                 }
                 catch(IOException ioEx){
                     //do nothing
                 }
                 
                 String driverModelName = null;
                 // The model name is wrapped in CDATA so markup characters in it do not break the
                 // result; a null name gives an empty element.
                 InputStream modelNameStream = multipartFile.getInputStream();
                 try{
                     driverModelName = driverInstaller.getDriverModelName(modelNameStream);
                 }finally{
                     IOUtils.closeQuietly(modelNameStream);
                 }
                 if(driverModelName != null){
                     sb.append("<DriverName><![CDATA["+driverModelName+"]]></DriverName>");
                 }else{
                     sb.append("<DriverName>"+"</DriverName>");
                 }
                
                // Get the system temp folder path
                File fileUploadFolder = new File(System.getProperty(
                                    TEMP_DIR_PROPERTY_NAME), fileUploadSessionId);
                // Delete the dir if exists
                if(fileUploadFolder.exists()){
                    try{
                        // A folder left from an earlier upload with the same millisecond id is
                        // removed first; if the delete fails, mkdirs returns false below and no
                        // file is written.
                        FileUtils.forceDelete(fileUploadFolder);
                    }catch(IOException ioException){
                        //do nothing
                    }
                }
                // Create a temp directory 
                boolean dirCreated = fileUploadFolder.mkdirs();
                // When the folder cannot be created, the file is skipped but the response still
                // reports the session id and driver name without an error.
                if(dirCreated){
                // Get the file name with source folder path, keeping only the last name part
                    File file = new File(fileUploadFolder, new File(driverFileName).getName());
                    // Write the file
                    os = new FileOutputStream(file);
                    // This stream from getInputStream is closed as soon as the copy ends.
                    InputStream copyStream = multipartFile.getInputStream();
                    try{
                        IOUtils.copy(copyStream, os);
                    }finally{
                        IOUtils.closeQuietly(copyStream);
                    }
                }
            }
        }catch(Exception e){
            IMessageCode messageCode = ClswMesssageCodes.Unknown;
            sb.append("<Error><code>" + new String(messageCode.serialize()) + "</code>"
                            +"<message>"+messageCode.getMessageFormat().format(null)+"</message></Error>");
            // The buffer may already hold the driver name before the error is added, since the
            // parts are written in order.
            return null;
        }finally{
            sb.append("</Result>");
            // Method to send the status/response
            sendResponse(response, sb.toString());
            // The response is sent before the streams are closed, so the client gets the result
            // even if closing fails.
            if(is!=null){
                try{
                    is.close();
                } catch(IOException io){
                    //do nothing
                }
            }
            if(zis!=null){
                try{
                    zis.close();
                } catch(IOException io){
                    //do nothing
                }
            }
            //Closing InputStream and OutputStreams
               if(os!=null){
                   try{
                    os.close();
                   } catch(IOException io){
                    //do nothing
                   }
               }
        }
        return null;
    }
    
    /**
     * Checks that the file extension has a match inside the DriverFileExtensions
     * enum and that the archive is a valid driver archive
     * 
     * @param filename
     * @return the error code if validation fails, otherwise null
     * @see DriverFileExtensions
     */
    private String validateFile(String filename, long fileSize, InputStream archive) {
        // Returns only the first failure: the extension is checked before the archive content, and
        // a null return means both passed.
        String error = null;
        boolean isFileExtnValid = false;
     

        DriverFileExtensions[] values = DriverFileExtensions.values();
        for (DriverFileExtensions possiblefextn : values) {
            // The match needs a dot before the enum name and ignores case, so "DRIVER.ZIP" matches
            // a constant named ZIP.
            if(filename != null && possiblefextn != null && possiblefextn.name() != null) {
            if (filename.toLowerCase().endsWith("." + possiblefextn.name().toLowerCase())) {
                isFileExtnValid = true;
            }
            }
        }        
        if(!isFileExtnValid){
            error = "clientswmgmt.filemanagement.fileextnnotallowed";
            return error;
        }
        // The archive check reads the stream passed in; the caller opens a new stream for each
        // later read.
        isFileExtnValid = driverInstaller.validateDriverArchive(archive);
        if(!isFileExtnValid){
           error = "clientswmgmt.filemanagement.invalidarchive";
           return error;
        }
        return error;
    }
    
    /**
     * Sends the message to UI wfa web controller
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
