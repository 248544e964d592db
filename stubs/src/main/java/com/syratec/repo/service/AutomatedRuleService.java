/*
 * Stand-in for the maker's automated classification repository, which no registry serves. It
 * writes the automated_rule table.
 */
package com.syratec.repo.service;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AutomatedRuleService {

    private final JdbcTemplate jdbcTemplate;

    public AutomatedRuleService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void addAutomatedRule(Long tenantId, String itemid, String priority, String posttag, long ctime,
            String profileid) {
        jdbcTemplate.update("insert into automated_rule (tenant_id, item_id, priority, posttag, ctime, profile_id)"
                + " values (?, ?, ?, ?, ?, ?)", tenantId, itemid, priority, posttag, ctime, profileid);
    }
}
