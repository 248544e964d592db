/*
 * Runs the application under the timing profile, where SccFoundation adds a MetricRegistry, and
 * checks that one call of the rules route records one timing for each service method it passes
 * through.
 */
package com.syratec.ruleengine;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.codahale.metrics.MetricRegistry;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ActiveProfiles;

@ActiveProfiles("timing")
class TimingProfileTests extends RuleEngineTestBase {

	@Autowired
	MetricRegistry metricRegistry;

	@Test
	void routeCallLeavesATimerForTheServiceMethod() throws Exception {
		put("/ruleengine/100/execute/email-1/rules").andExpect(jsonPath("$.status").value(1));

		// Each timer is named by the full class name and the method name; a count of 1 means the
		// route went through that method once since the registry was made.
		assertThat(metricRegistry.timer("com.syratec.ruleengine.service.RuleService.executeRules").getCount())
				.isEqualTo(1);
		assertThat(metricRegistry.timer("com.syratec.ruleengine.service.DataService.getInteraction").getCount())
				.isEqualTo(1);
	}
}
