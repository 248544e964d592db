/*
 * Stand-in for the maker's work item row, which no registry serves. It is read from one row of
 * social_item joined with its profile; tags, cluster and contact are columns of that row, so none
 * of them is ever null.
 */
package com.syratec.repo.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.JSONArray;

public class SocialItem {

    private final String id;
    private final Long tenantId;
    private final Long profileId;
    private final Profile profile;
    private final String socialItemId;
    private final String url;
    private final String title;
    private final String publicationId;
    private final String authorAccount;
    private final String datePublished;
    private final int mediaType;
    private final String author;
    private final double influenceScore;
    private final double relevancy;
    private final long startTime;
    private final Long workedById;
    private final Long dispositionId;
    private final int wasResponded;
    private final double sentiment;
    private final SocialItemsTags socialItemsTags;
    private final Cluster cluster;
    private final Contact contact;
    private final String source;
    private final JSONArray customFields;

    public SocialItem(ResultSet rs) throws SQLException {
        this.id = rs.getString("id");
        this.tenantId = rs.getLong("tenant_id");
        this.profileId = rs.getObject("profile_id", Long.class);
        this.profile = new Profile(rs.getString("profile_name"), rs.getString("rulesfilename"),
                rs.getString("nbafilename"), rs.getBoolean("profile_vcc_disposition_only"));
        this.socialItemId = rs.getString("social_item_id");
        this.url = rs.getString("url");
        this.title = rs.getString("title");
        this.publicationId = rs.getString("publication_id");
        this.authorAccount = rs.getString("author_account");
        this.datePublished = rs.getString("date_published");
        this.mediaType = rs.getInt("media_type");
        this.author = rs.getString("author");
        this.influenceScore = rs.getDouble("influence_score");
        this.relevancy = rs.getDouble("relevancy");
        this.startTime = rs.getLong("start_time");
        this.workedById = rs.getObject("worked_by_id", Long.class);
        this.dispositionId = rs.getObject("disposition_id", Long.class);
        this.wasResponded = rs.getInt("was_responded");
        this.sentiment = rs.getDouble("sentiment");
        this.socialItemsTags = new SocialItemsTags(rs.getObject("sentimentscore", Double.class),
                rs.getInt("manualissue"), rs.getObject("autoissue", Long.class), rs.getInt("detectedissue"));
        this.cluster = new Cluster(rs.getString("cluster_name"), rs.getString("cluster_tag"),
                rs.getString("cluster_classification"));
        this.contact = new Contact(rs.getString("contact_name"), rs.getDouble("contact_influence_score"),
                rs.getInt("contact_enterprise_score"), rs.getString("contact_timezone"),
                rs.getString("contact_locale"), rs.getString("contact_location_name"));
        this.source = rs.getString("source");
        String fields = rs.getString("custom_fields");
        this.customFields = fields == null ? null : new JSONArray(fields);
    }

    public String getId() {
        return id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getProfileId() {
        return profileId;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSocialItemId() {
        return socialItemId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getAuthorAccount() {
        return authorAccount;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getAuthor() {
        return author;
    }

    public double getInfluenceScore() {
        return influenceScore;
    }

    public double getRelevancy() {
        return relevancy;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getWorkedById() {
        return workedById;
    }

    public Long getDispositionId() {
        return dispositionId;
    }

    public int getWasResponded() {
        return wasResponded;
    }

    public double getSentiment() {
        return sentiment;
    }

    public SocialItemsTags getSocialItemsTags() {
        return socialItemsTags;
    }

    public Cluster getCluster() {
        return cluster;
    }

    public Contact getContact() {
        return contact;
    }

    public String getSource() {
        return source;
    }

    public JSONArray getCustomFields() {
        return customFields;
    }
}
