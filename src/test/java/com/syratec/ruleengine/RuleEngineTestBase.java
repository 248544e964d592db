/*
 * Shared base for the integration tests: every subclass runs on the same Spring context with a
 * MockMvc and a JdbcTemplate, sends requests through the put and post helpers and checks the
 * replies with jsonPath matchers, then reads the tables directly.
 */
package com.syratec.ruleengine;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The whole application on the in-memory repository, refilled by test-data.sql before each test,
 * with the rules files of src/test/resources/nas as its NAS folder.
 */
@SpringBootTest(properties = {
		"app.settings.naslocation=target/test-classes/nas",
		"app.settings.maxbodysize=30",
		"app.services.ruleengine.cleanup.age=1",
		"app.services.ruleengine.cleanup.interval=3600000" })
@AutoConfigureMockMvc
@Sql("/test-data.sql")
public abstract class RuleEngineTestBase {

	// Must name the same folder as app.settings.naslocation above, because tests write rules files
	// here and expect the service to read them from there.
	protected static final String NAS = "target/test-classes/nas";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	protected ResultActions put(String path) throws Exception {
		// Sends a PUT with no body; the execute routes take domain, item and pass from the path.
		return mvc.perform(MockMvcRequestBuilders.put(path));
	}

	protected ResultActions post(String path, String json) throws Exception {
		// Sends the JSON text as the body with a JSON content type so the controller can bind it
		// to its request object.
		return mvc.perform(MockMvcRequestBuilders.post(path).contentType("application/json").content(json));
	}
}
