package com.jalrolin.consignor.bean.pulishOrder;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its sub categories (common getGoodsList):
 * {goodsId, goodsName, childList: [{goodsId, goodsName}]}.
 * toString gives the name, which the goods picker shows. Serializable: kept in OrderSearchParam.
 */
public class GoodsListBean implements Serializable {
    private String goodsId;
    private String goodsName;
    private List<ChildListBean> childList;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    @Override
    public String toString() {
        return goodsName == null ? "" : goodsName;
    }

    public static class ChildListBean implements Serializable {
        private String goodsId;
        private String goodsName;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        @Override
        public String toString() {
            return goodsName == null ? "" : goodsName;
        }
    }
}
