/*
 * Stand-in for the maker's logging tenant context, which no registry serves.
 */
package com.syratec.foundation.logging;

public interface ILoggingTenantContext {

    Long getDomainId();

    Long getTenantId();
}
