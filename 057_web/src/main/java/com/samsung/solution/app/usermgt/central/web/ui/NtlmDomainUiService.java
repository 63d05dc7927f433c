package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.INtlmDomainManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ListSettingsDto;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * NTLM domain UI service class
 */
public class NtlmDomainUiService {
    private final INtlmDomainManagementService ntlmDomainManagementService;

    /**
     * Constructor
     * 
     * @param ntlmDomainManagementService ntlm domain Management Service
     */
    public NtlmDomainUiService(INtlmDomainManagementService ntlmDomainManagementService) {
        this.ntlmDomainManagementService = ntlmDomainManagementService;
    }

    /**
     * Get list of ntlm domains
     * 
     * @param settings List Settings
     * @return List of ntlm domains
     */
    public ListWithTotal<NtlmDomain> getNtlmDomainList(ListSettingsDto settings) {
        return ntlmDomainManagementService.getNtlmDomainList(
                settings.getManagedDomainId(),
                settings.getStart(),
                settings.getLimit(),
                settings.getSortFieldName(),
                settings.isSortFieldDescending());
    }

    /**
     * Get ntlm domain ids
     * 
     * @param settings List settings
     * @return ntlm domain ids
     */
    public List<Long> getNtlmDomainIds(ListSettingsDto settings) {
        return ntlmDomainManagementService.getNtlmDomainIds(settings.getManagedDomainId());
    }

    /**
     * Get ntlm domain
     * 
     * @param id Ntlm domain id
     * @return Ntlm domain
     */
    public NtlmDomain getNtlmDomain(long id) {
        return ntlmDomainManagementService.getNtlmDomain(id);
    }

    /**
     * Add ntlm domain
     * 
     * @param ntlmDomain Ntlm domain
     */
    public void addNtlmDomain(NtlmDomain ntlmDomain) {
        ntlmDomainManagementService.addNtlmDomain(ntlmDomain);
    }

    /**
     * Update ntlm domain
     * 
     * @param ntlmDomain Ntlm domain
     */
    public void updateNtlmDomain(NtlmDomain ntlmDomain) {
        ntlmDomainManagementService.updateNtlmDomain(ntlmDomain);
    }

    /**
     * Delete ntlm domains
     * 
     * @param ids Ids of ntlm domains to delete
     */
    public void deleteNtlmDomains(List<Number> ids) {
        ntlmDomainManagementService.deleteNtlmDomains(ids);
    }

    /**
     * Validate ntlm domain settings
     * 
     * @param ntlmDomain Ntlm domain
     */
    public void validateNtlmDomainSettings(NtlmDomain ntlmDomain) {
        ntlmDomainManagementService.validateNtlmDomain(ntlmDomain);
    }
}
