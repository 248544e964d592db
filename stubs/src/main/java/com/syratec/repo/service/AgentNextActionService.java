/*
 * Stand-in for the maker's next best action repository, which no registry serves. It writes the
 * agent_next_action table.
 */
package com.syratec.repo.service;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AgentNextActionService {

    private final JdbcTemplate jdbcTemplate;

    public AgentNextActionService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void addAgentNextAction(Long tenantId, String itemid, String name, String action, long ctime,
            String profileid) {
        jdbcTemplate.update("insert into agent_next_action (tenant_id, item_id, name, action, ctime, profile_id)"
                + " values (?, ?, ?, ?, ?, ?)", tenantId, itemid, name, action, ctime, profileid);
    }
}
