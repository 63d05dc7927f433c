/*
 * Receives a multipart upload in the "Filedata" part and checks its size against the configured
 * repository's entry limit and its extension against a fixed list. It then stores the upload
 * through the file storage management service. A single file is passed to uploadFile directly. An
 * archive is unpacked into a fresh temp folder and each entry is uploaded on its own; if any entry
 * fails, the ids already stored are removed again through the file storage server. Each outcome
 * that returns a view also writes one event to the application event log and answers with a
 * success view or an error view built from a message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadErrorView;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadSuccessView;

import flex.messaging.io.ArrayList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Spring's command controller calls handle once per request after binding; the bound command
 * object and the bind errors are not read here.
 */
public class FilesStorageFileUploadController extends AbstractCommandController {

    private IFileStorageManagement fileStorageManagement;
    /**
     * Target repository for every upload; the same name is used to look up the entry size limit,
     * and when no repository has this name both size checks are skipped.
     */
    private String repositoryName;
    private IMessageCodeManagerService messageCodeManagerService;
    private IEventLogService eventLogService;
    /**
     * Used only for rollback, to remove files already stored from an archive whose later entries
     * failed.
     */
    private IFileStorageServer fileStorageServer;
    private IRepositoryService repositoryService;


    /**
     * Used as a pair to re-read a name: its characters are encoded to ISO-8859-1 bytes and those
     * bytes are decoded as UTF-8.
     */
    private static final String CHAR_ENCODING_UTF8 = "UTF-8";
    private static final String CHAR_ENCODING_ISO8859 = "8859_1";
    /**
     * Folder under the user's home directory that holds one random-named subfolder per archive
     * upload.
     */
    private static final String FILE_STORAGE_TEMP = "filestorage.temp";

    public IFileStorageServer getFileStorageServer() {
        return fileStorageServer;
    }

    public void setFileStorageServer(IFileStorageServer fileStorageServer) {
        this.fileStorageServer = fileStorageServer;
    }

    public IEventLogService getEventLogService() {
        return eventLogService;
    }

    public void setEventLogService(IEventLogService eventLogService) {
        this.eventLogService = eventLogService;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public IFileStorageManagement getFileStorageManagement() {
        return fileStorageManagement;
    }

    public void setFileStorageManagement(IFileStorageManagement fileStorageManagement) {
        this.fileStorageManagement = fileStorageManagement;
    }

    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    public void setMessageCodeManagerService(
            IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }

    /**
     * Handle the file upload.
     * 
     * @param request
     *            the HTTP request
     * @param response
     *            the HTTP response
     * @param object
     *            the command object
     * @param exception
     *            the exception
     * @return the ModelAndView.
     * @throws Exception
     */
    @Override
    protected ModelAndView handle(final HttpServletRequest request, final HttpServletResponse response,
                                  final Object object, final BindException exception) throws Exception {
        // The request must be a multipart request, or this cast throws; if the "Filedata" part is
        // absent, file is null and the next line throws.
        final MultipartFile file = ((MultipartHttpServletRequest) request).getFile("Filedata");
        ModelAndView modelAndView = null;
        String fileName = file.getOriginalFilename();
        IRepository repository = null;
        repository = repositoryService.getRepository(repositoryName);

        if(null != repository){
            // The 1024L factors make the product a long. A 5 MB setting gives 5,242,880 bytes, so
            // a 5,242,881-byte upload is refused while an upload of exactly 5,242,880 bytes
            // passes.
            long  maxRepositoryEntrySize = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb()*1024L*1024L;
            Long actualRepositoryEntrySize = file.getSize();

            if(actualRepositoryEntrySize > maxRepositoryEntrySize){
                // The exception leaves the method, so no event is logged and no view is built for
                // an oversized upload.
                throw new RepositoryException(null, RepositoryException.RepositoryExceptionCode.MaxFileSizeExceeded);

            }
        }


        if(!localValidateExtension(fileName)){

            
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                    SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.file");
            // Every message in this class is formatted with the file name and the literal text
            // "null" as its two arguments.
            String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Warning, description,
                    "Font/Form/Macro Management",SecurityUtils.getUserId());
            try{
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            }catch(LogException ex){
                // A failure to log is only printed, and the error view is still returned.
                ex.printStackTrace();
            }

            modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
            return modelAndView;
        }

        // The check is case-insensitive and matches ".zip" anywhere after the first character.
        // "Fonts.ZIP" gives index 5 and takes the archive path, and so does "a.zip.prn", while a
        // name that is just ".zip" gives 0 and is stored as a single file.
        if(fileName.toLowerCase().lastIndexOf(".zip") > 0 ){
            modelAndView = getZipFile(repositoryName ,file);
        }else{
            modelAndView = getFile(repositoryName, file);
        }
        return modelAndView;

    }


    /**
     * Joins the base folder's absolute path, a backslash and the entry path, then compares
     * canonical forms. An entry such as "..\x" resolves outside the base and is rejected with an
     * IOException. Because the prefix includes a trailing separator, a sibling folder whose name
     * starts with the base folder's name is rejected too, and so is the base folder itself.
     */
    private static File entryFile(final File baseFolder, final String entryPath) throws IOException {
        File target = new File(baseFolder.getAbsolutePath() + "\\" + entryPath);
        String basePath = baseFolder.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target folder: " + entryPath);
        }
        return target;
    }

    /**
     * Compares the text after the last dot, uppercased, against nine allowed extensions.
     * "Font.PFB" yields "PFB" and passes. A name without a dot gives lastIndexOf -1, so the whole
     * name is compared and a bare "zip" passes. An empty name yields "" and fails.
     */
    private boolean localValidateExtension(final String fileName){
        boolean extentionFlag = false;
        String[] filterStr = {"zip","prn","pfb","mac","pfa","pkt","fnt","sfp","sfs"};
        String str = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        for(int i=0; i <filterStr.length ; i++){
            if(str.equals(filterStr[i].toUpperCase())){
                extentionFlag = true;
                break;
            }
        }
        return extentionFlag;
    }

    /**
     * This method is used for handling the zip files.
     * @param repositoryName
     * @param file
     * @return
     * @throws Exception
     */
    private ModelAndView getZipFile(final String repositoryName,
                                    final MultipartFile file) throws Exception {

        ModelAndView modelAndView = null;
        // The re-decoded name is used only inside log and view messages.
        String fileName = new String(file.getOriginalFilename().getBytes(CHAR_ENCODING_ISO8859),
                CHAR_ENCODING_UTF8);

        int successCounter = 0;
        int errorCounter = 0;
        // Holds the ids of entries stored so far, in upload order, so they can be removed if the
        // archive as a whole fails.
        List<Integer> ids=new ArrayList();
        boolean exceptionFlag = false;
        FileOutputStream fout = null;

        // The random UUID gives each call its own folder, so concurrent uploads do not extract
        // into the same place.
        File tempFolder = new File(System.getProperty("user.home") + "\\" + FILE_STORAGE_TEMP + "\\" + UUID.randomUUID().toString());
        // an entry is extracted only up to one byte past the repository's largest entry, which the repository then refuses
        IRepository repository = repositoryService.getRepository(repositoryName);
        // With a 2 MB setting the cap is 2,097,153 bytes; when no repository has this name,
        // entries are copied in full.
        long maxExtractedSize = (null != repository) ? repository.getRepositorySettings().getMaxRepositoryEntrySizeMb()*1024L*1024L + 1 : Long.MAX_VALUE;

        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }

        // The stream reads straight from the upload, so entries are extracted one at a time
        // without the archive being written to disk first.
        ZipInputStream zin = new ZipInputStream(file.getInputStream());
        ZipEntry ze = null;

        // A malformed first entry is only printed and leaves ze null, so the loop below reports
        // the upload as an invalid archive; an upload that is not an archive also yields null
        // here.
        try {
            ze = zin.getNextEntry();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        try {
            // A do-while loop is used so that the entry already read above is handled before the
            // loop condition reads the next one.
            do {
                if (ze != null) {
                    // Each entry is written only up to maxExtractedSize, whatever size it claims.
                    if (!ze.isDirectory()) {
                        String tempFileName = new String(ze.getName().getBytes(CHAR_ENCODING_ISO8859),  CHAR_ENCODING_UTF8);
                        // Only a slash after the first character triggers folder creation. Each
                        // pass of the loop builds the same parent path, everything before the last
                        // slash, so "fonts/sub/a.fnt" gives "fonts/sub\", which entryFile checks
                        // before mkdirs.
                        if (tempFileName.lastIndexOf("/") > 0) {
                            String[] folderFileName = tempFileName.split("/");
                            for (int i = 0; i < folderFileName.length; i++) {

                                String mkDirNm = tempFileName.substring(0, tempFileName.lastIndexOf("/")) + "\\";
                                File myNewFolder = entryFile(tempFolder, mkDirNm);
                                myNewFolder.mkdirs();
                            }
                        }
                        // An entry path that escapes the temp folder throws here and sends the
                        // whole upload to the rollback path in finally.
                        File tempFile = entryFile(tempFolder, tempFileName);
                        fout = new FileOutputStream(tempFile);
                        IOUtils.copyLarge(zin, fout, 0, maxExtractedSize);

                        // closeEntry skips whatever bytes of a truncated entry remain unread, so
                        // the next getNextEntry starts at the following entry.
                        zin.closeEntry();
                        fout.close();

                        // This test uses the raw entry name. Nested archives are never unpacked or
                        // stored; each one is deleted and counted as an error, which later fails
                        // the whole upload.
                        if (ze.getName().lastIndexOf(".zip") < 0) {
                            FSOperationResult result = fileStorageManagement.uploadFile(repositoryName,
                                    tempFile);
                            // The temp copy is deleted whether or not the upload succeeded, since
                            // the storage call has already read it.
                            if (!tempFile.delete()) {

                                System.out.println("Can not delete temp file: " + tempFile.getAbsolutePath());

                            }
                            // Success combined with non-null error info is also counted as an
                            // error; for single files that case is reported as a duplicate key.
                            if (!result.getSuccess()) {
                                errorCounter++;
                            } else {
                                if (result.getErrorInfo() == null) {
                                    // successCounter always equals ids.size() here, so this
                                    // appends. A file id whose text is not an integer throws
                                    // NumberFormatException, which is caught below and rolls the
                                    // upload back.
                                    ids.add(successCounter,new Integer(result.getFileId().toString()));
                                    successCounter++;
                                } else {
                                    errorCounter++;
                                }
                            }
                        } else {
                            if (!tempFile.delete()) {
                                System.out.println("Can not delete temp file: " + tempFile.getAbsolutePath());
                            }
                            errorCounter++;
                        }
                    }
                } else {
                    // This branch is reached only on the first pass, when no entry could be read,
                    // because the loop condition stops as soon as the next entry is null.
                    zin.close();
                    if (!tempFolder.delete()) {
                        System.out.println("Can not delete temp folder: " + tempFolder.getAbsolutePath());
                    }

                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                            SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.zip.file");
                    String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
                    IEventLogEntry eventLogEntry = eventLogService.instance(
                            IEventLogService.SystemEventLogIds.Application.toString(),
                            "deviceswmgt.central", EventTypeEnum.Warning, description,
                            "Font/Form/Macro Management",SecurityUtils.getUserId());
                    try{
                        eventLogService.addEvent(
                                IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                    }catch(LogException ex){
                        ex.printStackTrace();
                    }

                    modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
                    // The finally block still runs, but exceptionFlag is false, so this return
                    // stands.
                    return modelAndView;
                }
            } while ((ze = zin.getNextEntry()) != null);
        } catch (IOException e) {

            // Exceptions of every kind take the same path: a zip read error, a path escaping the
            // folder, or a failure inside uploadFile.
            exceptionFlag = true;
            e.printStackTrace();
        } catch (Exception e) {
            exceptionFlag = true;
            e.printStackTrace();
        } finally {
            // Closes the output stream of an entry whose copy was interrupted by an exception.
            if (fout != null) {
                fout.close();
            }
            // Returning from finally ends the method here: the upload is logged as invalid, stored
            // ids are removed, and deleteQuietly removes the temp folder together with anything
            // left in it.
            if (exceptionFlag) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                        SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.files.in.zip");
                String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application.toString(),
                        "deviceswmgt.central", EventTypeEnum.Warning, description,
                        "Font/Form/Macro Management",SecurityUtils.getUserId());
                try{
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                }catch(LogException ex){
                    ex.printStackTrace();
                }


                if(ids.size() >0){
                    String msg=fileStorageServer.removeFiles(ids);
                    // The rollback result is only printed and does not change the error view
                    // returned.
                    System.out.println("rollback message is "+msg);
                }
                modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
                IOUtils.closeQuietly(zin);
                FileUtils.deleteQuietly(tempFolder);
                return modelAndView;
            }
        }
        zin.close();
        // File.delete removes the folder only when it is empty; extracted files were deleted one
        // by one above.
        if (!tempFolder.delete()) {
            System.out.println("Can not delete temp folder: " + tempFolder.getAbsolutePath());
        }

        // The archive is all or nothing. If three entries are read, two are stored and the third
        // returns error info, errorCounter is 1 and both stored ids are removed. An archive
        // holding only directories leaves both counters at 0 and is reported as a success.
        if (errorCounter > 0) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                    SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.files.in.zip");
            String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Warning, description,
                    "Font/Form/Macro Management",SecurityUtils.getUserId());
            try{
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            }catch(LogException ex){
                ex.printStackTrace();
            }


            if(ids.size() >0){
                String msg=fileStorageServer.removeFiles(ids);
                System.out.println("rollback message is "+msg);
            }
            modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
        } else {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                    SeverityLevelEnum.Normal, "filestoragemgt.has.been.added.successfully");
            String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Information, description,
                    "Font/Form/Macro Management",SecurityUtils.getUserId());
            try{
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            }catch(LogException ex){
                ex.printStackTrace();
            }

            modelAndView = new ModelAndView(new FileuploadSuccessView());
        }
        return modelAndView;
    }

    /**
     * This method is used for add Individual file to the storage.
     * @param repositoryName
     * @param file
     * @return
     * @throws Exception
     */
    private ModelAndView getFile(String repositoryName , MultipartFile file) throws Exception {
        ModelAndView modelAndView = null;
        String fileName = file.getOriginalFilename();
        // Any exception from the storage call propagates to handle's caller with no event logged.
        FSOperationResult result = fileStorageManagement.uploadFile(repositoryName,file);

        if (result.getSuccess()) {
            // A successful call that returns error info is reported to the user as a key that
            // already exists, not as a success.
            if (result.getErrorInfo() == null) {
                // File added successfully for no warnings
                
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                        SeverityLevelEnum.Normal, "filestoragemgt.has.been.added.successfully");
                String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application.toString(),
                        "deviceswmgt.central", EventTypeEnum.Information, description,
                        "Font/Form/Macro Management",SecurityUtils.getUserId());
                try{
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                }catch(LogException ex){
                    ex.printStackTrace();
                }

                modelAndView = new ModelAndView(new FileuploadSuccessView());
            } else {
                // key already exists
                
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                        SeverityLevelEnum.Normal, "filestoragemgt.key.already.exists");
                String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application.toString(),
                        "deviceswmgt.central", EventTypeEnum.Warning, description,
                        "Font/Form/Macro Management",SecurityUtils.getUserId());
                try{
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                }catch(LogException ex){
                    ex.printStackTrace();
                }


                modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
            }
        } else {
            // A failed call reuses the message code that handle uses for a rejected extension, so
            // both cases look the same in the log and in the view.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                    SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.file");
            String description = messageCode.getMessageFormat().format(new Object[]{fileName,"null"});
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Warning, description,
                    "Font/Form/Macro Management",SecurityUtils.getUserId());
            try{
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            }catch(LogException ex){
                ex.printStackTrace();
            }
            modelAndView = new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize()), description));
        }
        return modelAndView;
    }
}
