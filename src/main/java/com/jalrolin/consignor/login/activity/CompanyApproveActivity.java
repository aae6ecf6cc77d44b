/*
 * Screen where a shipper enters company details and a business-licence photo for real-name
 * approval. initView binds the fields and attaches input filters, and initData plays a spoken hint
 * about photo quality. Tapping the image opens the picker; onActivityResult stores the chosen path
 * and shows it. btnNext checks each field in turn, then starts a two-step chain: updateAndImg
 * uploads the photo, and its success callback passes the returned URL to upLoadRealName, which
 * submits the form. On an OK reply, saveData writes the names and approval state "A" into the
 * stored user, ApproveStateActivity opens with LOGIN_CODE, and this screen closes.
 */
package com.jalrolin.consignor.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.myInterface.UploadCallback;
import com.jalrolin.consignor.utils.LetterReplace;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.UploadUtil;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CustomRoundAngleImageView;
import com.jalrolin.view.GradationScrollView;
import com.example.VoicePriority;
import com.example.partvoice.utils.VoiceUtils;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * 货主实名认证页面
 */
public class CompanyApproveActivity extends MyBaseActivity implements GradationScrollView.ScrollViewListener {

    private String TAG=getClass().getSimpleName();
    private GradationScrollView scrollView;
    private EditText et1;//名称
    private EditText et2;//执照
    private EditText et3;//联系人姓名
    private EditText et4;//电话
    private EditText etFixedTelephone;
    private ImageView ivYunshu;//执照照片
    private Button btnNext;
    private CustomRoundAngleImageView ivShowExample;
    /**
     * Request code shared by choice() and onActivityResult, so only results from this picker are
     * treated as the licence photo.
     */
    private int REQUEST_CODE2=1012;
    private String image_path_xukezheng;//执照


    @Override
    protected int getLayoutId() {

        setImgTransparent();
        return R.layout.main_activity_company_approve;
    }
    public void choice(){
        // Opens the image picker for a single image under REQUEST_CODE2.
        MyImageUtils.openImageSelect(REQUEST_CODE2,this,1);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // receiveImg is called once to test for a path and again to store it; an empty result
        // keeps any earlier path, so cancelling the picker does not clear a photo already chosen.
        if(!TextUtils.isEmpty(MyImageUtils.receiveImg(requestCode,resultCode,data,REQUEST_CODE2,ivYunshu)))
        {
            image_path_xukezheng=MyImageUtils.receiveImg(requestCode,resultCode,data,REQUEST_CODE2,ivYunshu);

        }
        Log.i(TAG, "onActivityResult: image_path_xukezheng==="+image_path_xukezheng);
    }

    //点击下一步
    public void btnNext(){
        String certName=et1.getText().toString().trim();
        String certNo=et2.getText().toString().trim();//统一社会信用代码
        String contractName=et3.getText().toString().trim();
        String contactTel=et4.getText().toString().trim();
        String fixedTelephone=etFixedTelephone.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so only one toast appears per
        // tap.
        if(StringUtils.isEmpty(certName)){
            showShortToast("企业名称不能为空");
            return;
        }

        if(StringUtils.isEmpty(certNo)){
            showShortToast("营业执照号不能为空");
            return;
        }
        // Requires at least 15 characters; the input filter caps the field at 18, so valid input
        // is 15 to 18 characters.
        if(certNo.length()<15){
            showShortToast("营业执照号不能少于15位");
            return;
        }

        if(StringUtils.isEmpty(contractName)){
            showShortToast("联系人姓名不能为空");
            return;
        }

        // The phone number must be present and pass PhoneNumUtil.isMobile; the landline field is
        // optional and is not checked here.
        if(StringUtils.isEmpty(contactTel)||!PhoneNumUtil.isMobile(contactTel)){
            showShortToast("请输入正确手机号");
            return;
        }

        // The photo is checked last: a stored path must still point to a real file before
        // uploading; a missing path only shows a toast.
        if(!StringUtils.isEmpty(image_path_xukezheng)){
            if (!MyImageUtils.checkImgPathIsReal(image_path_xukezheng)) {
                remind("请选择有效照片");
                return;
            }
            //先上传图片，再提交认证
            updateAndImg(certName,certNo,contractName,contactTel,fixedTelephone);

        }else {
            showShortToast("请选择照片");
        }
    }
    private void updateAndImg(final String certName, final String certNo, final String contactName, final String contactTel, final String fixedTelephone){
        // Builds multipart parts from the single stored image path for the upload.
        List<MultipartBody.Part> list= MyImageUtils.filesToMultipartBodyParts(image_path_xukezheng);
        UploadUtil.upload(getActivity(), getToken(), list, new UploadCallback() {
            @Override
            public void success(String url) {
                // The submission runs only from the upload's success callback, so the form is
                // never sent without an image URL.
                upLoadRealName(certName,certNo,contactName,contactTel,fixedTelephone,url);

            }
        });

    }
    //实名认证 up
    private void upLoadRealName(final String certName, final String certNo, final String contactName, final String contactTel, String fixedTelephone, String url){
        // "E" is sent as the first argument along with the form values, the uploaded image URL,
        // the landline and the token.
        HttpMethods.getInstance().submitRealname("E", certName, certNo, contactTel, contactName,
                url,
                fixedTelephone,getToken(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                // Only an OK reply saves the user locally and moves on to the status screen; a
                // non-OK reply keeps the form open.
                if(data.isOk()){
                    //存起来
                    saveData(certName,contactName);
                    //跳到审核页面
                    ApproveStateActivity.start(getActivity(),ApproveStateActivity.LOGIN_CODE);
                    finish();
                }
                // The server message is shown for both outcomes, including after a successful
                // submission.
                showShortToast(data.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }
    private void saveData(String certName,String contactName){
        LoginBean user=UserUtils.getInstance().getUser();
        // The entered names and approval state "A" are saved on the stored user, so other screens
        // can read them without a new request.
        user.setCertName(certName).setContactName(contactName).setCheckApproveState("A");
        UserUtils.getInstance().save(user);
    }

    /**
     * Required by ScrollViewListener; scroll position has no effect on this screen.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,CompanyApproveActivity.class));
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initNormalTitle(R.string.utils_tn_shipper_real_name);
        scrollView=findViewById(R.id.scroll_view);
        et1=findViewById(R.id.et_1);
        et2=findViewById(R.id.et_2);
        et3=findViewById(R.id.et_3);
        et4=findViewById(R.id.et_4);
        etFixedTelephone = findViewById(R.id.et_fixed_telephone);
        ivYunshu=findViewById(R.id.iv_yunshu);
        btnNext=findViewById(R.id.btn_next);
        ivShowExample = findViewById(R.id.iv_show_example);

        // LetterReplace sets how the licence-number field displays its text.
        et2.setTransformationMethod(new LetterReplace());
        //设置过滤器
        EditTextFilter.filterOnlyText(et1, "公司名称", 40);
        EditTextFilter.filterOnlyNumAndCapital(et2, "营业执照号", 18);
        EditTextFilter.filterLength(et4, "联系电话", 11);
        EditTextFilter.filterOnlyText(et3, "联系人姓名", 15);
        EditTextFilter.filterLength(etFixedTelephone, 15);

    }

    @Override
    protected void initData() {
        // Plays a high-priority spoken reminder about photo clarity and framing when the screen
        // opens.
        VoiceUtils.translated(getActivity(),"请注意上传照片清晰、四角完整、亮度均匀。", VoicePriority.HIGH);
    }

    @Override
    protected void initListener() {
        ivYunshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext();
            }
        });

        //查看示例
        ivShowExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageActivity.start(getActivity(),"营业执照样例",R.drawable.main_img_example_business_license);
            }
        });

    }
}
