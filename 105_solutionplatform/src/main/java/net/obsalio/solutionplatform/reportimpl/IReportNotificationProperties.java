package net.obsalio.solutionplatform.reportimpl;

import java.net.URI;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.notification.INotificationService;

/**
 * Interface that describes some default notification properties that might be populated with report specific values
 * to be consumed by the client of {@link INotificationService}
 */
public interface IReportNotificationProperties {

    /**
     * Url property for generated CSV report. The value is populated to the specified algorithm(s) specified in the
     * notification document.
     */
    public final static IProperty<URI> GeneratedCsvReportUriProperty = (IProperty) new PropertyImpl(
            "ReportNotificationService.CSV.GeneratedReportUrl");

    /**
     * Url property for generated XML report. The value is populated to the specified algorithm(s) specified in the
     * notification document.
     */
    public final static IProperty<URI> GeneratedXmlReportUriProperty = (IProperty) new PropertyImpl(
            "ReportNotificationService.XML.GeneratedReportUrl");

    /**
     * Url property for generated PDF report. The value is populated to the specified algorithm(s) specified in the
     * notification document.
     */
    public final static IProperty<URI> GeneratedPdfReportUriProperty = (IProperty) new PropertyImpl(
            "ReportNotificationService.PDF.GeneratedReportUrl");

    /**
     * Report type property. The value is populated to the specified algorithm(s) specified in the notification document.
     */
    public final static IProperty<String> ReportTypeProperty = (IProperty) new PropertyImpl(
            "ReportNotificationService.ReportType");

    /**
     * Report name property. The value is populated to the specified algorithm(s) specified in the notification
     * document.
     */
    public final static IProperty<String> ReportNameProperty = (IProperty) new PropertyImpl(
            "ReportNotificationService.ReportName");

    /**
     * Registers global report notification service
     * 
     * @param notificationService
     * @throws IllegalArgumentException in case of invalid or erroneous specified notification service
     */
    void registerGlobalReportNotificationService(INotificationService notificationService) throws IllegalArgumentException;

    /**
     * Unregisters global report notification service
     * 
     * @param notificationService
     * @throws IllegalArgumentException in case of already unregistered or erroneous specified notification service
     */
    void unregisterGlobalReportNotificationService(INotificationService notificationService) throws IllegalArgumentException;
}
