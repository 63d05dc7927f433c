/*
 * Coordinates report generation, result lookup, e-mail delivery and saved report templates.
 * generateReport resolves a generator for the requested type and validates the common
 * ReportOptions. It then adds a locale and the report name to the caller's map and hands that map
 * to the task factory as an immediate or a scheduled task. Finished results are found by task ID
 * in the result repository; their stored model URL is either read back to build a title and
 * "label: value" parameter lines, or passed to the e-mail sender. Templates are stored as JSON
 * bytes through Jackson's ObjectMapper and decoded back to maps on load, and failures surface as
 * ReportException or TemplateException built from message codes.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;
import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.TemplateException;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;
import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.helper.ReportParameterHelper;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportStatusResult;
import com.samsung.solution.app.base.central.web.reportmgt.task.ReportTaskFactory;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.notification.NotificationException;
import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Holds no per-request state; every field is set once by the constructor, and each call works only
 * on its arguments and the injected services.
 */
public class ReportManager implements IReportManager {

    private static final String RUN_ONCE = "once";

    /**
     * Searched in iteration order by getReportGenerator, so when several services support the same
     * type, the first one that returns a generator is used.
     */
    private final Collection<ReportService> reportServices;
    
    private final ReportTaskFactory reportTaskFactory;

    private final IReportResultRepository reportResultRepository;

    /**
     * Used only to reopen the data model of a finished result so that its title and parameters can
     * be read back.
     */
    private IReportDataModelFactoryService reportDataModelFactory;

    private final IEmailSender emailSender;
    
    private final IListingManagerService listingManagerService;
    
    private IMessageCodeManagerService messageService;
    
    private IReportTemplateRepository reportTemplateRepository;
    
    /**
     * Consulted only when the options ask for e-mail delivery.
     */
    private final IEMAILNotificationServiceConfiguration emailConfiguration;

    public ReportManager(final Collection<ReportService> reportServices,
            final IReportResultRepository reportResultRepository, final ReportTaskFactory reportTaskFactory,
            final IReportDataModelFactoryService reportDataModelFactory,
            final IEmailSender emailSender, final IListingManagerService listingManagerService,
            final IMessageCodeManagerService messageService, final IReportTemplateRepository reportTemplateRepository,
            final IEMAILNotificationServiceConfiguration emailConfiguration) {
        this.reportServices = reportServices;
        this.reportResultRepository = reportResultRepository;
        this.reportTaskFactory = reportTaskFactory;
        this.reportDataModelFactory = reportDataModelFactory;
        this.emailSender = emailSender;
        this.listingManagerService = listingManagerService;
        this.messageService = messageService;
        this.reportTemplateRepository = reportTemplateRepository;
        this.emailConfiguration = emailConfiguration;
    }

    /**
     * Rejects options that request sending by e-mail when no e-mail notification settings exist;
     * options without sendByEmail pass without any check. The message is formatted with no
     * arguments, so its pattern text is used as it stands.
     */
    private void checkReportParameters(ReportOptions params) throws ReportException {
    	if (params.getSendByEmail()) {
    		Properties properties = emailConfiguration.getEmailNotificationSettings();
    		if (properties == null) {
    			IMessageCode messageCode = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
    					"email.notification.incorrect.smtp.settings");    			
    			throw new ReportException(messageCode, ReportException.ExceptionCode.InvalidParameters, 
    					messageCode.getMessageFormat().format(null));    			
    		}
    	}
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("boxing")
    public ReportStatusResult generateReport(final Map<String, Object> parameters)
            throws ReportException, TaskManagerException {
        // The return value is discarded; the lookup runs first so that an unknown type fails with
        // InvalidGeneratorType before any task is created.
        final String reportType = (String) parameters.get("reportType");
        getReportGenerator(new ReportType(reportType));

        // The "common" entry must hold the ReportOptions; without it the call fails with
        // GenerateError and the report type in the message.
        final ReportOptions params = (ReportOptions) parameters.get("common");
        if (params == null) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
		    			"report.mgt.parameters.error");
		    	
            throw new ReportException(code, ReportException.ExceptionCode.GenerateError, code.getMessageFormat()
                    .format(new Object[] { reportType }));
        }

        // Runs after the null check because it reads params directly.
        checkReportParameters(params);

        // The caller's map is changed in place: the locale defaults to the current thread's Spring
        // locale, and the report name is stored under the name descriptor's id, so both travel
        // with the map into the task.
        Locale reportLocale = (Locale) parameters.get("report.locale");
        if (reportLocale == null) {
        	parameters.put("report.locale", LocaleContextHolder.getLocale());
        }
        
        parameters.put(ReportContentEntry.ReportNameDescriptor.getId(), params.getName());

        try {
            // Only OnceNotScheduled runs at once as a runnable task; any other interval, including
            // a null one, goes to the scheduler.
            if (RecurringIntervalEnum.OnceNotScheduled.equals(params.getScheduleIntervalEnum())) {
                reportTaskFactory.newRunnableTask(parameters);
            } else {
                reportTaskFactory.newSchedulerTask(parameters);
            }
        } catch (UnsupportedReportParamEx e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.generate.error");
            throw new ReportException(code, ReportException.ExceptionCode.GenerateError, code.getMessageFormat()
                    .format(new Object[] { reportType }), e);
        }

        // The status carries no result; the report's output is fetched later by task ID.
        return new ReportStatusResult();
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> getReportParametersByTaskId(final Number taskId) throws ReportException {
        // Reads the callback bytes stored with the scheduled task and rebuilds the parameter map
        // with this class's class loader, returning null when no task matches. Every failure,
        // including a null taskId, which throws inside the try, becomes InvalidParameters.
        try {
            byte[] params = getScheduleTaskCallbackParam(taskId.longValue());
            return params != null ? ReportParameterHelper.newReportParameters(params, getClass().getClassLoader()) : null;
        } catch (Exception e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.parameters.error");
            throw new ReportException(code, ReportException.ExceptionCode.InvalidParameters, code.getMessageFormat()
                    .format(new Object[] { taskId }), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultParametersByTaskId(final Number taskId) throws ReportException {
        // Here taskId is read outside any try, so a null taskId throws before the lookup; a
        // missing result becomes NoResult.
        final ReportResult res = reportResultRepository.getByTaskId(taskId.longValue());
        if (res == null) {
        	final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.no.result.error");
            throw new ReportException(code, ReportException.ExceptionCode.NoResult, code.getMessageFormat().format(
                    new Object[] { taskId }));
        }

        String title;
        Map<String, String> parameters;
        List<ReportContentEntry.FieldDescriptor> descriptors;
        try {
            // The model URL is stored as a string and only its path reaches the factory, so
            // "file:/data/r1.xml" is opened as "/data/r1.xml".
            IReportDataModel reportDataModel = reportDataModelFactory.newReportDataModel(new URL(res.getModelUrl()).getPath(),
                    getClass().getClassLoader());
            // The first row of the Title entry is a map keyed by the entry type's name, and its
            // value is the title. An empty row list or an unexpected type throws here and is
            // reported below as InvalidParameters.
            title = (String) ((Map) reportDataModel
                    .getReportContentEntryData(ReportContentEntry.EntryType.Title.name()).get(0)).get(ReportContentEntry.EntryType.Title.name());
            // The first row of the Parameters entry maps field ids to their string values.
            parameters = (Map) reportDataModel
                    .getReportContentEntryData(ReportContentEntry.EntryType.Parameters.name()).get(0);
            descriptors = reportDataModel
                    .getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Parameters.name());
        } catch (Exception e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.parameters.error");
            throw new ReportException(code, ReportException.ExceptionCode.InvalidParameters, code.getMessageFormat()
                    .format(new Object[] { taskId }), e);
        }

        // The result holds exactly two keys, "title" and "parameters", which are the lowercased
        // entry type names.
        final Map<String, Object> result = new HashMap<String, Object>(2);
        result.put(ReportContentEntry.EntryType.Title.name().toLowerCase(), title);
        final List<String> params = new ArrayList<String>(parameters.size());
        // Descriptors set both the order and the labels; a descriptor with no value is skipped,
        // and a value with no descriptor is left out. For example, id "top" with output name "Top
        // rows" and value "10" yields "Top rows: 10".
        if (descriptors != null) {
            final StringBuilder sb = new StringBuilder();
            for (ReportContentEntry.FieldDescriptor descriptor : descriptors) {
                String value = parameters.get(descriptor.getId());
                if (value == null) {
                    continue;
                }
                sb.append(descriptor.getOutputName()).append(": ").append(parameters.get(descriptor.getId()));
                params.add(sb.toString());
                // Clearing the builder after each pair keeps every list element to a single
                // "label: value" line.
                sb.setLength(0);
            }
        }
        result.put(ReportContentEntry.EntryType.Parameters.name().toLowerCase(), params);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void sendEmail(final Number taskId, Map<String, Object> parameters) throws ReportException,
            NotificationException {
        // Mails an already generated result rather than generating the report again; an unknown
        // task ID fails with NoResult.
        ReportResult res = reportResultRepository.getByTaskId(taskId.longValue());
        if (res == null) {
        	final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.no.result.error");
            throw new ReportException(code, ReportException.ExceptionCode.NoResult, code.getMessageFormat().format(
                    new Object[] { taskId }));
        }
        
        // The e-mail options come from the caller's map; only the URL is taken from the stored
        // result.
        ReportOptions params = ReportOptions.newParameters(parameters);
        params.setUrl(res.getModelUrl());
        emailSender.sendEmail(params);
    }

    /**
     * Send report immediately
     * 
     * @param reportType - type of generated report
     * @param parameters - report generating parameters    
     * @param emailParameters - e-mail sending parameters  
     * @throws ReportException if something wrong
     * @throws NotificationException if fail to send report
     */
    public void sendEmail(final String reportType, final Map<String, Object> parameters, 
    		final Map<String, Object> emailParameters) throws ReportException, NotificationException {
	    	    		
    	// Generates the report at once through the matching generator, with no task or result
    	// record, and then mails the returned URL.
    	final ReportType type = new ReportType(reportType);
    	final ReportGenerator reportGenerator = getReportGenerator(type);     	

    	URL url;
    	
	    try {
	        // Only UnsupportedReportParamEx is mapped to GenerateError here; the e-mail parameters
	        // are not used for generation.
	        url = reportGenerator.generateReport(true, ReportParameterHelper.newReportParameterValues(parameters));
	    } catch (UnsupportedReportParamEx e) {
	        final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
		    			"report.mgt.generate.error");
	        throw new ReportException(code, ReportException.ExceptionCode.GenerateError, code.getMessageFormat()
	                .format(new Object[] { reportType }), e);
	    }

    	ReportOptions params = ReportOptions.newParameters(emailParameters);
    	params.setUrl(url.toString());
    	
        emailSender.sendEmail(params);                       
    }
    
    /**
     * Find specific report generator by report type
     * @param reportType - {@link net.obsalio.reportgenerator.ReportType}
     * @return {@link net.obsalio.reportgenerator.ReportGenerator}
     * @throws ReportException if fail to find report generator
     */
	private ReportGenerator getReportGenerator(final ReportType reportType) throws ReportException {
		// The first service that returns a non-null generator wins, and the remaining services are
		// not asked.
		for (ReportService reportService : reportServices) {
		    ReportGenerator reportGenerator = reportService.getSpecificReportGenerator(reportType);
		    if (reportGenerator != null) {
		    	return reportGenerator;
		    }
		}

		// Reached only when no service supports the type; the raw type string goes into the
		// message.
		final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
		    			"report.mgt.incorrect.parameters");
		throw new ReportException(code, ReportException.ExceptionCode.InvalidGeneratorType, code.getMessageFormat()
		        .format(new Object[] { reportType.type }));
	}

	/**
     * Find report generator's params by schedule ID
     * 
     * @param scheduleId - ID of schedule
     */
    @SuppressWarnings("unchecked")
    private byte[] getScheduleTaskCallbackParam(final Long scheduleId) throws Exception {
        // Looks up scheduled tasks whose ResourceId equals the given ID and returns the callback
        // parameter of the first match, or null when nothing matches.
        IListingService<IScheduledTaskInfo> service = listingManagerService.getService(IScheduledTaskInfo.class.getName());

        List<Object> criterion = new ArrayList<Object>();
        criterion.add(service.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
        // Any failure from the listing service propagates as a plain Exception, and the caller
        // wraps it as InvalidParameters.
        IQueryFilter query = service.instanceQueryFilter(0, 1, null, criterion);

        Iterator<IScheduledTaskInfo> iterator = service.getIterator(query.getCriteria(), query.getOrder());
        // Only the first element of the iterator is read, even if more tasks match.
        return iterator.hasNext() ? iterator.next().getCallbackParam() : null;
    }
    
    /**
     * A missing template becomes a TemplateException with the loading error; a found one is
     * returned with its parameters decoded from the stored JSON bytes.
     */
    public ReportTemplateDto loadReportTemplate(final Long templateId) throws AbstractBaseException {
    	ReportTemplate template = reportTemplateRepository.loadTemplate(templateId);
    	if (template != null) {
    		ReportTemplateDto result = new ReportTemplateDto(template);
    		result.setReportTemplateParameters(convertJsonToMap(template.getReportTemplateParametersBinary()));
    		return result;
    	} else {
    		final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
			    			"report.mgt.loading.template.error");
    		throw new TemplateException(code.getMessageFormat().format(null), code);
    	}    	
    }    
    
    @SuppressWarnings("unchecked")
    private Map<String, Object> convertJsonToMap(final byte [] data) throws TemplateException {
    	// Reads a JSON object into a Map; every parse failure maps to the same create-template
    	// error.
    	Map<String, Object> map = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			map = mapper.readValue(data, Map.class);
		} catch (JsonParseException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.create.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (JsonMappingException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.create.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (IOException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.create.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		}
		
		return map;
    }
    
    public Collection<ReportTemplateDto> loadReportTemplates(final String reportType) throws AbstractBaseException {
    	Collection<ReportTemplate> templates = reportTemplateRepository.loadTemplates(reportType);    	
    	// A null collection from the repository is treated as empty. One template with unreadable
    	// JSON fails the whole call, because decoding throws inside the loop.
    	if (templates != null) {
    		Collection<ReportTemplateDto> result = new ArrayList<ReportTemplateDto>();
    		ObjectMapper mapper = new ObjectMapper();
    		for (ReportTemplate template : templates) {
    			ReportTemplateDto resultDto = new ReportTemplateDto(template);
    			resultDto.setReportTemplateParameters(convertJsonToMap(template.getReportTemplateParametersBinary()));
        		result.add(resultDto);
    		}        
    		return result;
    	} else {    		
    		return new ArrayList<ReportTemplateDto>();
    	}    	
    }
    
    /**
     * Inverse of convertJsonToMap: serializes the map to JSON bytes for storage, and each failure
     * maps to the process-template error.
     */
    private byte[] convertMapToJsonBytes(final Map<String, Object> map) throws TemplateException {
    	byte[] data = null;
    	ObjectMapper mapper = new ObjectMapper();
    	try {
			data = mapper.writeValueAsBytes(map);
		} catch (JsonGenerationException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.process.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (JsonMappingException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.process.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (IOException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.process.template.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		}
		
		return data;
    }
    
	/**
	 * Differs from rewriteReportTemplate only in the last flag passed to saveTemplate, false here
	 * and true there; its effect is decided by the repository.
	 */
	public void saveNewReportTemplate(String reportType, String templateName, Map<String, Object> parameters) 
					throws AbstractBaseException {	
    	byte[] params = convertMapToJsonBytes(parameters);	
    	reportTemplateRepository.saveTemplate(reportType, templateName, params, false);			
	}
	
	public void rewriteReportTemplate(String reportType, String templateName, Map<String, Object> parameters) 
					throws AbstractBaseException {
    	byte[] params = convertMapToJsonBytes(parameters);
    	reportTemplateRepository.saveTemplate(reportType, templateName, params, true);
	}
	
	/**
	 * Passes the ID straight to the repository with no existence check here.
	 */
	public void deleteReportTemplate(final Long templateId) throws AbstractBaseException {		
		reportTemplateRepository.deleteTemplate(templateId);
	}
	
	@SuppressWarnings("unchecked")
	public ReportTemplateDto createReportTemplateFromFile(final String fileContent, String fileName) 
				throws AbstractBaseException {
		// Strips only a trailing ".reporttemplate", so "Sales.reporttemplate" becomes the template
		// name "Sales" while any other file name is kept whole.
		if (fileName.endsWith(".reporttemplate")) {
			fileName = fileName.substring(0, fileName.length() - ".reporttemplate".length());
		}
		ReportTemplateDto resultDto = new ReportTemplateDto(fileName);
		Map<String, Object> parameters = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			// "exists" starts out false so that the returned map always carries the key, whether
			// or not a name clash is found.
			parameters = mapper.readValue(fileContent, Map.class);
			parameters.put("exists", false);
		} catch (JsonGenerationException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.import.tempalate.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (JsonMappingException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.import.tempalate.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		} catch (IOException e) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.import.tempalate.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		}
		// The file must name its report type, because that type selects the existing templates to
		// compare against.
		Object reportType = parameters.get("reportType");
		if (reportType == null) {
			IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							"report.mgt.import.tempalate.error");
			throw new TemplateException(code.getMessageFormat().format(null), code);
		}
		final Collection<ReportTemplate> templates = reportTemplateRepository.loadTemplates(reportType.toString());
		
		// The comparison is exact and case-sensitive against templates of the same type only.
		// Nothing is saved here; the flag only reports a name clash.
		for (ReportTemplate template : templates) {
			if (template.getName().equals(fileName)) {
				parameters.put("exists", true);
				break;
			}
		}
		resultDto.setReportTemplateParameters(parameters);
		return resultDto;
	}
}
