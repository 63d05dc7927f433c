/*
 * Handles a multipart form post that stores one uploaded file as cloning data. Spring's form
 * workflow binds the request to a FileuploadBean command and then calls onSubmit. onSubmit reads
 * the "Filedata" part and takes the file name, type, comment and device model from request
 * parameters through the private getters. A missing or empty name becomes a random UUID, a missing
 * or empty type becomes a fixed default, and a missing comment becomes an empty string. The file
 * stream and these values are then passed to the cloning manager.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration.cloning;

import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadBean;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadSuccessView;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileUploadController extends SimpleFormController {

    private static final String FILE_NAME = "fileName";
    private static final String DEVICE_MODEL = "deviceModel";
    private static final String FILE_TYPE = "fileType";
    private static final String COMMENT = "comment";

    private static final String DEFAULT_TYPE = "DefaultType";
    private String repositoryName;
    private ICloningManager cloningManager;

    public FileUploadController() {
    }

    public FileUploadController(ICloningManager cloningManager) throws ClassNotFoundException {
        this.cloningManager = cloningManager;
        // Registers FileuploadBean as the command class, so the form workflow binds request data
        // into that bean before onSubmit runs.
        setCommandClass(FileuploadBean.class);
    }

    protected ModelAndView onSubmit(HttpServletRequest request,
                                    HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        ModelAndView modelAndView = null;
        // Assumes the request was parsed as multipart; any other request type makes this cast
        // throw ClassCastException.
        MultipartFile file = ((MultipartHttpServletRequest) request)
                .getFile("Filedata");
        if (null != file) {
            String name = getName(request);
            String type = getType(request);
            String comment = getComment(request);
            String deviceModel = getDeviceModel(request);
            // The file's input stream is handed over unread, and any error the cloning manager
            // raises propagates out of onSubmit.
            cloningManager.uploadCloningDataFromFile(deviceModel, name, file.getInputStream(), type, comment);
            modelAndView = new ModelAndView(new FileuploadSuccessView());
        }
        // Stays null when no "Filedata" part was sent, so only a stored upload yields the success
        // view.
        return modelAndView;
    }

    private String getDeviceModel(HttpServletRequest request) {
        return request.getParameter(DEVICE_MODEL);
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    private String getName(HttpServletRequest request) {
        String name = ((DefaultMultipartHttpServletRequest) request)
                .getParameter(FILE_NAME);
        if (null == name || name.equals("")) {
            // A new random UUID is made on each call, so two uploads without a name get different
            // names.
            name = UUID.randomUUID().toString();
        }
        return name;
    }

    private String getType(HttpServletRequest request) {
        String type = ((DefaultMultipartHttpServletRequest) request)
                .getParameter(FILE_TYPE);
        if (null == type || type.equals("")) {
            type = DEFAULT_TYPE;
        }
        return type;
    }

    private String getComment(HttpServletRequest request) {
        String comment = ((DefaultMultipartHttpServletRequest) request)
                .getParameter(COMMENT);
        // Only null is replaced here; an empty comment passes through unchanged, unlike an empty
        // name or type.
        if (null == comment) {
            comment = "";
        }

        return comment;
    }

}
