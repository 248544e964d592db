/*
 * Checks the typed getters of DynamicAttributes on one map of mixed values. Numbers convert
 * between types with the fraction cut off, digit strings parse, and a true boolean reads as 1 for
 * the number getters. A value that cannot convert to a number gives null, while getBoolean reads
 * an unrecognised string as false.
 */
package com.syratec.ruleengine.model;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DynamicAttributesTests {

	@Test
	void typedGettersConvertOrGiveNull() {
		Map<String, Object> values = new HashMap<>();
		values.put("int", 7);
		values.put("long", 8L);
		values.put("double", -2.9);
		values.put("digits", "12");
		values.put("decimal", "2.5");
		values.put("word", "yes");
		values.put("true", "TRUE");
		values.put("flag", true);
		values.put("null", null);
		values.put("list", List.of(1));
		DynamicAttributes attributes = new DynamicAttributes(values);

		assertThat(attributes.getInt("long")).isEqualTo(8);
		// -2.9 becomes -2, so the fraction is cut toward zero, not rounded and not floored to -3.
		assertThat(attributes.getInt("double")).isEqualTo(-2);
		assertThat(attributes.getInt("digits")).isEqualTo(12);
		// "2.5" does not parse as an int or a long, yet getDouble reads it as 2.5.
		assertThat(attributes.getInt("decimal")).isNull();
		assertThat(attributes.getInt("word")).isNull();
		assertThat(attributes.getInt("flag")).isEqualTo(1);

		assertThat(attributes.getLong("int")).isEqualTo(7L);
		assertThat(attributes.getLong("double")).isEqualTo(-2L);
		assertThat(attributes.getLong("decimal")).isNull();

		assertThat(attributes.getDouble("decimal")).isEqualTo(2.5);
		assertThat(attributes.getDouble("flag")).isEqualTo(1.0);
		assertThat(attributes.getDouble("word")).isNull();

		// Any number shown reads true, the string "TRUE" reads true, and "yes" reads false rather
		// than null.
		assertThat(attributes.getBoolean("int")).isTrue();
		assertThat(attributes.getBoolean("double")).isTrue();
		assertThat(attributes.getBoolean("true")).isTrue();
		assertThat(attributes.getBoolean("word")).isFalse();

		assertThat(attributes.getString("long")).isEqualTo("8");
		assertThat(attributes.getString("flag")).isEqualTo("true");

		// A missing key, a null value and a list all give null from every getter, getString
		// included.
		for (String key : new String[] { "missing", "null", "list" }) {
			assertThat(attributes.getInt(key)).isNull();
			assertThat(attributes.getLong(key)).isNull();
			assertThat(attributes.getDouble(key)).isNull();
			assertThat(attributes.getBoolean(key)).isNull();
			assertThat(attributes.getString(key)).isNull();
		}
	}
}
