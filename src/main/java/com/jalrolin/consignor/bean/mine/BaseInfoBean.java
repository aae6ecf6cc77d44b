/*
 * Holds a member's account profile as plain text properties, filled by setters and read back by
 * getters. getCertName is the only getter with logic. It replaces an empty company name with a
 * fixed placeholder message and writes that message back into the field, so later reads return the
 * placeholder. toString covers every field except certName, which is declared apart from the rest.
 */
package com.jalrolin.consignor.bean.mine;

import com.jalrolin.utils.StringUtils;

public class BaseInfoBean {

    private String certName;

    /**
     * When StringUtils.isEmpty reports certName empty, the placeholder is stored, not just
     * returned. The first read therefore changes the object, and only a later setCertName with a
     * real name replaces the placeholder.
     */
    public String getCertName() {
        if (StringUtils.isEmpty(certName)) {
            certName = "公司名返回为空";
        }
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    /**
     * State values come in pairs, each with a matching Desc text, and each is set on its own;
     * nothing keeps a value and its description in step.
     */
    private String accountState;
    private String accountStateDesc;
    private String accountType;
    private String certNo;//法人代表身份证号码
    private String certState;
    private String certStateDesc;
    private String contactName;//法人代表或授权人姓名
    /**
     * Creation time is kept as text in the format it was set; nothing here parses it.
     */
    private String createTime;
    private String fixedTelephone;//固定电话
    private String memberId;//会员标识
    private String mobile;//手机号码
    /**
     * Password, payPassword and salt hold whatever strings the caller sets; this class does no
     * hashing, encoding or checks on them.
     */
    private String password;
    private String payPassword;
    private String regIpaddr;
    private String salt;
    private String sts;
    /**
     * telephone is separate from both mobile and fixedTelephone, and none of the three is
     * validated or normalised here.
     */
    private String telephone;
    private String username;

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getAccountStateDesc() {
        return accountStateDesc;
    }

    public void setAccountStateDesc(String accountStateDesc) {
        this.accountStateDesc = accountStateDesc;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertState() {
        return certState;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }

    public String getCertStateDesc() {
        return certStateDesc;
    }

    public void setCertStateDesc(String certStateDesc) {
        this.certStateDesc = certStateDesc;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFixedTelephone() {
        return fixedTelephone;
    }

    public void setFixedTelephone(String fixedTelephone) {
        this.fixedTelephone = fixedTelephone;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getRegIpaddr() {
        return regIpaddr;
    }

    public void setRegIpaddr(String regIpaddr) {
        this.regIpaddr = regIpaddr;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds a one-line dump of every field except certName, each value quoted, so a null field
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "BaseInfoBean{" +
                "accountState='" + accountState + '\'' +
                ", accountStateDesc='" + accountStateDesc + '\'' +
                ", accountType='" + accountType + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certState='" + certState + '\'' +
                ", certStateDesc='" + certStateDesc + '\'' +
                ", contactName='" + contactName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", fixedTelephone='" + fixedTelephone + '\'' +
                ", memberId='" + memberId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", payPassword='" + payPassword + '\'' +
                ", regIpaddr='" + regIpaddr + '\'' +
                ", salt='" + salt + '\'' +
                ", sts='" + sts + '\'' +
                ", telephone='" + telephone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
