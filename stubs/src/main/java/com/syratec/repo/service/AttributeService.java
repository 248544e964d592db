/*
 * Stand-in for the maker's attribute repository, which no registry serves. It reads the attribute
 * and attribute_value tables and writes item_attribute.
 */
package com.syratec.repo.service;

import com.syratec.repo.model.Attribute;
import com.syratec.repo.model.AttributeValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AttributeService {

    private final JdbcTemplate jdbcTemplate;

    public AttributeService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Null where the tenant has no attribute of that name.
     */
    public Attribute getAttributeByName(Long tenantId, String name) {
        List<String> ids = jdbcTemplate.queryForList("select id from attribute where tenant_id = ? and name = ?",
                String.class, tenantId, name);
        if (ids.isEmpty()) {
            return null;
        }
        Map<String, AttributeValue> values = new HashMap<>();
        jdbcTemplate.query("select name, valueid from attribute_value where tenant_id = ? and attribute_id = ?",
                rs -> {
                    values.put(rs.getString("name"), new AttributeValue(rs.getString("valueid")));
                }, tenantId, ids.get(0));
        return new Attribute(ids.get(0), values);
    }

    public void deleteItemAttribute(Long tenantId, String itemid, String attributeid) {
        jdbcTemplate.update("delete from item_attribute where tenant_id = ? and item_id = ? and attribute_id = ?",
                tenantId, itemid, attributeid);
    }

    public void insertItemAttribute(Long tenantId, String itemid, String attributeid, String valueid) {
        jdbcTemplate.update("insert into item_attribute (tenant_id, item_id, attribute_id, valueid) values (?, ?, ?, ?)",
                tenantId, itemid, attributeid, valueid);
    }
}
