/*
 * Stand-in for the maker's tenant row, which no registry serves.
 */
package com.syratec.db.model;

public class Five9TenantInfo {

    private final Long tenantId;
    private final boolean vccDispositionOnly;

    public Five9TenantInfo(Long tenantId, boolean vccDispositionOnly) {
        this.tenantId = tenantId;
        this.vccDispositionOnly = vccDispositionOnly;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public boolean isVccDispositionOnly() {
        return vccDispositionOnly;
    }
}
