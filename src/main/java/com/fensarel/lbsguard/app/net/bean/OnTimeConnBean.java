/*
 * Holds ids, a command key, type and status values, switch values, and an area given by a radius
 * and two double coordinates, with a getter and setter for each field. It extends the BaseBean
 * from the mvp.model.entity package, not the one beside the other beans here.
 */
package com.fensarel.lbsguard.app.net.bean;

public class OnTimeConnBean extends com.fensarel.lbsguard.mvp.model.entity.BaseBean {
  /**
   * The first block of fields is package-private, so code in this package can read them directly,
   * while the later fields are private.
   */
  String launchUserId;
  String cmdKey;
  int type;
  String tcMessageId;
  int tcMessageIdStatus;
  int visualSwitch;
  int visualValue;
  private int checkWalkSwitch;
  private int sendMessageSwitch;
  /**
   * areaRadius is an int while the centre coordinates are doubles; nothing here relates them or
   * checks their ranges.
   */
  private int areaRadius;
  private double areaCenterX;
  private double areaCenterY;
  String receiverId;//约定接收方
  int executType;
  public String getReceiverId() {
    return receiverId;
  }

  public void setReceiverId(String receiverId) {
    this.receiverId = receiverId;
  }

  public int getExecutType() {
    return executType;
  }

  public void setExecutType(int executType) {
    this.executType = executType;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getLaunchUserId() {
    return launchUserId;
  }

  public void setLaunchUserId(String launchUserId) {
    this.launchUserId = launchUserId;
  }

  public String getCmdKey() {
    return cmdKey;
  }

  public void setCmdKey(String cmdKey) {
    this.cmdKey = cmdKey;
  }

  public int getVisualSwitch() {
    return visualSwitch;
  }

  public void setVisualSwitch(int visualSwitch) {
    this.visualSwitch = visualSwitch;
  }

  public int getVisualValue() {
    return visualValue;
  }

  public void setVisualValue(int visualValue) {
    this.visualValue = visualValue;
  }

  public String getTcMessageId() {
    return tcMessageId;
  }

  public void setTcMessageId(String tcMessageId) {
    this.tcMessageId = tcMessageId;
  }

  public int getTcMessageIdStatus() {
    return tcMessageIdStatus;
  }

  public void setTcMessageIdStatus(int tcMessageIdStatus) {
    this.tcMessageIdStatus = tcMessageIdStatus;
  }

  public int getCheckWalkSwitch() {
    return checkWalkSwitch;
  }

  public void setCheckWalkSwitch(int checkWalkSwitch) {
    this.checkWalkSwitch = checkWalkSwitch;
  }

  public int getSendMessageSwitch() {
    return sendMessageSwitch;
  }

  public void setSendMessageSwitch(int sendMessageSwitch) {
    this.sendMessageSwitch = sendMessageSwitch;
  }

  public int getAreaRadius() {
    return areaRadius;
  }

  public void setAreaRadius(int areaRadius) {
    this.areaRadius = areaRadius;
  }

  public double getAreaCenterX() {
    return areaCenterX;
  }

  public void setAreaCenterX(double areaCenterX) {
    this.areaCenterX = areaCenterX;
  }

  public double getAreaCenterY() {
    return areaCenterY;
  }

  public void setAreaCenterY(double areaCenterY) {
    this.areaCenterY = areaCenterY;
  }

  /**
   * Sets only launchUserId, tcMessageId and tcMessageIdStatus; every other field keeps its default
   * of null, 0 or 0.0.
   */
  public OnTimeConnBean(String launchUserId, String tcMessageId, int tcMessageIdStatus) {
    this.launchUserId = launchUserId;
    this.tcMessageId = tcMessageId;
    this.tcMessageIdStatus = tcMessageIdStatus;
  }

  /**
   * This constructor is needed because declaring the three-argument constructor removes Java's
   * implicit no-argument one.
   */
  public OnTimeConnBean() {
  }

}
