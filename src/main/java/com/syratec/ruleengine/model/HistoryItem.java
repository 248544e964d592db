/*
 * Holds one history row as returned by the data service: its id, the worker and group ids, and the
 * agent and skill names, all fixed at construction.
 */
package com.syratec.ruleengine.model;

public class HistoryItem {
  final String id;
  final Long workedById;
  final Long groupId;
  final String agentName;
  final String skillName;

  public HistoryItem(
      String id, Long workedById, Long groupId, String agentName, String skillName) {
    this.id = id;
    this.workedById = workedById;
    this.groupId = groupId;
    this.agentName = agentName;
    this.skillName = skillName;
  }

  /**
   * Lists every field by name so that History's debug log of the retrieved rows is readable.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("HistoryItem [id=");
    builder.append(id);
    builder.append(", workedById=");
    builder.append(workedById);
    builder.append(", groupId=");
    builder.append(groupId);
    builder.append(", agentName=");
    builder.append(agentName);
    builder.append(", skillName=");
    builder.append(skillName);
    builder.append("]");
    return builder.toString();
  }

  public String getId() {
    return id;
  }

  /**
   * History treats a non-null value here as marking a row that was worked, and reads the agent,
   * group and skill from that same row.
   */
  public Long getWorkedById() {
    return workedById;
  }

  public Long getGroupId() {
    return groupId;
  }

  public String getAgentName() {
    return agentName;
  }

  public String getSkillName() {
    return skillName;
  }
}
