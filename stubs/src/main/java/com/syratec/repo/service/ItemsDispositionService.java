/*
 * Stand-in for the maker's disposition history repository, which no registry serves. It writes
 * the items_disposition table.
 */
package com.syratec.repo.service;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ItemsDispositionService {

    private final JdbcTemplate jdbcTemplate;

    public ItemsDispositionService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void addDispositionHistory(Long tenantId, String itemid, long dispositionid, long userid, long now) {
        jdbcTemplate.update("insert into items_disposition (tenant_id, item_id, disposition_id, user_id, ctime)"
                + " values (?, ?, ?, ?, ?)", tenantId, itemid, dispositionid, userid, now);
    }
}
