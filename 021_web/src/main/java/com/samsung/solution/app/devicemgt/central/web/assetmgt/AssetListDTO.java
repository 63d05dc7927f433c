package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import java.util.List;

/**
 * A page of asset changes and the total number of changes.
 */
public class AssetListDTO {

    private List<AssetHistoryDTO> assets;
    private Integer totalCount;

    public List<AssetHistoryDTO> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetHistoryDTO> assets) {
        this.assets = assets;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
