/*
 * Groups a name with a list of plate-number strings and the DiverListAdapter that shows that list;
 * the adapter stays null until setAdapter is called.
 */
package com.jalrolin.consignor.home.bean;

import com.jalrolin.consignor.home.adapter.TransportCarListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TranMenAndDiver {

    /**
     * 经理名
     */
    private String name;

    /**
     * 车牌号列表
     */
    private List<String> diverList;
    /**
     * 车牌号列表数据适配器
     */
    private TransportCarListAdapter.DiverListAdapter mAdapter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDiverList() {
        return diverList;
    }

    public void setDiverList(List<String> diverList) {
        this.diverList = diverList;
    }

    public TransportCarListAdapter.DiverListAdapter getmAdapter() {
        return mAdapter;
    }

    public void setAdapter(TransportCarListAdapter.DiverListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Index 3 gives the fixed name prefix followed by 3, and the list always gets ten entries, the
     * plate prefix followed by 0 through 9.
     */
    public TranMenAndDiver(int index) {
        name = "张经理"+ index;
        diverList=new ArrayList<>();
        for (int i = 0; i <10 ; i++) {
            diverList.add("车牌号"+i );
        }
    }


}
