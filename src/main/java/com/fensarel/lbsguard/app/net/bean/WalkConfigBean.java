/*
 * Holds four int settings (visualSwitch, visualValue, checkWalkSwitch and sendMessageSwitch), with
 * getters and setters that store and return them unchanged.
 */
package com.fensarel.lbsguard.app.net.bean;

public class WalkConfigBean extends BaseBean {
  /**
   * The same four names also appear on OnTimeConnBean; this class keeps them on their own, and
   * each starts at 0.
   */
  private int visualSwitch;
  private int visualValue;
  private int checkWalkSwitch;
  private int sendMessageSwitch;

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
}
