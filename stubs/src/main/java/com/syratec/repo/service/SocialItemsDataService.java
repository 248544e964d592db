/*
 * Stand-in for the maker's item data repository, which no registry serves. It reads the
 * social_items_data table.
 */
package com.syratec.repo.service;

import com.syratec.repo.model.SocialItemData;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SocialItemsDataService {

    private final JdbcTemplate jdbcTemplate;

    public SocialItemsDataService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Null where the item has no data row.
     */
    public SocialItemData getSocialItemsDataBySocialItemId(Long tenantId, String itemId) {
        List<SocialItemData> data = jdbcTemplate.query(
                "select full_data from social_items_data where tenant_id = ? and social_item_id = ?",
                (rs, row) -> new SocialItemData(rs.getString("full_data")), tenantId, itemId);
        return data.isEmpty() ? null : data.get(0);
    }
}
