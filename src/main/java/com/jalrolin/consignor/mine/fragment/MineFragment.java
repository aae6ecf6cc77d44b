/*
 * Builds the account page: initView() inflates the layout, and initData() binds the views, shows
 * the avatar, certified name and stored user ID, and routes every tap through onClick. The
 * completed-order, partner and wallet entries first call CheckApproveStateUtil.check and open
 * their screen only from approveOk; the real-name entry opens from both approveOk and inApprove.
 * Tapping the avatar starts image selection with SELECT_PHOTO, onActivityResult passes the chosen
 * path to upLoadPortrait, and changePortrait then links the uploaded file id to the member and
 * saves the new thumbnail. One progress dialog spans both of those network steps. EventBus
 * registration in onStart lets changePhone update the shown ID after a phone number change.
 */
package com.jalrolin.consignor.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.BasePageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.SettingBean;
import com.jalrolin.consignor.bean.UpLoadImageBean;
import com.jalrolin.consignor.bean.UserBean;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.mine.UpdatePortraitBean;
import com.jalrolin.consignor.db.UserDao;
import com.jalrolin.consignor.mine.activity.BaseInfoActivity;
import com.jalrolin.consignor.mine.activity.CompleteOrderActivity;
import com.jalrolin.consignor.mine.activity.MessageListActivity;
import com.jalrolin.consignor.mine.activity.MyReceiverListActivity;
import com.jalrolin.consignor.mine.activity.NewUserReadActivity;
import com.jalrolin.consignor.mine.activity.RealNameActivity;
import com.jalrolin.consignor.mine.activity.SettingActivity;
import com.jalrolin.consignor.mine.activity.WalletActivity;
import com.jalrolin.consignor.mine.activity.WorkTogetherActivity;
import com.jalrolin.consignor.mine.bean.ChangePhoneResult;
import com.jalrolin.consignor.myInterface.UploadCallback2;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckApproveStateUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.consignor.utils.net.NewVer;
import com.jalrolin.consignor.utils.net.UploadUtil;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private RelativeLayout rlCompletOrder, rlWallet, rlWorkTogetherCompany;
    private LinearLayout llReceiver, llRealName;
    private LinearLayout llUpdate, llCall, llSetting;
    private LinearLayout llMineInfo, llNewRead;
    private TextView tv_user_name, tvName;
    private ImageView imUserPhoto, iv1;
    private LinearLayout llMyMsg;
    /**
     * Request code used twice: openImageSelect sends it, and receiveImg compares it with the
     * result's requestCode, so both uses must keep the same value.
     */
    private int SELECT_PHOTO = 1001;

    protected int getLayoutId() {
        return R.layout.main_fr_mine;
    }

    /**
     * Finds every view this fragment touches; initData calls it before any view is used or given a
     * listener.
     */
    private void initView(View view) {
        rlCompletOrder = view.findViewById(R.id.rl_complet_order);//已完成运单
        iv1 = view.findViewById(R.id.iv_1);
        tv_user_name = view.findViewById(R.id.tv_user_name);//用户名
        tvName = view.findViewById(R.id.tv_name);//公司名
        rlWorkTogetherCompany = view.findViewById(R.id.rl_work_together_company);//合作企业
        llReceiver = view.findViewById(R.id.ll_receiver);//收发货人管理
        rlWallet = view.findViewById(R.id.rl_wallet);//钱包
        llRealName = view.findViewById(R.id.ll_real_name);//实名认证
        llUpdate = view.findViewById(R.id.ll_update);//更新版本
        llCall = view.findViewById(R.id.ll_call);//电话客服
        llSetting = view.findViewById(R.id.ll_setting);//系统设置
        llMineInfo = view.findViewById(R.id.ll_mine_info);//我的个人信息
        llNewRead = view.findViewById(R.id.ll_new_read);//新人必读
        imUserPhoto = view.findViewById(R.id.im_user_photo);//用户的头像
        llMyMsg = view.findViewById(R.id.ll_my_msg);//我的消息
    }

    @Override
    protected View initView() {
        // Inflates with a null root and stores the result in view, which initData later passes to
        // initView(View).
        view = View.inflate(getActivity(), getLayoutId(), null);
        return view;
    }

    /**
     * Runs after initView(); binds the views first, since the avatar, name and listeners below all
     * depend on the fields it fills.
     */
    @Override
    public void initData() {
        LogUtils.e(TAG, "*************初始化开始*************");
        initView(view);
        //获取用户的头像地址
        String thumb = UserUtils.getInstance().getUser().getMemberPhotoThumb();
        LogUtils.e(TAG, "头像地址=" + thumb);
        // Null or empty thumbnail falls back to the bundled logo drawable; otherwise the remote
        // image is loaded as a circular portrait.
        if (StringUtils.isEmpty(thumb)) {
            GlideUtil.ShowCircleImg(getActivity(), R.drawable.main_icon_login_xinxing_logo, imUserPhoto);
        } else {
            GlideUtil.ShowCirclePortraitImg(getActivity(), thumb, imUserPhoto);
        }
        //显示认证名称
        tvName.setText(UserUtils.getInstance().getUser().getCertName());

        // All clickable entries share this fragment as listener, and onClick tells them apart by
        // view id.
        llMineInfo.setOnClickListener(this);
        rlCompletOrder.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        llMyMsg.setOnClickListener(this);
        llRealName.setOnClickListener(this);
        rlWorkTogetherCompany.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llCall.setOnClickListener(this);
        llNewRead.setOnClickListener(this);
        imUserPhoto.setOnClickListener(this);
        llReceiver.setOnClickListener(this);
        //如果已经登录过了
        UserBean userBean = UserDao.getInstance().getUser();
        if (userBean != null) {
            //显示用户名
            tv_user_name.setText("ID:" + userBean.getUserName());
        }

        LogUtils.e(TAG, "*************初始化结束*************");
    }

    /*注册EventBus，只注册一次*/
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws when an already
        // registered subscriber registers again, so the check keeps it to one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps changePhone receiving events while the fragment is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    /*更换手机号成功：本地账号改为新手机号*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePhone(ChangePhoneResult result) {
        // The stored password is reused, so the account is rewritten under the new phone only when
        // a stored user exists and the result reports success.
        UserBean userBean = UserDao.getInstance().getUser();
        if (result.isSuccess && userBean != null) {
            UserDao.getInstance().addUser(result.phone, userBean.getPassword());
            tv_user_name.setText("ID:" + result.phone);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "通讯录onPause方法被调用了");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_info://个人信息
                BaseInfoActivity.start(getActivity());
                break;
            case R.id.ll_real_name://实名认证
                // Real-name opens in both states: approved goes straight in, and under review
                // shows a notice first and then still opens the screen.
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        RealNameActivity.start(getActivity());
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中");
                        RealNameActivity.start(getActivity());
                    }
                });

                break;
            case R.id.rl_complet_order://已完成运单
                // Completed orders open only when approved; under review only a notice is shown.
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        CompleteOrderActivity.start(getActivity());
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.ll_call://电话客服
                // The number is fetched from the server on each tap rather than kept locally.
                callKeFuTel((BaseActivity) getActivity());
                break;
            case R.id.rl_work_together_company://合作企业
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        WorkTogetherActivity.start(getActivity());
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });


                break;
            case R.id.im_user_photo:
                //修改用户的头像
                MyImageUtils.openImageSelect(SELECT_PHOTO, this);

                break;
            case R.id.ll_new_read:
                //新人必读
                NewUserReadActivity.start(getActivity());
                break;
            case R.id.rl_wallet://我的钱包
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        WalletActivity.start(getActivity());
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.ll_my_msg:
                //我的消息
                MessageListActivity.start(getActivity());
                break;
            case R.id.ll_receiver://收发货人管理
                MyReceiverListActivity.start(getActivity(), 0);
                break;
            case R.id.ll_setting:
                //系统设置
                SettingActivity.start(getActivity());
                break;
            case R.id.ll_update:
                // ifFocedUpdate is left empty, so this entry only starts the check and download
                // and does nothing more with that flag.
                NewVer mNewVer = new NewVer(getActivity()) {
                    @Override
                    public void ifFocedUpdate(boolean isFoced) {

                    }
                };
                mNewVer.checkVersionAndDownLoad(true);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, asks the server for the support number and dials getServiceTel on
     * success; a server failure shows the server message, while a network error only closes the
     * dialog.
     */
    public void callKeFuTel(BaseActivity activity) {
        startProgressDialog();
        HttpMethods.getInstance().getKeFuTell(new CallBack<BaseResponse<SettingBean>>() {
            @Override
            public void onNext(BaseResponse<SettingBean> response) {
                stopProgressDialog();
                if (response.isOk()) {
                    SettingBean settingBean = response.getData();
                    //拨打客服电话
                    PhoneNumUtil.toPhone(getActivity(), settingBean.getServiceTel());
                } else {
                    showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopProgressDialog();
            }
        });
    }


    //接收照片返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // receiveImg is given SELECT_PHOTO to match against requestCode; a null or empty path
        // means nothing was picked, and no upload starts.
        super.onActivityResult(requestCode, resultCode, data);
        String portraitPath = "";
        //头像
        if (!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode, resultCode, data, SELECT_PHOTO))) {
            portraitPath = MyImageUtils.receiveImg(requestCode, resultCode, data, SELECT_PHOTO);
            upLoadPortrait(portraitPath);
            Log.i(TAG, "onActivityResult: image_path_xukezheng===" + portraitPath);
        }
    }

    //开始进行上传图片
    private void upLoadPortrait(String portraitPath) {
        // The dialog opened here is not closed on upload success; changePortrait closes it once
        // its own response arrives.
        startProgressDialog();
        List<MultipartBody.Part> imageParts = MyImageUtils.filesToMultipartBodyParts(portraitPath);
        // A null part list means the path could not be turned into an upload body, so the dialog
        // is closed and the user is asked for a valid picture.
        if (imageParts == null) {
            stopProgressDialog();
            showShortToast("请选择有效图片");
            return;
        }

        UploadUtil.upload(getToken(), imageParts, new UploadCallback2() {

            @Override
            public void complete(BaseResponse<UpLoadImageBean> entity) {
                // On success the file id from the upload is handed to changePortrait with the
                // dialog still open; on failure the server message is shown and the dialog closed.
                if (entity.isOk()) {
                    changePortrait(entity.getData().getFileId());
                } else {
                    showShortToast(entity.getMsg());
                    stopProgressDialog();
                }
            }

            @Override
            public void faild(Throwable e) {
                // Transport failures go to the base class error handler.
                error(e);
            }
        });
    }

    private void changePortrait(String fileId) {
        // Second request: links the uploaded file id to the member's portrait and returns the
        // thumbnail URL to show.
        HttpMethods.getInstance().updatePortrait(getToken(), fileId, new CallBack<BaseResponse<UpdatePortraitBean>>() {
            @Override
            public void onNext(BaseResponse<UpdatePortraitBean> response) {
                stopProgressDialog();
                if (response.isOk()) {
                    // setMemberPhotoThumb returns the updated LoginBean, which is saved so the
                    // next initData shows the new thumbnail, and the image reloads from the URL
                    // the server returned.
                    LoginBean bean = UserUtils.getInstance().getUser().setMemberPhotoThumb(response.getData().getMemberPhotoThumb());
                    UserUtils.getInstance().save(bean);
                    GlideUtil.ShowCirclePortraitImg(getActivity(), bean.getMemberPhotoThumb(), imUserPhoto);
                } else {
                    showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }
}
