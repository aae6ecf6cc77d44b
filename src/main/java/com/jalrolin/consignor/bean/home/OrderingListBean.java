/*
 * Holds one page of order rows plus a total count, where each RowsBean row carries the fields of
 * one shipment order and adds a few derived values on top of them. Several getters supply
 * defaults. Some return an empty string for null without touching the field, while getCarrierMode,
 * getShortfall, getPenalty, getPayFreight, getShouldFreight and getCarryWeight write the default
 * back into the field, so calling them changes what toString prints afterwards. getShouldFreight
 * falls back to getPayFreight and isNeedCode builds on getCarrierMode, so those pairs share state.
 * RowsBean also implements MultiItemEntity, and getItemType maps the order state letter to a view
 * type number.
 */
package com.jalrolin.consignor.bean.home;

import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * It has only the implicit no-argument constructor, so a page is built empty and filled through
 * the setters.
 */
public class OrderingListBean implements Serializable {

    /**
     * The counters are 0 on a new instance and are stored as given. total is kept apart from
     * rows.size(), and nothing here keeps the two in step.
     */
    private int page;
    private int pageCount;
    private int pageSize;
    private int total;
    /**
     * Null until setRows stores a list, and the list is kept by reference rather than copied.
     */
    private List<RowsBean> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so edits through the result, such as flipping a row's check
     * flag, are seen by anything else holding this page.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Prints the counters, total and rows, with each row rendered by RowsBean.toString.
     */
    @Override
    public String toString() {
        return "OrderingListBean{" +
                "page=" + page +
                ", pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", rows=" + rows +
                '}';
    }

    /**
     * Besides Serializable, implements MultiItemEntity from the BaseRecyclerViewAdapterHelper
     * library, whose multi-type adapters call getItemType to choose the layout for each row.
     */
    public static class RowsBean implements Serializable, MultiItemEntity {
        /**
         * Most fields are Strings that start as null; only those given initializers below start
         * with a value.
         */
        private String bringBill;
        private String custCity;
        private String custCityName;
        private String custFactory;
        private String custName;
        private String custProv;
        private String custProvName;
        private String custTel;
        private String demindId;
        private String demindNum;
        private String destAddr;
        /**
         * freight, totalFreight, shouldFreight and payFreight are separate fields. Only
         * shouldFreight and payFreight are linked, through getShouldFreight.
         */
        private String freight;
        private String goodsName;
        private String loadEndtime;
        private String loadStarttime;
        private String originCity;
        private String shipId;
        private String custId;
        private String parentGoodsCode;//货物父级编码
        private String parentGoodsName;//货物父级名称
        private String goodsCode;//货物编码
        private String originCityName;
        private String originProvince;
        private String originProvinceName;
        private String originAddr;
        private String payState;
        private String payer;
        private String residualNum;//剩余待运量
        private String shipFactory;
        private String shipName;
        private String shipTelephone;
        private String state;
        private String stateDesc;
        private String totalFreight;
        /**
         * vehicleNum and vehicleNumber are distinct fields with their own accessors, and nothing
         * here keeps them equal.
         */
        private String vehicleNum;
        private String vehicleNumber;
        private String weight;
        private String shouldFreight;
        /**
         * An initializer only applies to a new instance. A setter can still replace the value with
         * null, and getters without a fallback, such as this one's, then return that null.
         */
        private String alreadyPaidFreight = "0";//已支付运费

        /**
         * Starts as "0", but getCarryWeight replaces a value that StringUtils.isEmpty treats as
         * empty with "0.0". A new instance therefore reads "0", while after the field is cleared
         * through the setter it reads "0.0".
         */
        private String carryWeight = "0";

        private String alreadyWeight = "0";//已运量
        private String remark;
        private String payFreight;
        private boolean isCheck;  //是否被选中
        private String memberPhotoThumb; //司机头像
        /**
         * The four coordinate fields are Strings with no parsing or range check, so code placing
         * them on a map must convert them and handle null itself.
         */
        private String shipLongitude;     //发货经度
        private String shipLatitude;      //发货纬度
        private String custLongitude;    //收货经度
        private String custLatitude;      //收货纬度
        private String certName;
        private String createTime; //创建时间
        private String investorContactName;//货主 操作人
        private String investorTelephone;//货主 操作人电话
        private String shortfall;//亏损费
        private String penalty;//迟到罚款
        private String carrierMode;//车辆派车模式
        private String carrierVerificationCode;//司机接单验证码
        private String arriveTimeState = "N";//晚到标识 Y 已晚到 N 未晚到
        private String arriveTime;//到达收货点时间
        private String amountState = "N";//金额标识
        private String amount = "0.00";//金额
        private String countyName;//目的地所在县/区 名称
        private String originName;//发货地所在县/区 名称
        private String carguoOwnerType;//货主类型
        /**
         * countyName, originName and carguoOwnerType map null to "" on read but leave the field
         * itself null. This guard keeps the county and origin pieces from adding text to the
         * joined addresses when they are missing.
         */
        public String getCountyName() {
            return countyName==null?"":countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getOriginName() {
            return originName==null?"":originName;
        }

        public void setOriginName(String originName) {
            this.originName = originName;
        }

        public String getCarguoOwnerType() {
            return carguoOwnerType == null ? "" : carguoOwnerType;
        }

        public void setCarguoOwnerType(String carguoOwnerType) {
            this.carguoOwnerType = carguoOwnerType;
        }

        /**
         * amountState, amount, arriveTimeState and arriveTime have no fallback in their getters.
         * After a setter stores null, they return null rather than the initial N or 0.00.
         */
        public String getAmountState() {
            return amountState;
        }

        public void setAmountState(String amountState) {
            this.amountState = amountState;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getArriveTimeState() {
            return arriveTimeState;
        }

        public void setArriveTimeState(String arriveTimeState) {
            this.arriveTimeState = arriveTimeState;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        /**
         * Returns true only when the mode is exactly "B", since the comparison is case-sensitive.
         * Going through getCarrierMode turns a null mode into "" first, so the check yields false
         * instead of failing. For example, null gives "" and then false, "B" gives true, and "b"
         * gives false.
         */
        public boolean isNeedCode() {
            return getCarrierMode().equals("B");  //B 模式需要验证码
        }

        public String getCarrierMode() {
            // The "" is stored, not just returned, so after the first call the field is non-null
            // and toString shows '' instead of null.
            if (carrierMode == null) {
                carrierMode = "";
            }
            return carrierMode;
        }

        public void setCarrierMode(String carrierMode) {
            this.carrierMode = carrierMode;
        }

        public String getInvestorContactName() {
            return investorContactName;
        }

        public void setInvestorContactName(String investorContactName) {
            this.investorContactName = investorContactName;
        }

        public String getInvestorTelephone() {
            return investorTelephone;
        }

        public void setInvestorTelephone(String investorTelephone) {
            this.investorTelephone = investorTelephone;
        }

        public String getCarrierVerificationCode() {
            return carrierVerificationCode;
        }

        public void setCarrierVerificationCode(String carrierVerificationCode) {
            this.carrierVerificationCode = carrierVerificationCode;
        }

        public String getShortfall() {
            // Uses StringUtils.isEmpty rather than a plain null check, so whatever that helper
            // treats as empty becomes "0" and is stored in the field. getPenalty below follows the
            // same pattern.
            if (StringUtils.isEmpty(shortfall)) {
                shortfall = "0";
            }
            return shortfall;
        }

        public void setShortfall(String shortfall) {
            this.shortfall = shortfall;
        }

        public String getPenalty() {
            if (StringUtils.isEmpty(penalty)) {
                penalty = "0";
            }
            return penalty;
        }

        public void setPenalty(String penalty) {
            this.penalty = penalty;
        }

        public String getParentGoodsCode() {
            return parentGoodsCode;
        }

        public void setParentGoodsCode(String parentGoodsCode) {
            this.parentGoodsCode = parentGoodsCode;
        }

        public String getParentGoodsName() {
            return parentGoodsName;
        }

        public void setParentGoodsName(String parentGoodsName) {
            this.parentGoodsName = parentGoodsName;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShipLongitude() {
            return shipLongitude;
        }

        public void setShipLongitude(String shipLongitude) {
            this.shipLongitude = shipLongitude;
        }

        public String getShipLatitude() {
            return shipLatitude;
        }

        public void setShipLatitude(String shipLatitude) {
            this.shipLatitude = shipLatitude;
        }

        public String getCustLongitude() {
            return custLongitude;
        }

        public void setCustLongitude(String custLongitude) {
            this.custLongitude = custLongitude;
        }

        public String getCustLatitude() {
            return custLatitude;
        }

        public void setCustLatitude(String custLatitude) {
            this.custLatitude = custLatitude;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public void setMemberPhotoThumb(String memberPhotoThumb) {
            this.memberPhotoThumb = memberPhotoThumb;
        }

        /**
         * Calls equals on the state field directly, so state must be set before this is called.
         * "T" is also the state that getItemType maps to 2.
         */
        public boolean isNeedPay() {
            if (state.equals("T")) {
                return true;
            }
            return false;
        }

        public String getAlreadyPaidFreight() {
            return alreadyPaidFreight;
        }

        public void setAlreadyPaidFreight(String alreadyPaidFreight) {
            this.alreadyPaidFreight = alreadyPaidFreight;
        }

        /**
         * The boolean accessors are named isCheck and setCheck, so JavaBeans tooling sees a
         * property called check rather than isCheck.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getOriginAddr() {
            return originAddr;
        }

        public void setOriginAddr(String originAddr) {
            this.originAddr = originAddr;
        }

        public String getShouldFreight() {
            // Falls back in two steps: an empty shouldFreight takes getPayFreight's value, and an
            // empty payFreight first becomes "0.0". Both results are stored, so with both fields
            // empty the first call leaves each at "0.0". A later setPayFreight("120") then leaves
            // shouldFreight at "0.0" until setShouldFreight is called.
            if (StringUtils.isEmpty(shouldFreight)) {
                shouldFreight = getPayFreight();
            }
            return shouldFreight;
        }

        public String getPayFreight() {
            // The stored default is "0.0", while getShortfall and getPenalty use "0", so text
            // comparisons against a fixed zero string must allow both forms.
            if (StringUtils.isEmpty(payFreight)) {
                payFreight = "0.0";
            }
            return payFreight;
        }

        public void setPayFreight(String payFreight) {
            this.payFreight = payFreight;
        }

        public void setShouldFreight(String shouldFreight) {
            this.shouldFreight = shouldFreight;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCarryWeight() {
            // The default written back here is "0.0", not the field's initial "0". Example: new
            // instance, then setCarryWeight(""), then getCarryWeight() returns "0.0" and the field
            // now holds "0.0".
            if (StringUtils.isEmpty(carryWeight)) {
                carryWeight = "0.0";
            }
            return carryWeight;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        /**
         * Storing an empty value here makes the next getCarryWeight call return and store "0.0".
         */
        public void setCarryWeight(String carryWeight) {
            this.carryWeight = carryWeight;
        }

        public String getAlreadyWeight() {
            return alreadyWeight;
        }

        public void setAlreadyWeight(String alreadyWeight) {
            this.alreadyWeight = alreadyWeight;
        }

        public String getBringBill() {
            return bringBill;
        }

        public void setBringBill(String bringBill) {
            this.bringBill = bringBill;
        }

        public String getCustCity() {
            return custCity;
        }

        public void setCustCity(String custCity) {
            this.custCity = custCity;
        }

        public String getCustCityName() {
            return custCityName;
        }

        public void setCustCityName(String custCityName) {
            this.custCityName = custCityName;
        }

        public String getCustFactory() {
            return custFactory;
        }

        public void setCustFactory(String custFactory) {
            this.custFactory = custFactory;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustProv() {
            return custProv;
        }

        public void setCustProv(String custProv) {
            this.custProv = custProv;
        }

        public String getCustProvName() {
            return custProvName;
        }

        public void setCustProvName(String custProvName) {
            this.custProvName = custProvName;
        }

        public String getCustTel() {
            return custTel;
        }

        public void setCustTel(String custTel) {
            this.custTel = custTel;
        }

        public String getDemindId() {
            return demindId;
        }

        public void setDemindId(String demindId) {
            this.demindId = demindId;
        }

        public String getDemindNum() {
            return demindNum;
        }

        public void setDemindNum(String demindNum) {
            this.demindNum = demindNum;
        }

        public String getDestAddr() {
            return destAddr;
        }

        public void setDestAddr(String destAddr) {
            this.destAddr = destAddr;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getLoadEndtime() {
            return loadEndtime;
        }

        public void setLoadEndtime(String loadEndtime) {
            this.loadEndtime = loadEndtime;
        }

        public String getLoadStarttime() {
            return loadStarttime;
        }

        public void setLoadStarttime(String loadStarttime) {
            this.loadStarttime = loadStarttime;
        }

        public String getOriginCity() {
            return originCity;
        }

        public void setOriginCity(String originCity) {
            this.originCity = originCity;
        }

        public String getOriginCityName() {
            return originCityName;
        }

        public void setOriginCityName(String originCityName) {
            this.originCityName = originCityName;
        }

        public String getOriginProvince() {
            return originProvince;
        }

        public void setOriginProvince(String originProvince) {
            this.originProvince = originProvince;
        }

        public String getOriginProvinceName() {
            return originProvinceName;
        }

        public void setOriginProvinceName(String originProvinceName) {
            this.originProvinceName = originProvinceName;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getPayer() {
            return payer;
        }

        public void setPayer(String payer) {
            this.payer = payer;
        }

        public String getResidualNum() {
            return residualNum;
        }

        public void setResidualNum(String residualNum) {
            this.residualNum = residualNum;
        }

        public String getShipFactory() {
            return shipFactory;
        }

        public void setShipFactory(String shipFactory) {
            this.shipFactory = shipFactory;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getShipTelephone() {
            return shipTelephone;
        }

        public void setShipTelephone(String shipTelephone) {
            this.shipTelephone = shipTelephone;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(String totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        //发货地址拼接
        public String getMyShipAddress() {
            // Joins five pieces with no separator: province name, city name, ship factory, origin
            // county name and origin address. Only getOriginName turns null into "", and the other
            // four getters return their field as it is, which string concatenation renders as the
            // text null. Example: P, C, F, "" and A give "PCFA".
            return getOriginProvinceName() + getOriginCityName() + getShipFactory() + getOriginName() + getOriginAddr();
        }
        //收货地址拼接
        public String getMyCustAddress() {
            // Uses the same order for the receiving side: province, city, cust factory, county and
            // destination address, with only the county piece mapped from null to "".
            return getCustProvName() + getCustCityName() + getCustFactory() + getCountyName() + getDestAddr();
        }

        @Override
        public int getItemType() {
            // Maps the state letter to a view type: W to 0, D to 1, T to 2, P to 3, and any other
            // letter also to 0, so W and unlisted states share one layout. getState returns the
            // field unguarded, so state must be non-null here, as in isNeedPay. A new state needs
            // a branch here, and the adapter reading these numbers must handle the new value.
            if (getState().equals("W")) {
                return 0;
            }
            if (getState().equals("D")) {
                return 1;
            }
            if (getState().equals("T")) {
                return 2;
            }
            if (getState().equals("P")) {
                return 3;
            }
            return 0;
        }

        @Override
        public String toString() {
            return "RowsBean{" +
                    "bringBill='" + bringBill + '\'' +
                    ", custCity='" + custCity + '\'' +
                    ", custCityName='" + custCityName + '\'' +
                    ", custFactory='" + custFactory + '\'' +
                    ", custName='" + custName + '\'' +
                    ", custProv='" + custProv + '\'' +
                    ", custProvName='" + custProvName + '\'' +
                    ", custTel='" + custTel + '\'' +
                    ", demindId='" + demindId + '\'' +
                    ", demindNum='" + demindNum + '\'' +
                    ", destAddr='" + destAddr + '\'' +
                    ", freight='" + freight + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", loadEndtime='" + loadEndtime + '\'' +
                    ", loadStarttime='" + loadStarttime + '\'' +
                    ", originCity='" + originCity + '\'' +
                    ", shipId='" + shipId + '\'' +
                    ", custId='" + custId + '\'' +
                    ", parentGoodsCode='" + parentGoodsCode + '\'' +
                    ", parentGoodsName='" + parentGoodsName + '\'' +
                    ", goodsCode='" + goodsCode + '\'' +
                    ", originCityName='" + originCityName + '\'' +
                    ", originProvince='" + originProvince + '\'' +
                    ", originProvinceName='" + originProvinceName + '\'' +
                    ", originAddr='" + originAddr + '\'' +
                    ", payState='" + payState + '\'' +
                    ", payer='" + payer + '\'' +
                    ", residualNum='" + residualNum + '\'' +
                    ", shipFactory='" + shipFactory + '\'' +
                    ", shipName='" + shipName + '\'' +
                    ", shipTelephone='" + shipTelephone + '\'' +
                    ", state='" + state + '\'' +
                    ", stateDesc='" + stateDesc + '\'' +
                    ", totalFreight='" + totalFreight + '\'' +
                    ", vehicleNum='" + vehicleNum + '\'' +
                    ", vehicleNumber='" + vehicleNumber + '\'' +
                    ", weight='" + weight + '\'' +
                    ", shouldFreight='" + shouldFreight + '\'' +
                    ", alreadyPaidFreight='" + alreadyPaidFreight + '\'' +
                    ", carryWeight='" + carryWeight + '\'' +
                    ", alreadyWeight='" + alreadyWeight + '\'' +
                    ", remark='" + remark + '\'' +
                    ", payFreight='" + payFreight + '\'' +
                    ", isCheck=" + isCheck +
                    ", memberPhotoThumb='" + memberPhotoThumb + '\'' +
                    ", shipLongitude='" + shipLongitude + '\'' +
                    ", shipLatitude='" + shipLatitude + '\'' +
                    ", custLongitude='" + custLongitude + '\'' +
                    ", custLatitude='" + custLatitude + '\'' +
                    ", certName='" + certName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", investorContactName='" + investorContactName + '\'' +
                    ", investorTelephone='" + investorTelephone + '\'' +
                    ", shortfall='" + shortfall + '\'' +
                    ", penalty='" + penalty + '\'' +
                    ", carrierMode='" + carrierMode + '\'' +
                    ", carrierVerificationCode='" + carrierVerificationCode + '\'' +
                    ", arriveTimeState='" + arriveTimeState + '\'' +
                    ", arriveTime='" + arriveTime + '\'' +
                    ", amountState='" + amountState + '\'' +
                    ", amount='" + amount + '\'' +
                    '}';
        }
    }
}
