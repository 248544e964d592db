/*
 * Wraps a key-value map and reads its values back as Integer, Long, String, Boolean or Double,
 * converting between numeric, boolean and numeric-string forms. Writes and reads catch exceptions,
 * log them and carry on, so a failed put leaves the entry out and a failed conversion yields null.
 */
package com.syratec.ruleengine.model;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicAttributes {
    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicAttributes.class);

    private GenericMap attributes = new GenericMap();

    public DynamicAttributes() {
        super();
    }

    /**
     * The loop sits outside the try, so the given map must not be null; each entry is copied on
     * its own, so one rejected entry does not stop the rest.
     */
    public DynamicAttributes(Map<String, Object> attributes) {
        super();

        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            try {
                this.attributes.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                LOGGER.error("Failed to init dynamic attribute: key[{}], value[{}]", entry.getKey(), entry.getValue(), e);
            }
        }
    }

    public void set(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (Exception e) {
            LOGGER.error("Failed to set:  key[{}], value[{}]", key, value, e);
        }
    }

    public Object get(String key) {
        return attributes.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it skip the logging done by set.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * A missing key and a stored null both give null. Doubles truncate toward zero (-3.9 becomes
     * -3) and Longs narrow by dropping high bits (4294967297 becomes 1). A string like "12.5"
     * passes isNumeric but Integer.parseInt throws, which is caught and logged, giving null.
     */
    public Integer getInt(String key) {
        try {
            if (!attributes.containsKey(key))
                return null;

            Object value = attributes.get(key);
            if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Long) {
                return ((Long) value).intValue();
            } else if (value instanceof Double) {
                return ((Double) value).intValue();
            } else if (value instanceof String)
                return isNumeric((String) value) ? Integer.parseInt((String) value) : null;
            else if (value instanceof Boolean)
                return ((Boolean) value) ? 1 : 0;
            else
                return null;
        } catch (Exception e) {
            LOGGER.error("Failed to get value for key {}", key, e);
        }
        return null;
    }

    /**
     * Works like getInt but without narrowing: "7.0" still fails Long.parseLong and comes back
     * null after logging, and types not listed fall through to the final null.
     */
    public Long getLong(String key) {
        try {
            if (!attributes.containsKey(key))
                return null;

            Object value = attributes.get(key);
            if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Integer) {
                return ((Integer) value).longValue();
            } else if (value instanceof Double) {
                return ((Double) value).longValue();
            } else if (value instanceof String) {
                return isNumeric((String) value) ? Long.parseLong((String) value) : null;
            } else if (value instanceof Boolean) {
                return ((Boolean) value) ? 1L : 0L;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to getLong:  key {} ", key, e);
        }
        return null;
    }

    /**
     * Only the four listed wrapper types are turned into text via toString, so a Double 1 reads as
     * "1.0"; any other type, such as a Float, gives null.
     */
    public String getString(String key) {
        try {
            if (!attributes.containsKey(key))
                return null;

            Object value = attributes.get(key);
            if (value instanceof String) {
                return (String) value;
            } else if (value instanceof Integer || value instanceof Long || value instanceof Boolean || value instanceof Double) {
                return value.toString();
            }
        }catch(Exception e)
        {
            LOGGER.error("Failed to get value for key [{}]", key, e);
        }
        return null;
    }

    /**
     * Numbers are true when non-zero. Strings go through Boolean.parseBoolean, which is true only
     * for "true" in any case, so "1" or "yes" read as false rather than null.
     */
    public Boolean getBoolean(String key) {
        try {
            if (!attributes.containsKey(key))
                return null;

            Object value = attributes.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (value instanceof Integer) {
                return ((Integer) value) != 0;
            } else if (value instanceof Long) {
                return ((Long) value) != 0;
            } else if (value instanceof Double) {
                return ((Double) value) != 0.0;
            } else if (value instanceof String) {
                return Boolean.parseBoolean((String) value);
            } else {
                return null;
            }

        }catch (Exception e)
        {
            LOGGER.error("Failed to get value for key {}", key, e);
            return null;
        }
    }

    /**
     * Strings are accepted only in the plain form isNumeric allows, so "+2.50" gives 2.5 while
     * "1e3" or ".5" give null.
     */
    public Double getDouble(String key) {
        try {
            if (!attributes.containsKey(key))
                return null;

            Object value = attributes.get(key);
            if (value instanceof Double) {
                return ((Double) value);
            } else if (value instanceof Integer) {
                return ((Integer) value).doubleValue();
            } else if (value instanceof Long) {
                return ((Long) value).doubleValue();
            } else if (value instanceof Boolean) {
                return ((Boolean) value) ? 1.0 : 0.0;
            } else if (value instanceof String) {
                return isNumeric((String) value) ? Double.parseDouble((String) value) : null;
            } else {
                return null;
            }
        }catch (Exception e)
        {
            LOGGER.error("Failed to get value for key {}", key, e);
            return null;
        }

    }

    /**
     * Matches the whole string: an optional sign, one or more digits, then an optional dot
     * followed by at least one digit; no spaces, exponent or leading dot.
     */
    private static boolean isNumeric(String data) {
        if (data == null)
            return false;

        return data.matches("[-+]?\\d+(\\.\\d+)?");
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DynamicObject [attributes=").append(attributes).append("]");
        return builder.toString();
    }

}
