/*
 * Feeds pages of list data into a BaseQuickAdapter and drives its load-more footer. Each setData
 * overload replaces the data on refresh and otherwise appends only a non-empty page. A page
 * shorter than the page size is treated as the last one, and LoadCallBack.noMoreData is then
 * called when a callback is given. The overloads differ in the page size used (fixed at 6, or
 * passed by the caller), in the toasts shown, and in whether the page is advanced through
 * ChangePageCallBack. initRecylerAdapter sets up a linear layout, the load-more listener and item
 * clicks.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapterUtils {

    private static List<Integer> integerList = new ArrayList<>();
    private static final int PAGE_SIZE = 6;

    //临时测试数据
    public static List<Integer> getTestData() {
        // The list is filled only while it is empty, so repeated calls return the same shared
        // values 0 to 9 without duplicates.
        if (integerList.size() <= 0) {
            for (int i = 0; i < 10; i++) {
                integerList.add(i);
            }
        }
        return integerList;
    }

    //设置数据
    public static void setData(BaseQuickAdapter adapter, int page, boolean isRefresh, List list, LoadCallBack callBack) {
        int length = 0;
        if (list != null) length = list.size();
        //根据isRefresh设置数据
        if (isRefresh) adapter.setNewData(list);
        else if (length > 0) adapter.addData(list);

        // Example: a page of 4 items, below PAGE_SIZE 6, ends loading, and the footer is hidden
        // only on refresh. A full page of 6 just marks loading complete.
        if (length < PAGE_SIZE) {
            //isRefresh表示是否隐藏footerView
            adapter.loadMoreEnd(isRefresh);//true is gone,false is visible
            if (callBack != null) callBack.noMoreData();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public static void setData(BaseQuickAdapter adapter, int page, int pageSize, boolean isRefresh, List list, LoadCallBack callBack) {
        int length = 0;
        if (list != null) length = list.size();
        //根据isRefresh设置数据
        if (isRefresh) {
            adapter.setNewData(list);
            page++;
        } else if (length > 0) {
            adapter.addData(list);
            page++;
        }

        LogUtils.e(BaseAdapterUtils.class, "page=" + page);

        // An empty first page shows a no-data toast, while a short later page shows a no-more-data
        // toast instead.
        if (isRefresh && length == 0) SmartToast.show("暂无数据");
        if (length < pageSize) {
            //提示没有更多数据
            if (!isRefresh) {
                SmartToast.show("没有更多数据");
            }
            if (callBack != null) callBack.noMoreData();
        } else {
            adapter.loadMoreComplete();
        }

    }

    //设置数据
    public static void setData(BaseQuickAdapter adapter, int page, int pageSize, boolean isRefresh, boolean tuisong, List list, LoadCallBack callBack, ChangePageCallBack changePageCallBack) {
        int length = 0;
        if (list != null) length = list.size();
        //根据isRefresh设置数据
        if (isRefresh) {
            adapter.setNewData(list);
            // The page advances through the callback only when a page was applied, so an empty
            // non-refresh page leaves it unchanged.
            changePageCallBack.add();
        } else if (length > 0) {
            adapter.addData(list);
            changePageCallBack.add();
        }
        // loadMoreComplete runs on every call, and a short page then follows it with loadMoreEnd.
        adapter.loadMoreComplete();

        //第一次显示暂无数据
        if (length < pageSize) {
            if (!isRefresh) {
                //footerView显示没有更多数据
                adapter.loadMoreEnd(false);//true是隐藏,false显示
            } else {
                // When tuisong is true, the empty-data toast is suppressed, but the footer is
                // still hidden.
                if (length == 0) {
                    //第一页加载就没有更多
                    if (!tuisong) SmartToast.show("暂无数据");
                }
                adapter.loadMoreEnd(true);
            }
            if (callBack != null) callBack.noMoreData();
        }
    }

    //初始化adapter
    public static void initRecylerAdapter(BaseQuickAdapter adapter, RecyclerView recyclerView, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener, OnItemClickListener onItemClickListener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter.setEnableLoadMore(true);
        if (requestLoadMoreListener != null)
            adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.closeLoadAnimation();

        recyclerView.setAdapter(adapter);
        if (onItemClickListener != null) recyclerView.addOnItemTouchListener(onItemClickListener);
    }

    /**
     * 初始化Recyler
     */
    public static void initListRecyler(RecyclerView recyclerView, Activity context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Called when a page comes back shorter than the page size.
     */
    public interface LoadCallBack {
        void noMoreData();
    }

    /**
     * Called once for each applied page, so the caller can move its own page number on.
     */
    public interface ChangePageCallBack {
        void add();
    }
}
