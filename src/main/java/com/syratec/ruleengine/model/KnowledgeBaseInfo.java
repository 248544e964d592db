/*
 * Holds the bookkeeping for one cached KIE knowledge base: its path, tenant, a last-modified file
 * value, access count and last access time, plus the KieBase once it is set. It also serves as a
 * logging tenant context, reporting the tenant id and no domain.
 */
package com.syratec.ruleengine.model;

import com.syratec.foundation.logging.ILoggingTenantContext;

import org.kie.api.KieBase;

public class KnowledgeBaseInfo implements ILoggingTenantContext {

    private String path;
    /**
     * Kept in epoch seconds, not milliseconds, by both the constructor and the no-argument
     * setLastAccess.
     */
    private long lastAccess;
    private long totalAccess;
    private long tenantId;
    private long lastModifiedFile;
    /**
     * Null from construction until setKbase is called, so readers must allow for a missing
     * KieBase.
     */
    private KieBase kieBase;


    public KnowledgeBaseInfo(String path, long totalAccess, long tenantId, long lastModifiedFile) {
        super();
        this.path = path;
        this.totalAccess = totalAccess;
        this.tenantId = tenantId;
        lastAccess = System.currentTimeMillis() / 1000;
        this.lastModifiedFile = lastModifiedFile;
        this.kieBase = null;
    }


    public String getPath() {
        return path;
    }


    public void setPath(String path) {
        this.path = path;
    }


    public KieBase getKbase() {
        return kieBase;
    }


    public void setKbase(KieBase kbase) {
        this.kieBase = kbase;
    }


    public long getLastAccess() {
        return lastAccess;
    }


    /**
     * Stores the value as given; pass epoch seconds to stay comparable with the automatic stamps.
     */
    public void setLastAccess(long lastaccess) {
        this.lastAccess = lastaccess;
    }

    public void setLastAccess() {
        this.lastAccess = System.currentTimeMillis() / 1000;
    }


    public long getTotalAccess() {
        return totalAccess;
    }


    public void setTotalAccess(long totalAccess) {
        this.totalAccess = totalAccess;
    }


    /**
     * No domain is tracked here, so the logging context always sees a null domain id.
     */
    @Override
    public Long getDomainId() {
        return null;
    }

    @Override
    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }


    public long getLastModifiedFile() {
        return lastModifiedFile;
    }


    public void setLastModifiedFile(long lastModifiedFile) {
        this.lastModifiedFile = lastModifiedFile;
    }

    /**
     * Adds one to the count seeded by the constructor.
     */
    public void incrementAccess() {
        totalAccess++;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KnowledgeBaseInfo [path=");
        builder.append(path);
        builder.append(", lastAccess=");
        builder.append(lastAccess);
        builder.append(", totalAccess=");
        builder.append(totalAccess);
        builder.append(", tenantId=");
        builder.append(tenantId);
        builder.append(", lastModifiedFile=");
        builder.append(lastModifiedFile);
        builder.append(", kieBase=");
        builder.append(this.kieBase);
        builder.append("]");
        return builder.toString();
    }



}
