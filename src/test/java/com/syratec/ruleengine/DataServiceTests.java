/*
 * Checks through the DataService bean how getInteraction builds a Workitem: an email item is
 * expected to get body type 2 and a text body cut to size, while a chat item gets body type -1 and
 * an empty body.
 */
package com.syratec.ruleengine;

import static org.assertj.core.api.Assertions.assertThat;

import com.syratec.ruleengine.model.Workitem;
import com.syratec.ruleengine.service.DataService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DataServiceTests extends RuleEngineTestBase {

	@Autowired
	DataService dataSrv;

	@Test
	void emailBodyReachesTheRulesAsTextCutToMaxBodySize() {
		Workitem email = dataSrv.getInteraction(1L, "email-1");
		assertThat(email.getBodyType()).isEqualTo(2);
		// The expected text is exactly 30 characters, the app.settings.maxbodysize that
		// RuleEngineTestBase sets.
		assertThat(email.getBody()).isEqualTo("I want a refund of my order 12");
	}

	@Test
	void nonEmailItemGetsNoBody() {
		Workitem chat = dataSrv.getInteraction(1L, "chat-1");
		assertThat(chat.getBodyType()).isEqualTo(-1);
		assertThat(chat.getBody()).isEmpty();
	}
}
