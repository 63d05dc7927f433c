/*
 * Defines typed keys for report parameters. Each tag pairs a name with its value class and its
 * capability class, so ReportParameterValues lookups return T and ReportParameterValuesCapability
 * lookups return C. Four shared constants name the parameters offered.
 */
package net.obsalio.reportgenerator;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.InternetMediaTypeCapability;
import net.obsalio.mfptypes.Locale;
import net.obsalio.mfptypes.LocaleCapability;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.mfptypes.PaperSizeCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.ObjectIdentity;
import net.obsalio.types.support.ValueTag;

/**
 * T is the value type held in ReportParameterValues and C the capability type held in
 * ReportParameterValuesCapability. Their typed get, put and remove methods rely on this pairing
 * for their unchecked casts.
 */
public class ReportParameter<T, C> extends ValueTag<T,C> {
    
  public static final ReportParameter<InternetMediaType,InternetMediaTypeCapability>
                    REPORT_FORMAT = new
                    ReportParameter<InternetMediaType,InternetMediaTypeCapability>
                    ("ReportFormat", InternetMediaType.class,
                    InternetMediaTypeCapability.class);
    
  public static final ReportParameter<Locale,LocaleCapability>
                    REPORT_LANGUAGE = new
                    ReportParameter<Locale,LocaleCapability>
                    ("ReportLanguage", Locale.class, LocaleCapability.class);
    
  public static final ReportParameter<ObjectIdentity,GenericCapability>
                    JOB_ID = new ReportParameter<ObjectIdentity,GenericCapability>
                    ("JobID", ObjectIdentity.class, GenericCapability.class);

  public static final ReportParameter<PaperSize,PaperSizeCapability>
                    PAPER_SIZE = new ReportParameter<PaperSize,PaperSizeCapability>
                    ("PaperSize", PaperSize.class, PaperSizeCapability.class);

  
  private static final long serialVersionUID = 794370964453762672L;

  /**
   * Constructor.
   * @param name_p Unique parameter name
   * @param typeClass_p Type of the parameter value
   * @param capabilityClass_p Type of the capability
   */
  public ReportParameter(String name_p, Class<T> typeClass_p,
      Class<C> capabilityClass_p) {
    // The class objects passed here should match T and C, because the typed accessors cast stored
    // values to those types without checking.
    super(name_p, typeClass_p, capabilityClass_p);
  }
}
