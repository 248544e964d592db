/*
 * Stand-in for the maker's profile repository, which no registry serves. It reads the profile
 * table, where five9_profile_id is the campaign id of a generic request.
 */
package com.syratec.repo.service;

import com.syratec.repo.model.Profile;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProfileService {

    private final JdbcTemplate jdbcTemplate;

    public ProfileService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Null where the tenant has no profile for that campaign.
     */
    public Profile getProfileByFive9ProfileId(Long tenantId, Long five9ProfileId) {
        List<Profile> profiles = jdbcTemplate.query(
                "select name, rulesfilename, nbafilename, vcc_disposition_only from profile"
                        + " where tenant_id = ? and five9_profile_id = ?",
                (rs, row) -> new Profile(rs.getString("name"), rs.getString("rulesfilename"),
                        rs.getString("nbafilename"), rs.getBoolean("vcc_disposition_only")),
                tenantId, five9ProfileId);
        return profiles.isEmpty() ? null : profiles.get(0);
    }
}
