/*
 * Stand-in for the maker's tenant directory, which no registry serves. It reads the tenant_info
 * table; Spring creates the one instance, which getInstance hands out.
 */
package com.syratec.db.scc;

import com.syratec.db.model.Five9TenantInfo;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class SccTenantInfoManager {

    private static SccTenantInfoManager instance;

    private final JdbcTemplate jdbcTemplate;

    public SccTenantInfoManager(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        instance = this;
    }

    public static SccTenantInfoManager getInstance() {
        return instance;
    }

    /**
     * Null where the domain has no tenant row.
     */
    public Five9TenantInfo getTenantInfoByDomainId(Long domainId) {
        List<Five9TenantInfo> tenants = jdbcTemplate.query(
                "select tenant_id, vcc_disposition_only from tenant_info where domain_id = ?",
                (rs, row) -> new Five9TenantInfo(rs.getLong("tenant_id"), rs.getBoolean("vcc_disposition_only")),
                domainId);
        return tenants.isEmpty() ? null : tenants.get(0);
    }
}
