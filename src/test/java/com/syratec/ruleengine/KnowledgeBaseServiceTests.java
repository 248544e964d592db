/*
 * Drives KnowledgeBaseService.applyRulesToItem with rules files that the tests write into the kb
 * folder under NAS, and checks how compiled knowledge bases are kept between calls. A file whose
 * modification time moved is expected to be rebuilt on the next call. A file that does not
 * compile, or is absent, gives -1 instead of a count of rules fired.
 * ScheduledTasks.cleanKnowledgeBase drops a base that has not been used recently and keeps one
 * that has.
 */
package com.syratec.ruleengine;

import static org.assertj.core.api.Assertions.assertThat;

import com.syratec.ruleengine.model.Workitem;
import com.syratec.ruleengine.service.KnowledgeBaseService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class KnowledgeBaseServiceTests extends RuleEngineTestBase {

	@Autowired
	KnowledgeBaseService knowledgeBaseSrv;

	@Autowired
	ScheduledTasks scheduledTasks;

	/**
	 * Writes a one-rule DRL file that matches any Workitem and calls setSetSPAM with the given
	 * number, so the spam value an item ends with shows which version of the file fired.
	 */
	private static Path writeRules(String name, int spam) throws IOException {
		Path file = Path.of(NAS, "kb", name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, "import com.syratec.ruleengine.model.Workitem;\n"
				+ "rule \"spam\" when $w : Workitem() then $w.setSetSPAM(" + spam + "); end\n");
		return file;
	}

	private int apply(String name, Workitem item) {
		// The file is named relative to the NAS folder, as profiles name their rules files.
		return knowledgeBaseSrv.applyRulesToItem("kb/" + name, item, "test");
	}

	private static Workitem item() {
		return new Workitem("kb-1", 1L, "10", "title", 2);
	}

	@Test
	void changedRulesFileIsRebuiltOnTheNextCall() throws Exception {
		Path file = writeRules("changed.drl", 1);
		Workitem first = item();
		assertThat(apply("changed.drl", first)).isEqualTo(1);
		assertThat(first.getSetSPAM()).isEqualTo(1);

		writeRules("changed.drl", 2);
		// Sets the modification time 5 seconds ahead so the rewrite shows as a change even where
		// the file system keeps whole seconds and both writes fall in the same second.
		file.toFile().setLastModified(System.currentTimeMillis() + 5000);
		Workitem second = item();
		assertThat(apply("changed.drl", second)).isEqualTo(1);
		assertThat(second.getSetSPAM()).isEqualTo(2);
	}

	@Test
	void brokenOrMissingRulesFileFiresMinusOne() throws Exception {
		Path broken = Path.of(NAS, "kb", "broken.drl");
		Files.createDirectories(broken.getParent());
		Files.writeString(broken, "rule \"broken\" when then nonsense( end\n");
		assertThat(apply("broken.drl", item())).isEqualTo(-1);
		assertThat(apply("missing.drl", item())).isEqualTo(-1);
	}

	@Test
	void cleanupDropsKnowledgeBasesUnusedWithinTheAgeAndKeepsUsedOnes() throws Exception {
		Path old = writeRules("old.drl", 1);
		Path fresh = writeRules("fresh.drl", 1);
		assertThat(apply("old.drl", item())).isEqualTo(1);
		// The sleep leaves old.drl last used over two seconds before the cleanup and fresh.drl
		// just before it, a gap the test relies on to exceed the cleanup.age of 1 that the base
		// class sets.
		Thread.sleep(2100);
		assertThat(apply("fresh.drl", item())).isEqualTo(1);

		scheduledTasks.cleanKnowledgeBase();

		// With the files gone, only a knowledge base still cached can fire.
		Files.delete(old);
		Files.delete(fresh);
		// -1 shows that old.drl was dropped and its deleted file had to be read again.
		assertThat(apply("old.drl", item())).isEqualTo(-1);
		assertThat(apply("fresh.drl", item())).isEqualTo(1);
	}
}
