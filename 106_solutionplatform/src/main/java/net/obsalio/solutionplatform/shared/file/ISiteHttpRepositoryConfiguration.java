package net.obsalio.solutionplatform.shared.file;

/**
 * Lets the repository URL be replaced at run time instead of using the default.
 */
public interface ISiteHttpRepositoryConfiguration {

    /**
     * Overwrites the default repository url
     * @param url
     */
    public void updateRepositoryUrl(String url);

}
