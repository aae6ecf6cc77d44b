/*
 * Shows a two-level list of bill entries. Type 0 rows are group headers that may hold child
 * entries, and type 1 rows are single entries. convert fills each row by its type and sets its
 * click: a header with children expands or collapses them, and any other row opens
 * AccountDetailActivity. It then calls bindCommentData, which overwrites the date, time, income or
 * expense label, signed amount and name for both types. Every item is cast to AccountListBaseBean
 * there, so every item in the data must be one. The two nested listener classes read a position
 * stored in them instead of asking the holder at click time.
 */
package com.jalrolin.consignor.mine.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.AccountListBaseBean;
import com.jalrolin.consignor.bean.mine.AccountListBeanLevel0;
import com.jalrolin.consignor.mine.activity.AccountDetailActivity;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AccountListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used only as the context for starting AccountDetailActivity from a click.
     */
    private Activity activity;
    private String TAG = AccountListAdapter.class.getSimpleName();

    public AccountListAdapter(Activity activity) {
        // The adapter starts with no data; the list is supplied later through the base adapter.
        super(null);
        this.activity = activity;
        // The ints 0 and 1 must match the item types the entities report, because convert switches
        // on the same values to choose its cast.
        addItemType(0, R.layout.main_item_account_detail);
        addItemType(1, R.layout.main_item_account_detail2);
    }

    /**
     * 绑定收支信息
     * @param baseViewHolder
     * @param multiItemEntity
     */
    private void bindCommentData(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // This cast runs for both row types, so a header entity must also be an
        // AccountListBaseBean or binding throws ClassCastException.
        AccountListBaseBean bean= (AccountListBaseBean) multiItemEntity;

        // A value with one space fills both the date and time views. A value with no space fills
        // the date and clears the time. Any other count sets neither, so a reused row keeps its old text.
        String[] split = bean.getCreateTime().split(" ");
        if (split != null) {
            if (split.length==1){
                baseViewHolder.setText(R.id.tv_date,split[0]);
                baseViewHolder.setText(R.id.tv_time,"");
            }else if (split.length==2){
                baseViewHolder.setText(R.id.tv_date,split[0]);
                baseViewHolder.setText(R.id.tv_time,split[1]);
            }
        }

        // The flag picks both the label and the sign: an amount that prints as 12.50 shows as
        // "+12.50元" for income and "-12.50元" otherwise.
        if (bean.isAdd()) {
            baseViewHolder.setText(R.id.tv_state, "[收入]");
            baseViewHolder.setText(R.id.tv_money, "+" + bean.getAmount() + "元");
        } else {
            baseViewHolder.setText(R.id.tv_state, "[支出]");
            baseViewHolder.setText(R.id.tv_money, "-" + bean.getAmount() + "元");
        }
        // This sets the same field that convert already set, from the same bean, so the name on
        // both row types comes from here last.
        baseViewHolder.setText(R.id.tv_account_name,bean.getBillName());
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case 0:
                AccountListBeanLevel0 lv0 = (AccountListBeanLevel0) item;
                // The plain amount written here does not last, because bindCommentData replaces
                // tv_money with the signed text at the end of convert.
                holder.setText(R.id.tv_account_name, lv0.getBillName()).setText(R.id.tv_money, lv0.getAmount());

                List<AccountListBaseBean> subItems = lv0.getSubItems();
                // Only a header with at least one child gets the arrow and the toggle; a null or
                // empty child list makes it act like a leaf that opens details.
                if (subItems!=null&&subItems.size()!=0){
                    // The arrow points down while expanded and right while collapsed, and it
                    // updates when the header row is bound again after a toggle.
                    holder.setVisible(R.id.iv_arrow, true)
                            .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.drawable.main_icon_arrow_gray_bottom : R.drawable.main_icon_arrow_gray_right);

                    // Rows are recycled, so a click listener is set on every bind to replace
                    // whatever the previous occupant of this view had attached.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not when the row is
                            // bound, because expanding or collapsing headers above shifts every
                            // later row.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                // The expanded flag decides the direction, so a collapsed header
                                // is expanded at its current adapter position and an open one is
                                // closed.
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                }else{
                    // The arrow is hidden explicitly because a recycled view may still show it
                    // from a header that had children.
                    holder.setVisible(R.id.iv_arrow,false);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountDetailActivity.start(activity,lv0);
                        }
                    });
                }
                break;
            case 1:
                AccountListBaseBean lv1 = (AccountListBaseBean) item;
                holder.setText(R.id.tv_account_name, lv1.getBillName()).setText(R.id.tv_money, lv1.getAmount());
                // An entry row always opens details, and the click log records the position as
                // read at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        AccountDetailActivity.start(activity,lv1);
                    }
                });
                break;
        }
        // This runs after the switch so the shared date, state and signed amount fields are filled
        // for both row types and override the amount set above.
        bindCommentData(holder,item);
    }

    /**
     * 带位置的点击监听器
     */
    abstract class BaseClickListener implements View.OnClickListener{

        /**
         * The position is fixed when the listener is built and can be changed only through
         * setPositon, so it goes stale if rows above it are inserted or removed.
         */
        protected int positon;
        public BaseClickListener(int positon){
            this.positon = positon;
        }

        public void setPositon(int positon){
            this.positon = positon;
        }
    }

    /**
     * 向上成员,更多按钮监听器
     */
    class ClickListenerMore extends BaseClickListener {

        private AccountListBeanLevel0 lv0;

        public ClickListenerMore(int positon,  AccountListBeanLevel0 lv0) {
            super(positon);
            this.lv0 = lv0;
        }

        @Override
        public void onClick(View v) {
            LogUtils.e(TAG,"positon="+positon);

            // Expanding or collapsing uses the stored position, so it acts on the intended header
            // only while that value still matches the header's place in the adapter.
            if (lv0.isExpanded()) {
                collapse(positon);
            } else {
                expand(positon);
            }
        }
    }

    /**
     * 向下成员,即收支记录,点击后进入详情页面
     */
    class ClickListenerSingle extends BaseClickListener{

        private AccountListBaseBean lv1;

        public ClickListenerSingle(int positon,AccountListBaseBean lv1) {
            super(positon);
            this.lv1 = lv1;
        }

        @Override
        public void onClick(View v) {
            LogUtils.e(TAG,"positon="+positon);
            // The detail screen gets the entry captured at construction, whatever row the view now
            // shows.
            AccountDetailActivity.start(activity,lv1);
        }
    }
}
