/*
 * Carries a set of configuration values as private fields. Each has a getter that returns it and a
 * setter that only assigns it; no value is checked, converted or derived from another.
 */
package com.fensarel.lbsguard.app.net.bean;

public class ConfigBean extends BaseBean {
  /**
   * The int fields, such as auditMode, uiType, beforePay, verifyMode, addPhoneMode, showExp and
   * openContact, start at 0, and the String fields start at null, until a setter runs.
   */
  private int auditMode;
  private String serviceContact;
  private String shareUrl;
  private String shareText;
  private int uiType;
  private String callNumber;
  /**
   * The field is spelled addFriendBttomText, and its getter and setter use the same spelling, so a
   * rename must change all three together.
   */
  private String addFriendBttomText;
  private String rechargeTopText;
  private int beforePay;
  private int verifyMode;
  private String qrScanText;
  /**
   * taobaoUrl, shareUrl, mineShareUrl and complaintWeb are kept as plain strings; nothing here
   * checks that they form a URL.
   */
  private String taobaoUrl;
  private int addPhoneMode;
  private String mineShareUrl;
  private String mineShareText;
  private String wechatId;
  private String complaintWeb;
  private int showExp;
  /**
   * This class does not limit openContact or the other int values to 0 or 1; any int is stored.
   */
  private int openContact;
  /**
   * It is a long, unlike the int fields, so it holds values beyond the int range; it starts at 0.
   */
  private long uploadAPPListTime;

  public int getUiType() {
    return uiType;
  }

  public void setUiType(int uiType) {
    this.uiType = uiType;
  }

  public String getServiceContact() {
    return serviceContact;
  }

  public void setServiceContact(String serviceContact) {
    this.serviceContact = serviceContact;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public String getShareText() {
    return shareText;
  }

  public void setShareText(String shareText) {
    this.shareText = shareText;
  }

  public int getAuditMode() {
    return auditMode;
  }

  public void setAuditMode(int auditMode) {
    this.auditMode = auditMode;
  }

  public String getCallNumber() {
    return callNumber;
  }

  public void setCallNumber(String callNumber) {
    this.callNumber = callNumber;
  }

  public String getAddFriendBttomText() {
    return addFriendBttomText;
  }

  public void setAddFriendBttomText(String addFriendBttomText) {
    this.addFriendBttomText = addFriendBttomText;
  }

  public String getRechargeTopText() {
    return rechargeTopText;
  }

  public void setRechargeTopText(String rechargeTopText) {
    this.rechargeTopText = rechargeTopText;
  }

  public int getBeforePay() {
    return beforePay;
  }

  public void setBeforePay(int beforePay) {
    this.beforePay = beforePay;
  }

  public int getVerifyMode() {
    return verifyMode;
  }

  public void setVerifyMode(int verifyMode) {
    this.verifyMode = verifyMode;
  }

  public String getQrScanText() {
    return qrScanText;
  }

  public void setQrScanText(String qrScanText) {
    this.qrScanText = qrScanText;
  }

  public String getTaobaoUrl() {
    return taobaoUrl;
  }

  public void setTaobaoUrl(String taobaoUrl) {
    this.taobaoUrl = taobaoUrl;
  }

  public int getAddPhoneMode() {
    return addPhoneMode;
  }

  public void setAddPhoneMode(int addPhoneMode) {
    this.addPhoneMode = addPhoneMode;
  }

  public String getMineShareUrl() {
    return mineShareUrl;
  }

  public void setMineShareUrl(String mineShareUrl) {
    this.mineShareUrl = mineShareUrl;
  }

  public String getMineShareText() {
    return mineShareText;
  }

  public void setMineShareText(String mineShareText) {
    this.mineShareText = mineShareText;
  }

  public String getWechatId() {
    return wechatId;
  }

  public void setWechatId(String wechatId) {
    this.wechatId = wechatId;
  }

  public int getShowExp() {
    return showExp;
  }

  public void setShowExp(int showExp) {
    this.showExp = showExp;
  }

  public String getComplaintWeb() {
    return complaintWeb;
  }

  public void setComplaintWeb(String complaintWeb) {
    this.complaintWeb = complaintWeb;
  }

  public int getOpenContact() {
    return openContact;
  }

  public void setOpenContact(int openContact) {
    this.openContact = openContact;
  }

  public long getUploadAPPListTime() {
    return uploadAPPListTime;
  }

  public void setUploadAPPListTime(long uploadAPPListTime) {
    this.uploadAPPListTime = uploadAPPListTime;
  }
}
