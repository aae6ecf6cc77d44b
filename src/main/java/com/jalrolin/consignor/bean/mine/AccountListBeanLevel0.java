/*
 * Acts as the top-level, expandable group row of an expandable list built on
 * BaseRecyclerViewAdapterHelper, with AccountListBaseBean items as its children. Every child
 * operation goes through getSubItems, which returns billList. As a result, setBillList and the
 * add/remove methods all read and change the same list. The adapter reads isExpanded to decide
 * whether the children are shown, and both getLevel and getItemType report 0.
 */
package com.jalrolin.consignor.bean.mine;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountListBeanLevel0 extends AccountListBaseBean implements MultiItemEntity, Serializable, IExpandable<AccountListBaseBean> {

    /**
     * Expanded state starts false, so a new group is collapsed until setExpanded(true) is called.
     */
    protected boolean mExpandable = false;
    private List<AccountListBaseBean> billList;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expandable) {
        mExpandable = expandable;
    }

    public boolean hasSubItem() {
        return getSubItems() != null && getSubItems().size() > 0;
    }

    public AccountListBaseBean getSubItem(int position) {
        if (hasSubItem() && position < getSubItems().size()) {
            return getSubItems().get(position);
        }
        return null;
    }

    public int getSubItemPosition(AccountListBaseBean bean) {
        return getSubItems() != null ? getSubItems().indexOf(bean) : -1;
    }

    /**
     * Creates billList on the first add, so a group built without children can still receive them.
     */
    public void addSubItem(AccountListBaseBean bean) {
        if (getSubItems() == null) {
            billList = new ArrayList<>();
        }
        getSubItems().add(bean);
    }

    /**
     * Positions outside 0..size-1 append at the end instead of inserting. With 3 children,
     * position 3, 7 or -1 each adds the new item as the fourth.
     */
    public void addSubItem(int position, AccountListBaseBean bean) {
        if (getSubItems() == null || position < 0 || position >= getSubItems().size()) {
            addSubItem(bean);
        } else {
            getSubItems().add(position, bean);
        }
    }

    public boolean contains(AccountListBaseBean bean) {
        return getSubItems() != null && getSubItems().contains(bean);
    }

    public boolean removeSubItem(AccountListBaseBean bean) {
        return getSubItems() != null && getSubItems().remove(bean);
    }

    public boolean removeSubItem(int position) {
        if (getSubItems() == null || position < 0 || position >= getSubItems().size()) {
            return false;
        } else {
            getSubItems().remove(position);
            return true;
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }


    public List<AccountListBaseBean> getBillList() {
        return billList;
    }

    public void setBillList(List<AccountListBaseBean> billList) {
        this.billList = billList;
    }

    @Override
    public List<AccountListBaseBean> getSubItems() {
        return getBillList();
    }
}
