/*
 * Shows a company real-name form for resubmission, prefilled from the RealNameBean passed in the
 * intent, and sends the edited data back to the server. The user may pick a new licence image. If
 * they do, the image is uploaded first and the returned URL becomes certFile. Otherwise the bean's
 * existing certFile is sent unchanged. On a successful submit the cached LoginBean is updated and
 * ApproveStateActivity opens. A RealNameApproveResult event received on the main thread can also
 * close the screen.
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

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.base.RealNameApproveResult;
import com.jalrolin.consignor.bean.base.RealNameBean;
import com.jalrolin.consignor.myInterface.UploadCallback;
import com.jalrolin.consignor.utils.LetterReplace;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.UploadUtil;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MyImageUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CustomRoundAngleImageView;
import com.jalrolin.view.GradationScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyApproveDownActivity extends BaseActivity implements GradationScrollView.ScrollViewListener {

    private GradationScrollView scrollView;
    private int height;
    private String TAG =  getClass().getSimpleName();
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    private EditText etFixedTelephone;
    private ImageView ivYunshu;
    /**
     * Stays null until a pick returns a non-empty path; btnNext treats an empty value as "keep the
     * existing certificate file".
     */
    private String image_path_xukezheng;
    private Button btnNext;
    private CustomRoundAngleImageView ivShowExample;
    /**
     * The same value must go to openImageSelect in choice and to receiveImg in onActivityResult,
     * so the returned image is matched to this request.
     */
    private int REQUEST_CODE2 = 1012 ;
    private static final String REAL_NAME ="real_name";
    /**
     * Read from the intent in init. Both setData and the keep-old-file branch of btnNext
     * dereference it, so callers must always pass a bean through start.
     */
    private RealNameBean realName;

    @Override
    protected void init() {
        initNormalTitle(R.string.utils_tn_shipper_real_name_down);
        // initView must run before setData, which writes into the views it looks up. realName must
        // also be read before setData.
        initView();
        scrollView = (GradationScrollView) findViewById(R.id.scroll_view);
        realName = (RealNameBean) getIntent().getSerializableExtra(REAL_NAME);
        setData();
        //上传营业执照
        ivYunshu.setOnClickListener(    new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choice();
            }
        }   );
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnNext();
            }
        });
        ivShowExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImageActivity.start(getActivity(), "营业执照样例", R.drawable.main_img_example_business_license);
            }
        });
    }

    private void setData() {
        et1.setText(realName.getCertName());
        et2.setText(realName.getCertNo());
        et3.setText(realName.getContactName());
        et4.setText(realName.getTelephone());
        etFixedTelephone.setText(realName.getFixedTelephone());
        // The thumbnail URL is built from Url.ip, then "/dazong/", then getCertThumb().
        GlideUtil.showImage(getActivity(), Url.ip + "/dazong/"+realName.getCertThumb(),ivYunshu);
        //显示备注信息
        remind(realName.getAuditRemark());
    }


    @Override
    protected int getLayoutId() {
        // setImgTransparent is called before the layout id is handed back to the base class.
        setImgTransparent();
        return R.layout.main_activity_company_approve;
    }
    /**选择执照照片*/

    public void choice() {
        MyImageUtils.openImageSelect( REQUEST_CODE2, this,1);
    }
    /**选择照片回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is stored only when non-empty, so an empty result leaves any earlier chosen
        // path in place.
        if(!TextUtils.isEmpty(  MyImageUtils.receiveImg(requestCode, resultCode, data,REQUEST_CODE2,ivYunshu)  ))   {
            image_path_xukezheng= MyImageUtils.receiveImg(requestCode, resultCode, data,REQUEST_CODE2,ivYunshu);
        }
        Log.i(TAG, "onActivityResult: image_path_xukezheng==="+image_path_xukezheng);
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. For example, a
     * 14-character licence number is rejected, while 15 characters passes on to the contact check.
     * The fixed telephone is only limited by its input filter.
     */
    public void btnNext() {

        String companyName = et1.getText().toString().trim();
        String licence = et2.getText().toString().trim();
        String contact = et3.getText().toString().trim();
        String telephone = et4.getText().toString().trim();
        String fixedTelephone = etFixedTelephone.getText().toString().trim();

        if (StringUtils.isEmpty(companyName)) {
            showShortToast("企业名称不能为空");
        } else if (StringUtils.isEmpty(licence   )) {
            showShortToast("营业执照号不能为空");
        }else if(licence.length()<15){
            showShortToast("营业执照号不能少于15位");
        } else if (StringUtils.isEmpty(contact   )) {
            showShortToast("联系人姓名不能为空");
        }else  if(StringUtils.isEmpty(telephone)|| !PhoneNumUtil.isMobile(telephone)){
            showShortToast("请输入正确手机号");
        } else {
            //判断执照图片
            if (StringUtils.isEmpty(image_path_xukezheng)) {
                //执照没有被用户选择,沿用原执照
                upLoadRealName(companyName, licence, contact, telephone, fixedTelephone, realName.getCertFile());
            } else {
                //上传执照
                if (!MyImageUtils.checkImgPathIsReal(image_path_xukezheng)) {
                    // A chosen path that fails checkImgPathIsReal blocks the submit entirely; the
                    // old file is not used as a fallback.
                    remind("请选择有效照片");
                    return;
                }
                updateAndImg(companyName, licence, contact, telephone, fixedTelephone);
            }
        }
    }


    /**
     * This is a two-step submit. The file is uploaded with the token, and only the success
     * callback continues, passing the returned URL on as certFile.
     */
    private void updateAndImg(final String companyName, final String licence, final String contact, final String telephone, final String fixedTelephone) {
        List<MultipartBody.Part> list= MyImageUtils.filesToMultipartBodyParts(image_path_xukezheng);
        UploadUtil.upload(getActivity(), getToken(), list, new UploadCallback() {
            @Override
            public void success(String url_certFile) {
                upLoadRealName(companyName,licence,contact,telephone,fixedTelephone,url_certFile);
            }
        } );

    }

    /**
     * Sends every form field plus certFile and the token as a string map to submitRealname.
     */
    private void upLoadRealName(final String companyName, final String licence, final String contact, String telephone, String fixedTelephone,String certFile) {

        final Map<String,String> map=new HashMap<>();
        map.clear();
        // Every submission from this screen uses the literal certType "E".
        map.put("certType","E");
        map.put("certName",companyName);
        map.put("certNo",licence);
        map.put("telephone",telephone);
        map.put("contactName",contact);
        map.put("certFile",certFile);
        map.put("fixedTelephone",fixedTelephone);
        map.put("token",getToken());
        HttpMethods.getInstance().submitRealname(map, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData result) {

                // On ok, the cached user is updated before the state screen opens and this one
                // finishes. The server message is toasted for both outcomes.
                if (result.isOk()){
                    saveData(companyName,contact);
                    ApproveStateActivity.start(getActivity(),ApproveStateActivity.LOGIN_CODE);
                    finish();
                }
                showShortToast(result.getMsg());
            }
            @Override
            public void onError(Throwable throwable) {
                error(throwable);
            }
        });

    }

    /**
     * Updates the cached LoginBean's names and sets its check-approve state to "A", then persists
     * it. LoginActivity later overwrites this state with " " for any user not approved.
     */
    private void saveData(String companyName, String userName) {
        LoginBean user = UserUtils.getInstance().getUser();
        //1.修改名字
        user.setCertName(companyName)
                .setContactName(userName)
                .setCheckApproveState("A");
        //2.存入数据库
        UserUtils.getInstance().save(user);
    }
    /***********************初始化*****************************/
    public static void start( Activity activity,RealNameBean bean) {
        // The bean travels as a Serializable extra under REAL_NAME, which init reads back.
        Intent intent = new Intent(activity, CompanyApproveDownActivity.class);
        intent.putExtra(REAL_NAME, bean);
        activity.startActivity(intent);
    }

    private void initView() {
        //软键盘不把下边的按钮挤起来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.et1 = (EditText) findViewById(R.id.et_1);
        this.et2 = (EditText) findViewById(R.id.et_2);
        this.et3 = (EditText) findViewById(R.id.et_3);
        this.et4 = (EditText) findViewById(R.id.et_4);
        this.etFixedTelephone = (EditText) findViewById(R.id.et_fixed_telephone);
        this.ivYunshu = (ImageView) findViewById(R.id.iv_yunshu);
        this.btnNext = (Button) findViewById(R.id.btn_next);
        // A TransformationMethod changes only how et2's text is displayed; getText still returns
        // the typed characters.
        et2.setTransformationMethod(new LetterReplace() );

        // Each field gets its own filter and limit: 40 for the company name, 18 for the licence
        // number, 15 for the contact, 11 for the mobile, and 15 for the fixed line.
        EditTextFilter.filterOnlyText(et1, "公司名称", 40);
        //营业执照号：数字和大写字母
        EditTextFilter.filterOnlyNumAndCapital(et2, "营业执照号",18);
        EditTextFilter.filterOnlyText(et3, "联系人姓名", 15);
        EditTextFilter.filterLength(et4, "联系电话", 11);
        EditTextFilter.filterLength(etFixedTelephone, 15);

        this.ivShowExample = (CustomRoundAngleImageView) findViewById(R.id.iv_show_example);
    }



    /**
     * Runs on the main thread for each RealNameApproveResult posted to EventBus. A passing result
     * also opens MainActivity, but the screen finishes in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveResult(RealNameApproveResult result) {
        LogUtils.e(TAG, "收到回调消息");
        if (result.isPass()){
            showShortToast( "审核通过");
            MainActivity.start(getActivity());
        }
        finish();
    }

    @Override
    public void onScrollChanged(GradationScrollView aView, int aX, int aY, int aOldX, int aOldY) {

    }
}
