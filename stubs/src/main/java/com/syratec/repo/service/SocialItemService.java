/*
 * Stand-in for the maker's work item repository, which no registry serves. It reads and writes
 * the social_item table.
 */
package com.syratec.repo.service;

import com.syratec.repo.model.SocialItem;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SocialItemService {

    private final JdbcTemplate jdbcTemplate;

    public SocialItemService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Null where the tenant has no such item.
     */
    public SocialItem getSocialItemById(Long tenantId, String id) {
        List<SocialItem> items = jdbcTemplate.query(
                "select i.*, p.name as profile_name, p.rulesfilename, p.nbafilename,"
                        + " p.vcc_disposition_only as profile_vcc_disposition_only"
                        + " from social_item i left join profile p on p.tenant_id = i.tenant_id and p.id = i.profile_id"
                        + " where i.tenant_id = ? and i.id = ?",
                (rs, row) -> new SocialItem(rs), tenantId, id);
        return items.isEmpty() ? null : items.get(0);
    }

    public void setDisposition(Long tenantId, String itemid, long dispositionid, long now, boolean isclosed,
            int isUnifiedDisposition) {
        jdbcTemplate.update("update social_item set disposition_id = ?, disposition_time = ?, is_closed = ?,"
                + " unified_disposition = ? where tenant_id = ? and id = ?",
                dispositionid, now, isclosed, isUnifiedDisposition, tenantId, itemid);
    }

    public void setTagsSpamScore(Long tenantId, String itemid, int spam) {
        jdbcTemplate.update("update social_item set spam = ? where tenant_id = ? and id = ?", spam, tenantId, itemid);
    }
}
