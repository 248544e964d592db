/*
 * Stand-in for the maker's logging context, which no registry serves. It puts the tenant and the
 * domain into the SLF4J MDC of the current thread, where the log pattern prints them.
 */
package com.syratec.foundation.logging;

import org.slf4j.MDC;

public final class LoggingContext {

    private LoggingContext() {
    }

    public static void injectTenantContext(ILoggingTenantContext context) {
        put("tenant", context.getTenantId());
        put("domain", context.getDomainId());
    }

    private static void put(String key, Long value) {
        if (value == null) {
            MDC.remove(key);
        } else {
            MDC.put(key, value.toString());
        }
    }
}
