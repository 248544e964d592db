/*
 * Finds the earlier work on a workitem. It reads the item's In-Reply-To and References custom
 * fields, hashes each angle-bracketed message id found there, and asks the data service for the
 * history rows that match those hashes under the item's tenant. build must run before the
 * last-agent and last-skill getters, which otherwise see an empty list and return their defaults.
 */
package com.syratec.ruleengine.model;

import com.syratec.foundation.utility.JSONUtil;
import com.syratec.ruleengine.service.DataService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class History {
  private static final Logger LOGGER = LoggerFactory.getLogger(Workitem.class);

  private DataService dataSrv;
  private final Workitem item;
  private boolean built = false;
  private List<String> socialItemIds = new ArrayList<>();
  private List<HistoryItem> historyItems = new ArrayList<>();

  public History(Workitem item, DataService dataSrv) {
    this.item = item;
    this.dataSrv = dataSrv;
  }

  /**
   * Picks the first returned row with a worker id set, as the other three getters do. Returns -1
   * when no such row exists, including before build has run.
   */
  public Long getLastAgentId() {
    for (HistoryItem historyItem : historyItems) {
      if (historyItem.getWorkedById() != null) return historyItem.getWorkedById();
    }
    return -1L;
  }

  public String getLastAgentName() {
    for (HistoryItem historyItem : historyItems) {
      if (historyItem.getWorkedById() != null) return historyItem.getAgentName();
    }
    return "";
  }

  public Long getLastSkillId() {
    for (HistoryItem historyItem : historyItems) {
      if (historyItem.getWorkedById() != null) return historyItem.getGroupId();
    }
    return -1L;
  }

  public String getLastSkillName() {
    for (HistoryItem historyItem : historyItems) {
      if (historyItem.getWorkedById() != null) return historyItem.getSkillName();
    }
    return "";
  }

  /**
   * SHA-384 yields 48 bytes, which Base64 turns into exactly 64 characters. The truncation below
   * therefore only takes effect when the digest is unavailable and the raw id is kept instead.
   */
  private static String getHash(String messageId) {
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-384");
      byte[] bytes = md.digest(messageId.getBytes(StandardCharsets.UTF_8));
      messageId = Base64.getEncoder().encodeToString(bytes);
    } catch (NoSuchAlgorithmException e) {
      LOGGER.error("FATAL: encoding algorithm 'SHA-384' was not found in environment", e);
    }
    if (messageId.length() > 64) {
      LOGGER.error("Message ID is larger than 64 characters, truncating: {}", messageId);
      return messageId.substring(0, 64);
    }
    return messageId;
  }

  private void addSocialItemIds(String messageIds) {
    // The lazy match takes each bracketed token separately, so "<a@x> <b@y>" gives two ids. The
    // brackets are put back so that the hash covers them.
    Pattern pattern = Pattern.compile("\\<(.*?)\\>");
    Matcher matcher = pattern.matcher(messageIds);
    while (matcher.find()) {
      String messageId = "<" + matcher.group(1) + ">";
      socialItemIds.add(getHash(messageId));
    }
  }

  public int count() {
    return historyItems.size();
  }

  public boolean build() {
    try {
      if (!built) {
        // This is set before the work starts, so a failed build is not retried and later calls
        // just report the current list.
        built = true;
        JSONArray customFields = item.getCustomFields();
        if (customFields != null) {
          for (int i = 0; i < customFields.length(); i++) {
            JSONObject object = JSONUtil.getJSONObjectByIndex(customFields, i);
            if (object != null && "In-Reply-To".equals(JSONUtil.getString(object, "key"))) {
              addSocialItemIds(JSONUtil.getString(object, "value"));
            }
            if (object != null && "References".equals(JSONUtil.getString(object, "key"))) {
              addSocialItemIds(JSONUtil.getString(object, "value"));
            }
          }
        }

        // An id named in both headers would otherwise be sent twice.
        socialItemIds = socialItemIds.stream().distinct().collect(Collectors.toList());
        LOGGER.debug("socialItemIds [{}]", socialItemIds);

        // Produces a single-quoted, comma-separated list such as 'h1','h2' for the data service.
        String ids = socialItemIds.stream().collect(Collectors.joining("','", "'", "'"));
        historyItems = dataSrv.getHistoryItems(item.getTenantId(), ids);
      }
    } catch (Exception e) {
      LOGGER.error("Exception", e);
    }

    LOGGER.debug("historyItems [{}]", historyItems);
    // Any exception above is logged and swallowed, so false means either that no rows matched or
    // that the build failed.
    return !historyItems.isEmpty();
  }
}
