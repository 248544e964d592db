/*
 * Holds the mutable state of one social work item while the rule engine reads and changes it. An
 * instance is built either from a few identifiers or by copying fields from a SocialItem and its
 * profile, tags, cluster and contact objects. Rules then add next best actions and classification
 * tags, record a disposition name or an attribute pair, and may fill the body from a JSON node,
 * with HTML reduced to its visible text and the result cut to a maximum length. Custom fields stay
 * as a JSONArray of key/value objects that is searched on each lookup. Nothing here is
 * synchronized, so one instance should be changed by one thread at a time.
 */
package com.syratec.ruleengine.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.syratec.foundation.utility.JSONUtil;
import com.syratec.repo.model.SocialItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Workitem {

    /**
     * Only setBodyText writes to this logger, when it catches an exception while extracting the
     * body.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(Workitem.class);

    /**
     * Key of the body text inside the node given to setBodyText; the two type codes below are
     * compared with the integer read from the bodyType key.
     */
    private final static String TEXTBODYPART = "textBodyPart";
    private final static int BODY_TYPE_PLAIN_TEXT = 1;
    private final static int BODY_TYPE_HTML = 2;

    /**
     * Priority codes are strings, and the number falls as urgency rises: HIGH is "1", MEDIUM "2",
     * LOW "3".
     */
    public static final String PRIORITY_MEDIUM = "2";
    public static final String PRIORITY_HIGH = "1";
    public static final String PRIORITY_LOW = "3";

    /**
     * Public name of the key that setBodyText reads the body type from, through a recursive
     * findValue search.
     */
    public final static String TEXTBODYTYPE = "bodyType";

    private String id;
    private Long tenantId;
    private String profileName;
    private String profileId;
    private String socialItemId;
    private String url;
    /**
     * Defaults to "", but both constructors assign whatever they are given, so null can still get
     * in; only setTitle turns null into "".
     */
    private String title = "";
    private String publicationId;
    private String authorAccount;
    private String datePublished;
    private int mediaType;
    private String author;
    private double influenceScore;
    private double relevancy;
    /**
     * Read by itemReceivedInHours against the current time in seconds, so it must be epoch
     * seconds, not milliseconds.
     */
    private long startTime;
    private String workedById;
    private String dispositionId;
    private int wasResponded;
    private String itemStartData;
    private int rulesTask = 0;
    private long rulesTime;
    private int nluTask;
    private int agentTask;
    private int spam;
    /**
     * Boxed, so the spam score, the sentiment score and autoIssue can be null, unlike their
     * primitive neighbours.
     */
    private Double spamScore;
    private double sentiment;
    private Double sentimentScore;
    private int manualIssue;
    private Long autoIssue;
    private int detectedIssue;
    /**
     * The cluster defaults are replaced by the SocialItem constructor with whatever the cluster
     * returns; clusterId is never copied there and stays "".
     */
    private String clusterName = "";
    private String clusterTag = "";
    private String clusterClassification = "";
    private String clusterId = "";
    private int fireAgain = 0;
    /**
     * Stays "" with bodyType -1 until setBodyText succeeds; -1 matches neither body type code.
     */
    private String body = "";
    private int bodyType = -1;
    /**
     * Kept apart from spam and defaults to -1, so a value set by a rule can be told from one that
     * was never set.
     */
    private int setSPAM = -1;
    private String authorName = "";
    private double authorInfluenceScore = 0;
    private int authorEnterpriseScore = 0;
    private String authorTimezone = "";
    private String authorLocale = "";
    private String authorLocationName = "";
    /**
     * A null attributeName means no attribute is recorded yet; setAttribute relies on that when
     * overwrite is false.
     */
    private String attributeName = null;
    private String atttributeValueName = null;
    private String source = "";
    /**
     * Both lists start empty and are handed out directly by their getters, so callers share and
     * can change them.
     */
    private List<NextBestAction> nextBestActions = new ArrayList<>();
    private List<AutomatedResult> automatedRulesClassification = new ArrayList<>();
    private String dispositionName = null;
    private String nbaFilename;
    private String rulesFilename;
    private boolean vccDispositionOnly;
    private int itemStatus = -1;
    /**
     * Null until set; getCustomField then returns "" for every key.
     */
    private JSONArray customFields = null;

    /**
     * Sets only the identifiers given and leaves every other field at its default; a null title is
     * stored as is.
     */
    public Workitem(String id, Long tenantId, String profileId, String title, int mediatype) {
        this.id = id;
        this.tenantId = tenantId;
        this.profileId = profileId;
        this.title = title;
        this.mediaType = mediatype;
    }

    /**
     * Calls getProfile, getSocialItemsTags, getCluster and getContact on the item without null
     * checks, so each must be present or a NullPointerException ends construction. Fields not
     * copied here keep their defaults, among them spam, spamScore, the task counters, clusterId
     * and the body.
     */
    public Workitem(SocialItem item) {
        this.id = item.getId();
        this.tenantId = item.getTenantId();
        this.profileName = item.getProfile().getName();
        // Profile, worker and disposition ids come from the item in another form and are stored
        // here as text through String.valueOf.
        this.profileId = String.valueOf(item.getProfileId());
        this.socialItemId = item.getSocialItemId();
        this.url = item.getUrl();
        this.title = item.getTitle();
        this.publicationId = item.getPublicationId();
        this.authorAccount = item.getAuthorAccount();
        this.datePublished = item.getDatePublished();
        this.mediaType = item.getMediaType();
        this.author = item.getAuthor();
        this.influenceScore = item.getInfluenceScore();
        this.relevancy = item.getRelevancy();
        this.startTime = item.getStartTime();
        this.workedById = String.valueOf(item.getWorkedById());
        this.dispositionId = String.valueOf(item.getDispositionId());
        this.wasResponded = item.getWasResponded();
        
        // Sentiment comes from the item itself, while the sentiment score and the issue flags come
        // from its tags object.
        this.sentiment = item.getSentiment();
        this.sentimentScore = item.getSocialItemsTags().getSentimentscore();
        this.manualIssue = item.getSocialItemsTags().getManualissue();
        this.autoIssue = item.getSocialItemsTags().getAutoissue();
        this.detectedIssue = item.getSocialItemsTags().getDetectedissue();
        this.clusterName = item.getCluster().getName();
        this.clusterTag = item.getCluster().getTag();
        this.clusterClassification = item.getCluster().getClassification();
        // The author name comes from the contact, while author above comes from the item, so the
        // two can differ until setAuthorName is called.
        this.authorName = item.getContact().getName();
        this.authorInfluenceScore = item.getContact().getInfluenceScore();
        this.authorEnterpriseScore = item.getContact().getEnterpriseScore();
        this.authorTimezone = item.getContact().getTimezone();
        this.authorLocale = item.getContact().getLocale();
        this.authorLocationName = item.getContact().getLocationName();
        this.source = item.getSource();
        // The rules and next best action file names and the disposition-only flag come from the
        // item's profile.
        this.rulesFilename = item.getProfile().getRulesfilename();
        this.nbaFilename = item.getProfile().getNbafilename();
        this.vccDispositionOnly = item.getProfile().isVccDispositionOnly();
        this.customFields = item.getCustomFields();
    }

    public String getNbaFilename() {
        return nbaFilename;
    }

    public void setNbaFilename(String nbaFilename) {
        this.nbaFilename = nbaFilename;
    }

    public String getRulesFilename() {
        return rulesFilename;
    }

    public void setRulesFilename(String rulesFilename) {
        this.rulesFilename = rulesFilename;
    }

    /**
     * Uses the one string as both the name and the action of the new entry.
     */
    public void addNextBestAction(String action) {
        nextBestActions.add(new NextBestAction(action, action));
    }

    public void addNextBestAction(String name, String action) {
        nextBestActions.add(new NextBestAction(name, action));
    }

    public List<NextBestAction> getNextBestActions() {
        return nextBestActions;
    }

    /**
     * Appends without checking for duplicates, so tagging twice with the same tag and priority
     * yields two entries, kept in call order.
     */
    public void tagItem(String tag, String priority) {
        this.automatedRulesClassification.add(new AutomatedResult(tag, priority));
    }

    /**
     * @return the automatedRulesClassification
     */
    public final List<AutomatedResult> getAutomatedRulesClassification() {
        // Returns the live list that tagItem appends to.
        return automatedRulesClassification;
    }

    /**
     * @param automatedRulesClassification the automatedRulesClassification to
     * set
     */
    public final void setAutomatedRulesClassification(List<AutomatedResult> automatedRulesClassification) {
        // The given list becomes the one tagItem appends to from then on.
        this.automatedRulesClassification = automatedRulesClassification;
    }

    /**
     * Stores the name exactly as setDisposition does; no other field changes.
     */
    public final void setDispositionAndClose(String disposition) {
        this.dispositionName = disposition;

    }

    public final void setDisposition(String disposition) {
        this.dispositionName = disposition;
    }

    public final String getDispositionName() {
        return dispositionName;
    }

    /**
     * Whole hours since startTime, rounded down by integer division. For example, startTime
     * 1,000,000 and a current time of 1,009,000 seconds gives diff 9,000 and 9,000 / 3,600 = 2. A
     * startTime in the future gives a negative result.
     */
    public final long itemReceivedInHours() {
        long diff = System.currentTimeMillis() / 1000L - this.getStartTime();
        return diff / (60L * 60L);
    }

    /**
     * Matches case-insensitively on authorName, not author, using the default locale for both
     * strings; a null authorName gives false, while a null name argument throws.
     */
    public final boolean authorContains(String name) {
        if (this.authorName == null) {
            return false;
        }
        return this.authorName.toLowerCase().contains(name.toLowerCase());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getSocialItemId() {
        return socialItemId;
    }

    public void setSocialItemId(String socialItemId) {
        this.socialItemId = socialItemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Null becomes "", so getTitle returns non-null after this setter.
        this.title = title != null ? title : "";
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getAuthorAccount() {
        return authorAccount;
    }

    public void setAuthorAccount(String authorAccount) {
        this.authorAccount = authorAccount;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    /**
     * The accessor names spell mediatype with a lowercase t, but they read and write mediaType.
     */
    public int getMediatype() {
        return mediaType;
    }

    public void setMediatype(int mediatype) {
        this.mediaType = mediatype;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public double getInfluenceScore() {
        return influenceScore;
    }

    public void setInfluenceScore(double influenceScore) {
        this.influenceScore = influenceScore;
    }

    public double getRelevancy() {
        return relevancy;
    }

    public void setRelevancy(double relevancy) {
        this.relevancy = relevancy;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getWorkedById() {
        return workedById;
    }

    public void setWorkedById(String workedById) {
        this.workedById = workedById;
    }

    public String getDispositionId() {
        return dispositionId;
    }

    public void setDispositionId(String dispositionId) {
        this.dispositionId = dispositionId;
    }

    public int getWasResponded() {
        return wasResponded;
    }

    public void setWasResponded(int wasResponded) {
        this.wasResponded = wasResponded;
    }

    public String getItemStartData() {
        return itemStartData;
    }

    public void setItemStartData(String itemStartData) {
        this.itemStartData = itemStartData;
    }

    public int getRulesTask() {
        return rulesTask;
    }

    public void setRulesTask(int rulestask) {
        this.rulesTask = rulestask;
    }

    public long getRulesTime() {
        return rulesTime;
    }

    public void setRulesTime(long rulestime) {
        this.rulesTime = rulestime;
    }

    public int getNluTask() {
        return nluTask;
    }

    public void setNluTask(int nlutask) {
        this.nluTask = nlutask;
    }

    public int getAgentTask() {
        return agentTask;
    }

    public void setAgentTask(int agenttask) {
        this.agentTask = agenttask;
    }

    public int getSpam() {
        return spam;
    }

    public void setSpam(int spam) {
        this.spam = spam;
    }

    public Double getSpamScore() {
        return spamScore;
    }

    public void setSpamScore(Double spamScore) {
        this.spamScore = spamScore;
    }

    public double getSentiment() {
        return sentiment;
    }

    public void setSentiment(double sentiment) {
        this.sentiment = sentiment;
    }

    public Double getSentimentScore() {
        return sentimentScore;
    }

    public void setSentimentScore(Double sentimentScore) {
        this.sentimentScore = sentimentScore;
    }

    public int getManualIssue() {
        return manualIssue;
    }

    public void setManualIssue(int manualIssue) {
        this.manualIssue = manualIssue;
    }

    public Long getAutoIssue() {
        return autoIssue;
    }

    public void setAutoIssue(Long autoIssue) {
        this.autoIssue = autoIssue;
    }

    public int getDetectedIssue() {
        return detectedIssue;
    }

    public void setDetectedIssue(int detectedIssue) {
        this.detectedIssue = detectedIssue;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterTag() {
        return clusterTag;
    }

    public void setClusterTag(String clusterTag) {
        this.clusterTag = clusterTag;
    }

    public String getClusterClassification() {
        return clusterClassification;
    }

    public void setClusterClassification(String clusterClassification) {
        this.clusterClassification = clusterClassification;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public int getFireAgain() {
        return fireAgain;
    }

    public void setFireAgain(int fireAgain) {
        this.fireAgain = fireAgain;
    }

    /**
     * Reads the type code, then takes the text part as plain text or as HTML reduced to visible
     * text, and cuts the result to maxBodySize characters.
     */
    public void setBodyText(JsonNode node, int maxBodySize) {
        try {
            if (node != null) {
                // bodyType is updated before the text part is checked, so it changes even when the
                // node has no text part. If no bodyType key is found, findValue returns null and
                // the resulting exception is caught below.
                bodyType = node.findValue(TEXTBODYTYPE).asInt();
                // has checks only the node's direct fields, while findValue also searches nested
                // nodes, so the text part must sit at the top level to be read.
                if (node.has(TEXTBODYPART)) {
                    // With any other type code, body keeps its earlier value, "" at first, and the
                    // truncation below still runs on it.
                    if (bodyType == BODY_TYPE_HTML) {
                        // Jsoup parses the markup and body().text() keeps only the visible text,
                        // with tags dropped and whitespace collapsed.
                        Document doc = Jsoup.parse(node.findValue(TEXTBODYPART).asText());
                        body = doc.body().text();
                    } else if (bodyType == BODY_TYPE_PLAIN_TEXT) {
                        body = node.findValue(TEXTBODYPART).asText();
                    }

                    if (body != null) {
                        // Caps the length, so 1,200 characters with maxBodySize 500 leaves the
                        // first 500 and maxBodySize 0 leaves "". A negative maxBodySize makes
                        // substring throw, and that exception is caught and logged below.
                        int size = (body.length() > maxBodySize) ? maxBodySize : body.length();
                        body = body.substring(0, size);
                    }
                }
            }
        } catch (Exception e) {
            // Every exception is logged and swallowed, so callers cannot tell a failure apart from
            // an empty body, and bodyType may already be updated while body is not.
            LOGGER.error("Exception", e);
        }
    }

    /**
     * @return the bodyType
     */
    public int getBodyType() {
        return bodyType;
    }

    /**
     * @return the body
     */
    public String getBody() {
        return body;
    }

    /**
     * @return the setSPAM
     */
    public int getSetSPAM() {
        return setSPAM;
    }

    /**
     * @param setSPAM the setSPAM to set
     */
    public void setSetSPAM(int setSPAM) {
        this.setSPAM = setSPAM;
    }

    /**
     * @return the authorName
     */
    public String getAuthorName() {
        return authorName;
    }

    /**
     * @param authorName the authorName to set
     */
    public void setAuthorName(String authorName) {
        // Also overwrites author so that the two agree; setAuthor alone leaves authorName, which
        // authorContains reads, unchanged.
        this.authorName = authorName;
        this.author = authorName;
    }

    /**
     * @return the authorInfluenceScore
     */
    public double getAuthorInfluenceScore() {
        return authorInfluenceScore;
    }

    /**
     * @param authorInfluenceScore the authorInfluenceScore to set
     */
    public void setAuthorInfluenceScore(double authorInfluenceScore) {
        this.authorInfluenceScore = authorInfluenceScore;
    }

    /**
     * @return the authorEnterpriseScore
     */
    public int getAuthorEnterpriseScore() {
        return authorEnterpriseScore;
    }

    /**
     * @param authorEnterpriseScore the authorEnterpriseScore to set
     */
    public void setAuthorEnterpriseScore(int authorEnterpriseScore) {
        this.authorEnterpriseScore = authorEnterpriseScore;
    }

    /**
     * @return the authorTimezone
     */
    public String getAuthorTimezone() {
        return authorTimezone;
    }

    /**
     * @param authorTimezone the authorTimezone to set
     */
    public void setAuthorTimezone(String authorTimezone) {
        this.authorTimezone = authorTimezone;
    }

    /**
     * @return the authorLocale
     */
    public String getAuthorLocale() {
        return authorLocale;
    }

    /**
     * @param authorLocale the authorLocale to set
     */
    public void setAuthorLocale(String authorLocale) {
        this.authorLocale = authorLocale;
    }

    /**
     * @return the authorLocationName
     */
    public String getAuthorLocationName() {
        return authorLocationName;
    }

    /**
     * @param authorLocationName the authorLocationName to set
     */
    public void setAuthorLocationName(String authorLocationName) {
        // Null becomes "", so getAuthorLocationName returns non-null after this setter.
        this.authorLocationName = authorLocationName != null ? authorLocationName : "";
    }

    /**
     * The first attribute set wins unless overwrite is true. For example, ("a","x",false) followed
     * by ("b","y",false) keeps a/x, but with true the second call stores b/y. The name and value
     * always change together, yet only the name is tested, so a null name stored with overwrite
     * lets the next non-overwrite call through.
     */
    public void setAttribute(String attributeName, String atttributeValueName, boolean overwrite) {
        if (overwrite || this.attributeName == null) {
            this.attributeName = attributeName;
            this.atttributeValueName = atttributeValueName;
        }
    }

    /**
     * @return the attributeName
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * @param attributeName the attributeName to set
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * @return the atttributeValueName
     */
    public String getAtttributeValueName() {
        return atttributeValueName;
    }

    /**
     * @param atttributeValueName the atttributeValueName to set
     */
    public void setAtttributeValueName(String atttributeValueName) {
        this.atttributeValueName = atttributeValueName;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the itemStatus
     */
    public int getItemStatus() {
        return itemStatus;
    }

    /**
     * @param itemStatus the itemStatus to set
     */
    public void setItemStatus(int itemStatus) {
        // -1 until a caller sets a status.
        this.itemStatus = itemStatus;
    }


    /**
     * @return the vccDispositionOnly
     */
    public boolean isVccDispositionOnly() {
        return vccDispositionOnly;
    }

    /**
     * @param vccDispositionOnly the vccDispositionOnly to set
     */
    public void setVccDispositionOnly(boolean vccDispositionOnly) {
        this.vccDispositionOnly = vccDispositionOnly;
    }

    public void setCustomFields(JSONArray customFields) {
        this.customFields = customFields;
    }

    /**
     * Scans the array in order and returns the value of the first object whose "key" equals the
     * argument; with no array or no match the result is "". A null key throws on the equals call.
     */
    public String getCustomField(String key) {
        String value = "";

        if (customFields != null) {

            for (int i = 0; i < customFields.length(); i++) {
                // Objects that JSONUtil returns as null are skipped rather than ending the scan.
                JSONObject object = JSONUtil.getJSONObjectByIndex(customFields, i);

                if (object != null && key.equals(JSONUtil.getString(object, "key"))) {
                    value = JSONUtil.getString(object, "value");
                    break;
                }
            }
        }

        return value;
    }

    public JSONArray getCustomFields() {
        return customFields;
    }


    /**
     * Lists most fields, but body and customFields are left out, and some labels differ from the
     * field names, such as rulestime and cluster_name. The two lists are written through their own
     * toString.
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();
        builder.append("Workitem [id=")
            .append(id)
            .append(", tenantId=")
            .append(tenantId)
            .append(", profileName=")
            .append(profileName)
            .append(", profileId=")
            .append(profileId)
            .append(", socialItemId=")
            .append(socialItemId)
            .append(", url=")
            .append(url)
            .append(", title=")
            .append(title)
            .append(", publicationId=")
            .append(publicationId)
            .append(", authorAccount=")
            .append(authorAccount)
            .append(", datePublished=")
            .append(datePublished)
            .append(", mediatype=")
            .append(mediaType)
            .append(", author=")
            .append(author)
            .append(", influenceScore=")
            .append(influenceScore)
            .append(", relevancy=")
            .append(relevancy)
            .append(", startTime=")
            .append(startTime)
            .append(", workedById=")
            .append(workedById)
            .append(", dispositionId=")
            .append(dispositionId)
            .append(", wasResponded=")
            .append(wasResponded)
            .append(", itemStartData=")
            .append(itemStartData)
            .append(", rulesTask=")
            .append(rulesTask)
            .append(", rulestime=")
            .append(rulesTime)
            .append(", nluTask=")
            .append(nluTask)
            .append(", agentTask=")
            .append(agentTask)
            .append(", spam=")
            .append(spam)
            .append(", spamScore=")
            .append(spamScore)
            .append(", sentiment=")
            .append(sentiment)
            .append(", sentimentScore=")
            .append(sentimentScore)
            .append(", manualIssue=")
            .append(manualIssue)
            .append(", autoIssue=")
            .append(autoIssue)
            .append(", detectedIssue=")
            .append(detectedIssue)
            .append(", cluster_name=")
            .append(clusterName)
            .append(", cluster_tag=")
            .append(clusterTag)
            .append(", cluster_clasification=")
            .append(clusterClassification)
            .append(", cluster_id=")
            .append(clusterId)
            .append(", fireAgain=")
            .append(fireAgain)
            .append(", bodyType=")
            .append(bodyType)
            .append(", setSPAM=")
            .append(setSPAM)
            .append(", authorName=")
            .append(authorName)
            .append(", authorInfluenceScore=")
            .append(authorInfluenceScore)
            .append(", authorEnterpriseScore=")
            .append(authorEnterpriseScore)
            .append(", authorTimezone=")
            .append(authorTimezone)
            .append(", authorLocale=")
            .append(authorLocale)
            .append(", authorLocationName=")
            .append(authorLocationName)
            .append(", attributeName=")
            .append(attributeName)
            .append(", atttributeValueName=")
            .append(atttributeValueName)
            .append(", source=")
            .append(source)
            .append(", nextBestActions=")
            .append(nextBestActions)
            .append(", automatedRulesClassification=")
            .append(automatedRulesClassification)
            .append(", dispositionName=")
            .append(dispositionName)
            .append(", nbaFilename=")
            .append(nbaFilename)
            .append(", rulesFilename=")
            .append(rulesFilename)
            .append(", vccDispositionOnly=")
            .append(vccDispositionOnly)
            .append(", itemStatus=")
            .append(itemStatus)
            ;
        // Closes the bracket opened by the "Workitem [" prefix.
        builder.append("]");

        return builder.toString();
    }
}
