package com.jalrolin.consignor.bean.base;

/**
 * The signed-in user, from account/login (data) and kept as JSON by UserUtils.
 * JSON: token, memberId, certState ("A" = no real-name data submitted yet, "P" = approved, other
 * values = in review or rejected), certName, contactName, memberPhotoThumb, rates (tax rate) and
 * checkApproveState, the cached real-name audit state (A/P/R, set on the client as well).
 * checkApproveState is never null: CheckApproveStateUtil compares it directly.
 */
public class LoginBean {
    private String token;
    private String memberId;
    private String certState;
    private String certName;
    private String contactName;
    private String memberPhotoThumb;
    private String rates;
    private String checkApproveState = "";

    public String getToken() {
        return token;
    }

    public LoginBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCertState() {
        return certState;
    }

    /**
     * True when the real-name certification has been approved.
     */
    public boolean isOkApprove() {
        return "P".equals(certState);
    }

    public String getCertName() {
        return certName;
    }

    public LoginBean setCertName(String certName) {
        this.certName = certName;
        return this;
    }

    public LoginBean setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public String getMemberPhotoThumb() {
        return memberPhotoThumb;
    }

    public LoginBean setMemberPhotoThumb(String memberPhotoThumb) {
        this.memberPhotoThumb = memberPhotoThumb;
        return this;
    }

    public String getRates() {
        return rates;
    }

    public String getCheckApproveState() {
        // A JSON null would overwrite the field default.
        return checkApproveState == null ? "" : checkApproveState;
    }

    public LoginBean setCheckApproveState(String checkApproveState) {
        this.checkApproveState = checkApproveState == null ? "" : checkApproveState;
        return this;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "memberId='" + memberId + '\'' +
                ", certState='" + certState + '\'' +
                ", certName='" + certName + '\'' +
                ", contactName='" + contactName + '\'' +
                ", memberPhotoThumb='" + memberPhotoThumb + '\'' +
                ", rates='" + rates + '\'' +
                ", checkApproveState='" + checkApproveState + '\'' +
                '}';
    }
}
