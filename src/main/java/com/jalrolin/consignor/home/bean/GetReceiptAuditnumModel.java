/*
 * Response model for a receipt-audit summary: the RxBaseM base part plus a nested DataBean holding
 * the summary values. DataBean is a plain holder of Strings with getters and setters and no
 * checks, so any field left unset stays null. The four values arrearage, auditSize, invoiced and
 * invoicing are Strings too, so a caller doing arithmetic must parse them and handle null or
 * non-numeric text.
 */
package com.jalrolin.consignor.home.bean;

import com.jalrolin.consignor.utils.rxhttp.RxBaseM;

public class GetReceiptAuditnumModel extends RxBaseM {

    /**
     * Null until setData is called, so readers should check it before reaching into DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each property is independent; a full route needs originProvinceName, originCityName,
     * custProvName and custCityName read and joined by the caller.
     */
    public static class DataBean {
        private String auditStateDesc;
        private String arrearage;
        private String auditSize;
        private String invoiced;
        private String invoicing;
        private String originProvinceName;// 起始地省名称
        private String originCityName;// 起始地市区名称
        private String custProvName;// 目的地省名称
        private String custCityName;// 目的地市区名称

        public String getAuditStateDesc() {
            return auditStateDesc;
        }

        public void setAuditStateDesc(String auditStateDesc) {
            this.auditStateDesc = auditStateDesc;
        }

        public String getArrearage() {
            return arrearage;
        }

        public void setArrearage(String arrearage) {
            this.arrearage = arrearage;
        }

        public String getAuditSize() {
            return auditSize;
        }

        public void setAuditSize(String auditSize) {
            this.auditSize = auditSize;
        }

        public String getInvoiced() {
            return invoiced;
        }

        public void setInvoiced(String invoiced) {
            this.invoiced = invoiced;
        }

        public String getInvoicing() {
            return invoicing;
        }

        public void setInvoicing(String invoicing) {
            this.invoicing = invoicing;
        }

        public String getOriginProvinceName() {
            return originProvinceName;
        }

        public void setOriginProvinceName(String originProvinceName) {
            this.originProvinceName = originProvinceName;
        }

        public String getOriginCityName() {
            return originCityName;
        }

        public void setOriginCityName(String originCityName) {
            this.originCityName = originCityName;
        }

        public String getCustProvName() {
            return custProvName;
        }

        public void setCustProvName(String custProvName) {
            this.custProvName = custProvName;
        }

        public String getCustCityName() {
            return custCityName;
        }

        public void setCustCityName(String custCityName) {
            this.custCityName = custCityName;
        }
    }

}
