package net.obsalio.solutionplatform.reportgenerator;

/**
 * The caller's class loader is passed so the model can load classes from the requesting bundle.
 */
public interface IReportDataModelFactoryService{

	/**
	 * Creates instance of IReportDataModel.
	 * @param reportGeneratorRealisationName - report generator realisation name
	 * @param classLoader - classloader of the bundle requesting model
	 * @return instance of IReportDataModel
	 */
	IReportDataModel newReportDataModel(String reportGeneratorRealisationName, ClassLoader classLoader); 
}
