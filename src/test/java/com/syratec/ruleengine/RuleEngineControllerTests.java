/*
 * Calls the rule engine HTTP routes through MockMvc, then reads the tables back with JdbcTemplate
 * to see what each route wrote. The PUT routes run the rules file of an item's profile, its NBA
 * file, or both in turn, and answer with status, numberOfRulesFired and itemStatus. The POST route
 * runs rules on a map of key-value attributes and answers with that map as the rules left it. The
 * paths carry a domain id, while the rows read back are keyed by tenant, so domain 100 is checked
 * against tenant 1 and domain 200 against tenant 2.
 */
package com.syratec.ruleengine;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RuleEngineControllerTests extends RuleEngineTestBase {

	/**
	 * Reads the whole social_item row of one tenant and item as a map from column name to value.
	 */
	private Map<String, Object> item(long tenantId, String id) {
		return jdbc.queryForMap("select * from social_item where tenant_id = ? and id = ?", tenantId, id);
	}

	private int count(String table, String itemId) {
		// Counts the rows a table holds for one item_id, to check that a route wrote one row or
		// none.
		return jdbc.queryForObject("select count(*) from " + table + " where item_id = ?", Integer.class, itemId);
	}

	@Test
	void rulesRouteWritesWhatTheRulesDecided() throws Exception {
		// The one rule that fires is expected to close the item with disposition 7, set spam to 5,
		// and write a disposition history row under user -1000, one attribute value, one automated
		// tag with priority 1 and the item's profile id, and one next best action.
		put("/ruleengine/100/execute/email-1/rules")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.numberOfRulesFired").value(1))
				.andExpect(jsonPath("$.itemStatus").value(1));

		Map<String, Object> item = item(1, "email-1");
		assertThat(item).containsEntry("DISPOSITION_ID", 7L).containsEntry("IS_CLOSED", true)
				.containsEntry("UNIFIED_DISPOSITION", 0).containsEntry("SPAM", 5);
		assertThat(jdbc.queryForMap("select disposition_id, user_id from items_disposition where item_id = 'email-1'"))
				.containsEntry("DISPOSITION_ID", 7L).containsEntry("USER_ID", -1000L);
		assertThat(jdbc.queryForMap("select attribute_id, valueid from item_attribute where item_id = 'email-1'"))
				.containsEntry("ATTRIBUTE_ID", "a1").containsEntry("VALUEID", "v1");
		assertThat(jdbc.queryForMap("select posttag, priority, profile_id from automated_rule where item_id = 'email-1'"))
				.containsEntry("POSTTAG", "refund").containsEntry("PRIORITY", "1").containsEntry("PROFILE_ID", "10");
		assertThat(jdbc.queryForMap("select name, action from agent_next_action where item_id = 'email-1'"))
				.containsEntry("NAME", "Offer refund").containsEntry("ACTION", "open-refund-form");
	}

	@Test
	void nbaRouteWritesTheNextBestActionsOfTheNbaFile() throws Exception {
		// The NBA file writes only its own action; the disposition stays null because the rules
		// file does not run on this route.
		put("/ruleengine/100/execute/email-1/nba")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.numberOfRulesFired").value(1));

		assertThat(jdbc.queryForList("select name, action from agent_next_action where item_id = 'email-1'"))
				.containsExactly(Map.of("NAME", "Call back", "ACTION", "schedule-callback"));
		assertThat(item(1, "email-1")).containsEntry("DISPOSITION_ID", null);
	}

	@Test
	void rulesNbaRouteRunsBothPassesAndAddsTheRulesFired() throws Exception {
		// The rules pass and the NBA pass each fire one rule and the route adds the two counts
		// into 2, while itemStatus comes from the rules pass.
		put("/ruleengine/100/execute/email-1/rules-nba")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.numberOfRulesFired").value(2))
				.andExpect(jsonPath("$.itemStatus").value(1));

		assertThat(item(1, "email-1")).containsEntry("DISPOSITION_ID", 7L);
		assertThat(jdbc.queryForList("select name from agent_next_action where item_id = 'email-1'", String.class))
				.contains("Offer refund", "Call back");
	}

	@Test
	void genericRouteReturnsTheAttributesAsTheRulesChangedThem() throws Exception {
		// The score sent in comes back unchanged beside the segment the rule adds, so the reply
		// holds the whole map after the rules ran.
		post("/ruleengine/100/execute/rules", "{\"campaignId\":\"501\",\"attributes\":{\"score\":80}}")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.numberOfRulesFired").value(1))
				.andExpect(jsonPath("$.attributes.score").value(80))
				.andExpect(jsonPath("$.attributes.segment").value("vip"));
	}

	@Test
	void genericRulesChooseTheCampaignFileThenNoneAndRejectAnUnknownDomain() throws Exception {
		// The campaign's file wins over that of the interaction, whose own file would set "item".
		post("/ruleengine/100/execute/rules",
				"{\"campaignId\":\"501\",\"interactionId\":\"email-1\",\"attributes\":{\"score\":80}}")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.attributes.segment").value("vip"));
		// Without a campaign or an interaction there is no rules file.
		post("/ruleengine/100/execute/rules", "{\"attributes\":{\"score\":80}}")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.numberOfRulesFired").value(0))
				.andExpect(jsonPath("$.attributes.segment").doesNotExist());
		// Domain 999 has no tenant, which the reply reports as status -1.
		post("/ruleengine/999/execute/rules", "{\"campaignId\":\"501\",\"attributes\":{\"score\":80}}")
				.andExpect(jsonPath("$.status").value(-1));
	}

	@Test
	void genericRulesWithAnInteractionWriteItsActions() throws Exception {
		// Two rules fire from the interaction's file; besides setting segment to "item" they leave
		// one attribute row, one automated tag and one next best action for email-1.
		post("/ruleengine/100/execute/rules", "{\"interactionId\":\"email-1\",\"attributes\":{}}")
				.andExpect(jsonPath("$.numberOfRulesFired").value(2))
				.andExpect(jsonPath("$.attributes.segment").value("item"));

		assertThat(count("item_attribute", "email-1")).isEqualTo(1);
		assertThat(count("automated_rule", "email-1")).isEqualTo(1);
		assertThat(count("agent_next_action", "email-1")).isEqualTo(1);
		// Disposition and spam are not applied on this path.
		assertThat(item(1, "email-1")).containsEntry("DISPOSITION_ID", null).containsEntry("SPAM", 0);
	}

	@Test
	void unknownDispositionAndAttributeNamesWriteNothing() throws Exception {
		// Status stays 1 because the item was processed, but itemStatus -1 reports that the
		// disposition and attribute names its rules gave were not found, so no disposition,
		// history or attribute row is written.
		put("/ruleengine/100/execute/unknown-1/rules")
				.andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.itemStatus").value(-1));

		assertThat(item(1, "unknown-1")).containsEntry("DISPOSITION_ID", null);
		assertThat(count("items_disposition", "unknown-1")).isZero();
		assertThat(count("item_attribute", "unknown-1")).isZero();
	}

	@Test
	void vccOnlyTenantOrProfileTakesTheVccDisposition() throws Exception {
		// The two items cover the VCC-only flag coming from the profile and from the tenant; in
		// each case the item takes the VCC disposition, a unified disposition of 1 and itemStatus
		// 2.
		put("/ruleengine/100/execute/vcc-1/rules").andExpect(jsonPath("$.itemStatus").value(2));
		assertThat(item(1, "vcc-1")).containsEntry("DISPOSITION_ID", 8L).containsEntry("UNIFIED_DISPOSITION", 1);

		put("/ruleengine/200/execute/close-2/rules").andExpect(jsonPath("$.itemStatus").value(2));
		assertThat(item(2, "close-2")).containsEntry("DISPOSITION_ID", 9L).containsEntry("UNIFIED_DISPOSITION", 1);
	}

	@Test
	void unknownItemIsNotProcessed() throws Exception {
		// An item id with no row gives status 0, not processed, and no rules fire.
		put("/ruleengine/100/execute/missing/rules")
				.andExpect(jsonPath("$.status").value(0))
				.andExpect(jsonPath("$.numberOfRulesFired").value(0));
	}
}
