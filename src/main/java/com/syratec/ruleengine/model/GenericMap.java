package com.syratec.ruleengine.model;

import java.util.HashMap;

/**
 * String-keyed map of untyped values that backs DynamicAttributes.
 */
public class GenericMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
