/*
 * Receives JPush broadcasts and acts on each intent action. A registration id is posted as a
 * sticky event. A custom message has its extra JSON parsed to post refresh events and, if asked,
 * to speak a text. Opening a notification starts NotifyDetailActivity with the alert text, and
 * other actions are only logged. The context from the latest onReceive is kept in a field because
 * playVoice reads it, so playVoice can only run after onReceive has set it.
 */
package com.jalrolin.consignor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.base.RealNameApproveResult;
import com.jalrolin.consignor.bean.eventBus.JPushIdEvent;
import com.jalrolin.consignor.bean.eventBus.OrderDetailEvent;
import com.jalrolin.consignor.bean.eventBus.TranSituationChange;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.mine.activity.NotifyDetailActivity;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.example.VoicePriority;
import com.example.partpush.ExampleUtil;
import com.example.partvoice.service.TextToVoiceServiceShipper;
import com.example.partvoice.utils.VoiceUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	/**
	 * The tag is taken from the runtime class name.
	 */
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Overwritten at the start of each onReceive.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		try {
			Bundle bundle = intent.getExtras();
			LogUtils.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
					+ printBundle(bundle));
			// Each comparison calls equals on the literal, so a null action falls through to the
			// final else.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtils.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				// Posted sticky so a subscriber that registers later still receives the last id.
				EventBus.getDefault().postSticky(new JPushIdEvent(regId));

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG,
						"[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt returns 0 when the key is absent.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
				String notificationText = bundle.getString("cn.jpush.android.ALERT");

				// The alert text of the tapped notification is handed to the detail screen.
				NotifyDetailActivity.start(context,notificationText);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
						+ bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",
						false);
				LogUtils.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "
						+ connected);
			} else {
				LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {

		}

	}

	// 打印所有的 intent extra 数据
	private String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The id key is read as an int and the connection key as a boolean. The extra key is
		// expanded into one line per JSON field, and every other key is read with the untyped get.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra is skipped with a log line, and the loop moves on to the next
				// key.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtils.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Each JSON field becomes one line, for example
						// key:cn.jpush.android.EXTRA, value: [htmlName - x].
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		LogUtils.e(TAG,"自定义信息="+extras);
		// When extras is empty, the message triggers neither events nor speech.
		if (!ExampleUtil.isEmpty(extras)) {
			try {
				JSONObject extraJson = new JSONObject(extras);

				// htmlName picks which events refresh posts, and demindId carries the order id for
				// order-detail events; optString yields an empty string for a missing field.
				String pushType = extraJson.optString("htmlName");
				String demindId = extraJson.optString("demindId");
				// Events are posted only when a type is present, but playVoice still runs either
				// way.
				if (!StringUtils.isEmpty(pushType)){
					refresh(pushType,demindId);
				}
				playVoice(extraJson);
			} catch (JSONException e) {

			}
		}

	}

	/**
	 * 播放语音
	 *
	 */
	private void playVoice(JSONObject extraJson) {
		String isSpeach = extraJson.optString("needSpeech");
		// Speech happens only when needSpeech is exactly "1"; a missing field or "0" returns
		// early.
		if (StringUtils.isEmpty(isSpeach)){
			return;
		}
		if (!isSpeach.equals("1")){
			return;
		}
		// The voice service is initialised with the application context and the key string
		// resource only when it is not already running.
		if (!Utils.isServiceRunning(context, TextToVoiceServiceShipper.class.getName())) {
			VoiceUtils.init(context.getApplicationContext(), TextToVoiceServiceShipper.class, context.getResources().getString(R.string.utils_key_fly_voice_shipper));
		}
		String text = extraJson.optString("speech");
		// The speech field is spoken at MIDDLE priority, and a missing field gives an empty
		// string.
		VoiceUtils.translated(context,text, VoicePriority.MIDDLE);
	}

	/**
	 * 不同的消息类型 实现交互
	 * @param pushType
	 */
	private void refresh(String pushType,String demindId) {
		LogUtils.e(TAG,"pushType="+pushType);
		// An empty id becomes the empty string, so OrderDetailEvent always gets a string.
		if (StringUtils.isEmpty(demindId)){
			demindId = "";
		}
		// This branch and the next post the same three events, but in a different order.
		if (pushType.equals("manager_carryOnDemind")){
			EventBus.getDefault().post(new TakingOrderResult(true));
			EventBus.getDefault().post(new TranSituationChange(true));
			EventBus.getDefault().post(new OrderDetailEvent(demindId));
		}else if (pushType.equals("vehicle_carryOnShipper") ){
			EventBus.getDefault().post(new TakingOrderResult(true));
			EventBus.getDefault().post(new OrderDetailEvent(demindId));
			EventBus.getDefault().post(new TranSituationChange(true));
		}else if (pushType.equals("vehicle_startTransport") ){
			LogUtils.e(TAG,"车辆开始运输");
			EventBus.getDefault().post(new TranSituationChange(true));
		}else if (pushType.equals("Vehicle_completeDemind") ){
			EventBus.getDefault().post(new BillListChange(true));
		}else if (pushType.equals("realName_passed_H") ){
			LogUtils.e(TAG,"实名认证通过11111111111111111111");
            // The stored user gets approval state "P" and is saved before the result event is
            // posted, so subscribers that read the user see the new state.
            LoginBean user = UserUtils.getInstance().getUser().setCheckApproveState("P");
            UserUtils.getInstance().save(user);
            EventBus.getDefault().post(new RealNameApproveResult(true));

		}else if (pushType.equals("realName_unpassed_H") ){
			LogUtils.e(TAG,"实名认证驳回222222222222222222222");
            // Same as the passed case, but with state "R" and a false result. Any push type not
            // matched here is ignored.
            LoginBean user = UserUtils.getInstance().getUser().setCheckApproveState("R");
            UserUtils.getInstance().save(user);
            EventBus.getDefault().post(new RealNameApproveResult(false));
		}
	}


}
