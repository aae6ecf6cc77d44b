package com.jalrolin.consignor.bean;

import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;

import java.io.Serializable;

/**
 * Filter of an order list, passed to OrderSearchActivity and posted back on EventBus. type tells
 * which list it belongs to (1001 in transit, 1002 wait pay, 1003 complete, 1004 mine/complete).
 * Goods, parent goods and both addresses are never null: HttpMethods.getOrderingV12 reads their
 * codes directly. An empty code or time means "no filter".
 */
public class OrderSearchParam implements Serializable {
    private int type;
    private boolean search;
    private GoodsListBean.ChildListBean goods;
    private GoodsListBean parentGoods;
    private String loadStarttime;
    private String loadEndtime;
    private long loadStartMill;
    private long loadEndMill;
    private Address startAddress;
    private Address endAddress;

    public OrderSearchParam(int type) {
        this.type = type;
        clean();
    }

    /**
     * Back to "no filter": empty goods, times and addresses.
     */
    public void clean() {
        search = false;
        goods = new GoodsListBean.ChildListBean();
        goods.setGoodsId("");
        parentGoods = new GoodsListBean();
        parentGoods.setGoodsId("");
        loadStarttime = "";
        loadEndtime = "";
        loadStartMill = 0;
        loadEndMill = 0;
        startAddress = new Address("", "", "");
        endAddress = new Address("", "", "");
    }

    public int getType() {
        return type;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public GoodsListBean.ChildListBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsListBean.ChildListBean goods) {
        this.goods = goods;
    }

    public GoodsListBean getParentGoods() {
        return parentGoods;
    }

    public void setParentGoods(GoodsListBean parentGoods) {
        this.parentGoods = parentGoods;
    }

    public String getLoadStarttime() {
        return loadStarttime;
    }

    public void setLoadStarttime(String loadStarttime) {
        this.loadStarttime = loadStarttime;
    }

    public String getLoadEndtime() {
        return loadEndtime;
    }

    public void setLoadEndtime(String loadEndtime) {
        this.loadEndtime = loadEndtime;
    }

    public long getLoadStartMill() {
        return loadStartMill;
    }

    public void setLoadStartMill(long loadStartMill) {
        this.loadStartMill = loadStartMill;
    }

    public long getLoadEndMill() {
        return loadEndMill;
    }

    public void setLoadEndMill(long loadEndMill) {
        this.loadEndMill = loadEndMill;
    }

    public Address getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(Address startAddress) {
        this.startAddress = startAddress;
    }

    public Address getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(Address endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * A picked province and city; code is the area code sent as the filter.
     */
    public static class Address implements Serializable {
        private String proviceName;
        private String cityName;
        private String code;

        public Address(String proviceName, String cityName, String code) {
            this.proviceName = proviceName;
            this.cityName = cityName;
            this.code = code;
        }

        public String getProviceName() {
            return proviceName;
        }

        public String getCityname() {
            return cityName;
        }

        public String getCode() {
            return code;
        }
    }
}
