/*
 * Stand-in for the maker's disposition repository, which no registry serves. It reads the
 * disposition table, where the vcc column tells the VCC dispositions from the others.
 */
package com.syratec.repo.service;

import com.syratec.repo.model.Disposition;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DispositionService {

    private final JdbcTemplate jdbcTemplate;

    public DispositionService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public Disposition getDispositionByName(Long tenantId, String name) {
        return getByName(tenantId, name, false);
    }

    public Disposition getVCCDispositionByName(Long tenantId, String name) {
        return getByName(tenantId, name, true);
    }

    /**
     * Null where the tenant has no disposition of that name and kind.
     */
    private Disposition getByName(Long tenantId, String name, boolean vcc) {
        List<Disposition> dispositions = jdbcTemplate.query(
                "select id, isclose from disposition where tenant_id = ? and name = ? and vcc = ?",
                (rs, row) -> new Disposition(rs.getLong("id"), rs.getInt("isclose")), tenantId, name, vcc);
        return dispositions.isEmpty() ? null : dispositions.get(0);
    }
}
