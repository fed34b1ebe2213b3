/*
 * Runs smart-card NFC work as an Android started service. Each start intent carries a reply
 * Messenger and an action. A worker thread then attaches the IsoDep card, reads its shared files
 * and branches into one of several flows: a balance read, an annual-check order, a failed-recharge
 * lookup or a third-party supplement. Results reach the caller only as Message codes through
 * ReplyCompleteStatus. The supplement path runs over EventBus: the service posts
 * LoadSupplementListEvent, ApplySupplementEvent and SupplementResultConfirmEvent, and it moves on
 * when the matching done, prepare and confirm-success events arrive. The IsoDep handle, sBefore
 * and the SharePreferenceData cache are shared fields, so later protected steps such as
 * DoCircleThread and DoAnnualRecircle rely on an earlier start having filled them.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.CardAbordExceptionBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.CardAbordPrepareBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.annualRecircleOrderBean;
import com.prinolix.qrcode.hubei.enshi.nfc.db.store.ConstAnnualCardReCircle;
import com.prinolix.qrcode.hubei.enshi.nfc.event.ApplySupplementEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.LoadSupplementListDoneEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.LoadSupplementListEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.SupplementResultConfirmEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.event.SupplementResultConfirmSuccessEvent;
import com.prinolix.qrcode.hubei.enshi.nfc.net.Protocol;
import com.prinolix.qrcode.hubei.enshi.nfc.net.ProtocolHandler;
import com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans.annualVerificationCmdAckBean;
import com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans.annualVerificationOrderAckBean;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.AbordRequestUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.DateUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.NFC_Util;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;
import com.prinolix.qrcode.hubei.enshi.utils.StringCls;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must implement yearCircleAfterPay and moneyCircleAfterPay; the card flows, threads
 * and status replies come from this base.
 */
public abstract class SerNFCBase extends Service {
	public static final String KEY_INPUT_MESSENGER = "com.prinolix.qrcode.hubei.enshi.nfc.KEY_INPUT_MESSENGER";
	/** 卡不支持NFC */
	public static final int NFC_NOT_SUPPORT = -2;
	/** NFC出现异常 */
	public static final int NFC_DO_ERROR = -1;
	/** NFC处理完成 */
	public static final int NFC_DO_COMPLETE = 0;
	/** NFC要求处理 */
	public static final int NFC_DO_PAUSE = 1;
	/**
	 * Codes read by ServiceHandler: NFC_CALLBACK_SELECT goes to DoSelect, and any other code, this
	 * one included, goes to DoNothing.
	 */
	public static final int NFC_CALLBACK_SELECT = 10;
	public static final int NFC_CALLBACK_UNSELECT = 11;
	/** 向调用方回复处理状态 */
	public Messenger outbox = null;
	protected Messenger toSer = null;
	/**
	 * Card handle set by the DoNfc worker and reused by later flows on other threads, such as
	 * DoCircleThread and the EventBus-driven DoCircle; it stays null until a card is attached.
	 */
	protected IsoDep mIsoDep = null;
	/**
	 * Action for the current start; onStartCommand overwrites it from the "key_action" extra, and
	 * the EventBus subscribers act only while it equals "ACTION_NFC_THIRDPAY_CIRCLE".
	 */
	protected String sAction = "ACTION_NFC_INIT";

	protected Context mContext = null;
	/**
	 * Shared cache from GYDZApplication, assigned in onStartCommand before the worker starts, so
	 * it must be set before any flow runs.
	 */
	protected SharePreferenceData share = null;
	/**
	 * Hex balance that DoCircleThread reads before the supplement; DoCircle parses it to check the
	 * balance afterwards, so DoCircleThread has to run first.
	 */
	private String sBefore;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; callers drive the service through start intents handled in
		// onStartCommand.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered for the service's whole lifetime; the matching unregister is in onDestroy.
		// The subscribers below run on the main thread, and only in the service that runs the
		// supplement: another one, kept from an earlier job, leaves its events alone.
		EventBus.getDefault().register(this);
		this.mContext = this;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgEvent(LoadSupplementListDoneEvent event) {
		// Supplement list loaded: reply NFC_DO_PAUSE to the caller, leaving the card session open
		// for the next step.
		if (!"ACTION_NFC_THIRDPAY_CIRCLE".equals(sAction)) return;
		ReplyCompleteStatus(NFC_DO_PAUSE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgEvent(CardAbordPrepareBean bean) {
		// A prepare result carries the APDU that is to be written to the card.
		if (!"ACTION_NFC_THIRDPAY_CIRCLE".equals(sAction)) return;
		handleSupplementData(bean);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgEvent(SupplementResultConfirmSuccessEvent event) {
		if (!"ACTION_NFC_THIRDPAY_CIRCLE".equals(sAction)) return;
		// Final status of the third-party supplement: success maps to NFC_DO_COMPLETE, failure to
		// NFC_DO_ERROR.
		ReplyCompleteStatus(event.isSuccess() ? NFC_DO_COMPLETE : NFC_DO_ERROR);
	}

	/**
	 * Decides from the APDU text. A null bean or an empty APDU shows GotCmdError and replies
	 * NFC_DO_ERROR. An APDU starting with "1308" is recorded as done with tac "ffffffff", shows
	 * AlreadyCirclebyOther and replies NFC_DO_COMPLETE without touching the card. Any other APDU
	 * goes to the card through DoCircle.
	 */
	private void handleSupplementData(CardAbordPrepareBean bean) {
		if (bean != null && !TextUtils.isEmpty(bean.getApdu())) {
			if (bean.getApdu().startsWith("1308")) {
				AtyNfcBase.UpdateDBCircleStatusThird(mContext, share.GetOrderNO(), bean.getSupplementOrderId(), true, "ffffffff");
				ToastUtils.showToast(getBaseContext(), getString(R.string.AlreadyCirclebyOther));
				ReplyCompleteStatus(NFC_DO_COMPLETE);
			} else {
				DoCircle(mIsoDep, bean);
			}
		} else {
			ToastUtils.showToast(getBaseContext(), getString(R.string.GotCmdError));
			ReplyCompleteStatus(NFC_DO_ERROR);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips all work and only calls super.
		if(null != intent) {
			try {
				// KEY_REPLY holds the caller's Messenger. Each start replaces outbox and sAction,
				// so replies from an earlier flow that has not finished go to the newest caller.
				outbox = intent.getParcelableExtra("KEY_REPLY");
				sAction = intent.getStringExtra("key_action");
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtils.e(this.getClass().getName(), "outbox " + (null == outbox) + "_");
			if (null == outbox) {
				// With no reply Messenger no status could be sent, so the start throws instead of
				// reading the card.
				throw new NullPointerException("outbox is null!");
			}

			// share must be set here, before DoNfc, because every flow on the worker thread reads
			// it.
			share = ((GYDZApplication) getApplicationContext()).getSharedata(); // 获取共享的缓存

			DoNfc(intent);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Runs the whole read on a new thread so card I/O stays off the main thread. The common steps
	 * come first: attach the card, save the physical card number, select the master and 1002
	 * directories, read the public info, select the AID and save the base file. The action switch
	 * then picks the flow. Each failure replies a status and returns.
	 */
	private void DoNfc(final Intent intent1) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker its own Looper so Toasts and Handlers can be made on it. Early
				// returns below skip Looper.loop and end the thread, while a flow that falls
				// through parks the thread in loop.
				Looper.prepare();
				// 获取Tag对象
				mIsoDep = NFCManager.attachCard(intent1);

				// 1、探测卡类型
				if (mIsoDep == null) {
					// The tag has no IsoDep technology: report NFC_NOT_SUPPORT and end the thread.
					ReplyCompleteStatus(NFC_NOT_SUPPORT);
					return;
				}

				// 2、获取CardId
				String sCardId = NFCManager.getCardId(mIsoDep);
				if (sCardId == null) {
					ReplyCompleteStatus(NFC_DO_ERROR);
					return;
				}
				share.SavePhysicCardNO(sCardId); // 保存物理卡号
				LogUtils.e("物理卡号=" + sCardId);
				try {
					// getAllFile sends its own error status on failure, and the flow ends there.
					if (!getAllFile()) {
						return;
					}
					// 4、选择应用
					String retApplet = NFCManager.SelectApplet(mIsoDep, "00A4040008A000000632010105");
					if (retApplet == null) {
						ReplyCompleteStatus(NFC_DO_ERROR);
						return;
					} else { // 读20文件
						String sBaseFile = NFCManager.GetBaseInfo(mIsoDep);
						LogUtils.e("baseFile: " + sBaseFile);
						share.SaveBaseInfo(sBaseFile);
					}

					// A missing "key_action" extra leaves sAction null. The switch then throws
					// NullPointerException, which the catch below answers with an error status.
					switch (sAction) {
						case "ACTION_NFC_INIT":
							// 读取余额、公共信息和交易记录
							DoRequest1002();
							break;
						// This action stops after the common reads and sends no status.
						case "ACTION_NFC_CIRCLE":
							break;
						case "ACTION_NFC_THIRDPAY_CIRCLE":
							Do1002ThirdPay();
							break;
						// Looks for a failed recharge order on the server. NFC_DO_PAUSE is sent
						// only when requestBackOrder finds one; otherwise no status is sent.
						case "ACTION_NFC_YEAR_TRAVEL":
							// 选择1004分区
							retApplet = NFCManager.SelectApplet(mIsoDep, "00A40000021004");
							if(retApplet == null) {
								ReplyCompleteStatus(NFC_DO_ERROR);
								return;
							}
							share.saveDDFtype("1004");
							if(requestBackOrder()) {
								ReplyCompleteStatus(NFC_DO_PAUSE);
							}
							break;
						// Only reads the 1004 public info and replies NFC_DO_COMPLETE.
						case "ACTION_NFC_ANNUAL_INIT": // 年检初始化
							retApplet = NFCManager.SelectApplet(mIsoDep, "00A40000021004");
							if(null == retApplet) {
								ReplyCompleteStatus(NFC_DO_ERROR);
								return;
							}
							read1004Base();
							break;
						// Reads the card, verifies it and fetches a random, then asks the server
						// for an annual order; DoAnnualRecircle later finishes that order.
						case "ANNUAL_THIRDPAY_CIRCLE": // 正常年检
							retApplet = NFCManager.SelectApplet(mIsoDep, "00A40000021004");
							if(null == retApplet) {
								ReplyCompleteStatus(NFC_DO_ERROR);
								return;
							}
							DoRequest1004();
							break;
						default:
							break;
					}
				} catch (NullPointerException e) {
					// Any exception from the flow becomes NFC_DO_ERROR; the thread then goes on to
					// Looper.loop.
					e.printStackTrace();
					ReplyCompleteStatus(NFC_DO_ERROR);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					ReplyCompleteStatus(NFC_DO_ERROR);
				} catch (Exception e) {
					e.printStackTrace();
					ReplyCompleteStatus(NFC_DO_ERROR);
				}
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Caches the 1004 public info and replies complete, or replies error if the read fails.
	 */
	private void read1004Base() {
		String sAnnualBaseInfo = NFCManager.GetPublicInfo(mIsoDep);
		if (null == sAnnualBaseInfo) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else { // 保存公共信息
			share.SavePublicInfo(sAnnualBaseInfo);
		}
		ReplyCompleteStatus(NFC_DO_COMPLETE);
	}

	/**
	 * Order matters here. The public info and random saved in this method are sent to the server
	 * by RequestAnnualCircleOrder and again by DoAnnualRecircle, and Verify must pass before the
	 * random is taken.
	 */
	private void DoRequest1004() {
		String sAnnualBaseInfo = NFCManager.GetPublicInfo(mIsoDep);
		if (null == sAnnualBaseInfo) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else { // 保存公共信息
			share.SavePublicInfo(sAnnualBaseInfo);
		}
		if (!NFCManager.Verify(mIsoDep)) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		}

		String sRandom = NFCManager.getRandom(mIsoDep, false);
		if (sRandom == null) {	// 获取随机数失败
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else {	// 成功取得随机数
			share.saveRandomCode(sRandom);
		}

		RequestAnnualCircleOrder();
	}

	/** 申请年检订单 */
	private void RequestAnnualCircleOrder() {
		// Sends a fixed imei value together with the public info and the public card number; the
		// server's answer decides the reply.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("imei", "100000000001000");
		parameters.put("publicdata", share.GetPublicInfo());
		parameters.put("cardNO", share.GetPublicCardNO());

		annualVerificationOrderAckBean bean = Protocol.annualVerificationOrderRequest(mContext, parameters, new ProtocolHandler(mContext));
		// A granted order is stored three ways: as a provider row with validdate, as the order
		// number in share for DoAnnualRecircle, and as a one-item cached list. NFC_DO_PAUSE then
		// hands control back to the caller.
		if(bean.isSuccess()) {	// 申请订单成功
			ContentValues values = new ContentValues();
			values.put("physiccardno", share.GetPhysicCardNO());
			values.put("publishcardno", share.GetPublicCardNO());
			values.put("public_info", share.GetPublicInfo());
			values.put("orderno", bean.getsOrderNO());
			values.put("random", share.getRandomCode());
			values.put("validdate", bean.getsValidate());
			share.SaveOrderNO(bean.getsOrderNO());
			insertAnnualRecircleOrder(values);

			// 记录年检订单并保存到缓存中
			List<annualRecircleOrderBean> beans = new ArrayList<>();
			annualRecircleOrderBean orderBean = new annualRecircleOrderBean();
			orderBean.setsOrderNo(bean.getsOrderNO());
			orderBean.setsValidDate(bean.getsValidate());
			beans.add(orderBean);
			share.saveAnnualRecircleOrder(beans);

			ReplyCompleteStatus(NFC_DO_PAUSE);
		} else {
			// Having no pending order is not an error and replies NFC_DO_COMPLETE; any other
			// failure replies NFC_DO_ERROR.
			if(bean.isNoOrder()) {
				ReplyCompleteStatus(NFC_DO_COMPLETE);
			} else {
				ReplyCompleteStatus(NFC_DO_ERROR);
			}
		}
	}

	/** 年检充值 */
	protected void DoAnnualRecircle() {
		// Runs on its own thread with the same Looper pattern as DoNfc. It needs the order number,
		// public info, card number and random that RequestAnnualCircleOrder left in share, and the
		// card must still be attached.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("orderNO", share.GetOrderNO());
				parameters.put("imei", "100000000001000");
				parameters.put("publicdata", share.GetPublicInfo());
				parameters.put("cardNO", share.GetPublicCardNO());
				parameters.put("random", share.getRandomCode());
				annualVerificationCmdAckBean cmdbean = Protocol.annualVerificationCmdRequest(mContext, parameters, new ProtocolHandler(mContext));
				System.out.println("----> cmdbean = " + cmdbean.toString());
				// On success the server's command is sent to the card. The public info is then
				// read back, cached and stored with is_update "1" against the order and card
				// number; a failed row update does not change the NFC_DO_COMPLETE reply.
				if(cmdbean.isSuccess()) {
					// 执行命令
					if(NFCManager.sendApdu(mIsoDep, cmdbean.getsCmd()).isSucces()) {	// 命令执行成功
						String publicdata = NFCManager.GetPublicInfo(mIsoDep);
						share.saveAnnualPublicInfoNew(publicdata);
						try {
							ContentValues values = new ContentValues();
							values.put("is_update", "1");
							values.put("public_info_new", publicdata);
							updateAnnualRecircleOrder(values, parameters.get("orderNO"), parameters.get("cardNO"));
						} catch(Exception e) {
							e.printStackTrace();
						}
						ReplyCompleteStatus(NFC_DO_COMPLETE);
					} else {
						ReplyCompleteStatus(NFC_DO_ERROR);
					}
				} else {
					// An order already updated by another party still counts as complete. A row is
					// inserted with empty validdate and public_info_new and is_update "0", then
					// updated to "1", and the server's error text is shown.
					if(cmdbean.isUpdatedByOthers()) {	// 已经被别人年检了
						// 记录数据
						ContentValues values = new ContentValues();
						try {
							values.put("physiccardno", share.GetPhysicCardNO());
							values.put("publishcardno", share.GetPublicCardNO());
							values.put("public_info", share.GetPublicInfo());
							values.put("orderno", share.GetOrderNO());
							values.put("random", share.getRandomCode());
							values.put("validdate", "");
							values.put("public_info_new", "");
							values.put("is_update", "0");
							insertAnnualRecircleOrder(values);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						// 更新数据库，标记为已经处理
						try {
							values.clear();
							values.put("is_update", "1");
							updateAnnualRecircleOrder(values, share.GetOrderNO(), share.GetPublicCardNO());
						} catch (Exception e) {
							e.printStackTrace();
						}
						ToastUtils.showToast(mContext, cmdbean.getsError());
						ReplyCompleteStatus(NFC_DO_COMPLETE);
					} else {
						// Other failures show the server's error text and reply NFC_DO_ERROR.
						ToastUtils.showToast(mContext, cmdbean.getsError());
						ReplyCompleteStatus(NFC_DO_ERROR);
					}
				}
				Looper.loop();
			}
		}).start();
	}

	/** 插入年检订单数据 */
	protected void insertAnnualRecircleOrder(ContentValues values) {
		// Provider errors are logged and swallowed, so callers cannot tell that an insert failed;
		// the returned Uri is only logged.
		try {
			Uri uri = getContentResolver().insert(ConstAnnualCardReCircle.CONTENT_URI, values);
			LogUtils.e(getClass().getName(), "insert annual recircle order uri = " + uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据订单号及卡号更新年检订单数据 */
	protected int updateAnnualRecircleOrder(ContentValues values, @NonNull String orderNO, @NonNull String cardNO) {
		// Matches rows on both order number and public card number. Returns the count from
		// ContentResolver.update, or -1 when the update throws.
		try {
			String[] args = new String[2];
			args[0] = orderNO;
			args[1] = cardNO;

			return getContentResolver().update(
					ConstAnnualCardReCircle.CONTENT_URI, values, "orderno=? AND publishcardno=?", args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Selects the same AID that DoNfc already selected and marks the DDF type "1002". It then
	 * reads the balance, public info and records, and replies NFC_DO_COMPLETE only when all of
	 * these reads succeed.
	 */
	private void DoRequest1002() {
		// 选择CPU卡电子钱包应用
		String sReturn = NFCManager.SelectApplet(mIsoDep, "00A4040008A000000632010105");
		if (sReturn == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else {
			share.saveDDFtype("1002");
		}

		if (!getBaseinfo()) { // 读取文件信息，余额和记录
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else {
			ReplyCompleteStatus(NFC_DO_COMPLETE);
		}
	}

	/**
	 * Re-reads the master and 1002 files and marks the DDF type "0105", which DoRequestCircleCmd
	 * turns into card home "0105". It then posts LoadSupplementListEvent with the public card
	 * number, and the flow resumes in the LoadSupplementListDoneEvent subscriber.
	 */
	private void Do1002ThirdPay() {
		share.saveDDFtype("0105");
		if (!getAllFile()) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		} else {
			DoRequestThirdPay(share);
		}
	}

	private void DoRequestThirdPay(SharePreferenceData share) {
		EventBus.getDefault().post(new LoadSupplementListEvent(share.GetPublicCardNO()));
	}

	/**
	 * Sends the status as the Message what code through the caller's Messenger. It is called both
	 * from worker threads and from EventBus callbacks on the main thread. A RemoteException, such
	 * as a dead caller process, is logged and dropped; a missing outbox throws.
	 */
	protected void ReplyCompleteStatus(int status) {
		System.out.println("----> status = " + status);
		if (outbox == null) {
			LogUtils.e(this.getClass().getName(), "outbox is null!");
			throw new NullPointerException("out can not be null");
		}
		Message msg = Message.obtain(null, status);

		try {
			outbox.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
			LogUtils.e("error:" + e.getMessage());
		}
	}

	/** 只创建读取基本信息的任务，并不执行 */
	protected void DoMoneyCircle() {
		new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// 获取基本信息
				if (!getBaseinfo()) {
					return;
				}
				Looper.loop();
			}
		};
	}

	/** 选择主目录和1002分区，读15文件 */
	protected boolean getAllFile() {
		// 选择主目录
		String mRSP = NFCManager.SelectApplet(mIsoDep, "00A40000023F00");
		if (mRSP == null) {
			LogUtils.e("选择主目录响应：" + "null");
			ReplyCompleteStatus(NFC_DO_ERROR);
			return false;
		} else
			LogUtils.e("选择主目录响应：" + mRSP);

		// 选择1002分区
		mRSP = NFCManager.SelectApplet(mIsoDep, "00A40000021002");
		if (mRSP == null) {
			LogUtils.e("选择1002分区响应：" + "null");
			ReplyCompleteStatus(NFC_DO_ERROR);
			return false;
		} else
			LogUtils.e("选择1002分区响应：" + mRSP);

		// 1002分区读15文件
		String str15 = NFCManager.GetPublicInfo(mIsoDep); // 获取公共信息
		if (str15 == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			LogUtils.e("15文件：" + "null");
			return false;
		} else
			LogUtils.e("15文件：" + str15);
		// The public info saved here is what the later flows send as publicdata and app_file.
		share.SavePublicInfo(str15);

		return true;
	}

	/** 读取余额、公共信息和交易记录 */
	protected boolean getBaseinfo() {
		// A null balance or null public info replies NFC_DO_ERROR and returns false. A balance
		// that is not hex is only logged, and the cached balance keeps its old value.
		String sBalance = NFCManager.GetBalance(mIsoDep);
		if (sBalance == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return false;
		}
		try {
			// The card returns the balance as hex text: "000003E8" parses to 1000.
			int iCardBalance = Integer.parseInt(sBalance, 16);
			LogUtils.e("补登前余额：" + iCardBalance);
			share.SaveCardBalance(iCardBalance);
		} catch (NumberFormatException e) {
			LogUtils.e(getClass().getName(),
					"----> card balance ack error! ack is = " + sBalance + "_ error message is:" + e.getMessage());
		}
		String sPublicInfo = NFCManager.GetPublicInfo(mIsoDep);
		if (sPublicInfo == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return false;
		}
		share.SavePublicInfo(sPublicInfo);
		// Records are cached as they are returned, with no status sent for this step.
		List<String> records = NFCManager.GetRecord(mIsoDep);
		share.SaveRecord(records);
		return true;
	}

	/**
	 * Hook for the ACTION_NFC_YEAR_TRAVEL flow; true means a failed recharge order was found.
	 */
	protected boolean requestBackOrder() {
		return DoReqeustCircleFailOrder_FromBack();
	}

	/**
	 * Asks the server whether this card has a failed recharge order by sending a zero-amount pay
	 * request. The order number and the sequence each come from a separate NFC_Util.GetOrderNO
	 * call and are saved to share before the request is sent.
	 */
	protected boolean DoReqeustCircleFailOrder_FromBack() {
		Log.e("YC", "1");
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("cardNO", share.GetPublicCardNO());
		parameters.put("physics_cardNO", share.GetPhysicCardNO());
		parameters.put("imei", NFC_Util.GetIMEI(mContext));
		parameters.put("orderNO", NFC_Util.GetOrderNO(mContext));
		parameters.put("orderSeq", NFC_Util.GetOrderNO(mContext));
		parameters.put("orderAmount", "00000000");
		// The cached balance as hex text passed through to8String; a balance of 1000 becomes "3e8"
		// before to8String.
		parameters.put("oldAmount", NFC_Util.to8String(Integer.toHexString(share.GetCardBalance())));
		parameters.put("circleinit", share.GetCircleInitMsg()); // 圈存初始化指令
		parameters.put("purchaseinit_data", share.GetPurchaseInitMsg()); // 消费初始化指令

		String publicinfo = share.GetPublicInfo();
		// pubLen is the count of characters in the public info, in hex and padded to two digits:
		// 30 characters give "1e", 10 give "0a".
		String sPubLen = Integer.toHexString(publicinfo.length());
		sPubLen = (sPubLen.length() < 2) ? ("0" + sPubLen) : sPubLen;
		parameters.put("pubLen", sPubLen);
		parameters.put("publicdata", publicinfo);

		parameters.put("payType", "00");

		share.SaveOrderNO(parameters.get("orderNO"));
		share.SaveOrderSeq(parameters.get("orderSeq"));

		String result = Protocol.RequestPay(getBaseContext(), parameters,
				new ProtocolHandler(this));

		// 只有存在圈存失败订单时才返回true
		boolean back_retcode = false;
		// A null result returns false, and "1210" clears the back-flag. A "1211" result carries a
		// 30-char order number at 4..34, then 8 chars at 34..42 and 2 chars at 42..44. These are
		// either inserted as a new local order, with a toast, or used to update the existing one,
		// and the flag is set. Only "1211" returns true.
		if (result != null) {
			if (result.startsWith("1210")) {

				share.SaveRecircle_FromBackFlag(false);
			} else if (result.startsWith("1211")) {

				// 更新订单数据库
				if (!AtyNfcinit.QueryUnCircle_OrderNOAndCardID(mContext,
						share.GetPublicCardNO(), result.substring(4, 34))) {
					// 本地没有该失败订单
					AtyNfcinit.InsertOrder_Servive(mContext,
							result.substring(4, 34), result.substring(42, 44),
							result.substring(34, 42),
							share.GetPublicCardNO());
					ToastUtils.showToast(mContext, mContext.getString(R.string.HaveFailCircleRecord));
				} else {
					AtyNfcinit.UpdateOrderCircleFail_FromBack(mContext,
							result.substring(4, 34), result.substring(42, 44),
							result.substring(34, 42),
							share.GetPublicCardNO());
				}
				share.SaveRecircle_FromBackFlag(true);
				back_retcode = true;
			}
		}

		return back_retcode;
	}

	/**
	 * Prepares the card for a supplement on a worker thread. It selects with the command from
	 * NFCManager.getMoneyCommand, runs purchase init and a balance read, then circle init with the
	 * charge amount. If the cached order status is "ONBOARD" it only runs the server's exception
	 * check; otherwise DoRequestCircleCmd posts ApplySupplementEvent.
	 */
	protected void DoCircleThread(String orderJson, SharePreferenceData share) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();

				String ChargeMoney = "";
				// The charge amount in hex, passed through to8String; if that throws, ChargeMoney
				// stays empty and circle init below uses "00000000".
				try {
					ChargeMoney = NFC_Util.to8String(Integer.toHexString(share.GetChargeMoney()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				String cmd = NFCManager.getMoneyCommand(share);
				String rCardResponse = NFCManager.SelectApplet(mIsoDep, cmd);
				if (rCardResponse == null) {
					ReplyCompleteStatus(NFC_DO_ERROR);
					return;
				}
				String purchaseinit_Msg = NFCManager.GetPurchaseInitMsg(mIsoDep,
						"00000000", NFC_Util.getTerminalID());
				// A null purchase-init reply sends NFC_DO_ERROR. Null and empty replies both end
				// the thread here, an empty one with no status.
				if (purchaseinit_Msg == null) {
					ReplyCompleteStatus(NFC_DO_ERROR);
				}
				if (TextUtils.isEmpty(purchaseinit_Msg)) {
					return;
				}
				// Characters 8 to 14 (six chars) of the purchase-init reply are cached as the sum
				// code, which DoRequestCircleCmd later sends as ccount.
				share.saveSumCode(purchaseinit_Msg.substring(8, 14));

				String balance = NFCManager.GetBalance(mIsoDep);
				if (balance == null) {
					ReplyCompleteStatus(NFC_DO_ERROR);
					return;
				}
				// 记录补登前余额，补登后用于核对
				sBefore = balance;
				// Hex balance to int, so "000001F4" gives 500.
				int iCardBalance = Integer.parseInt(balance, 16);
				LogUtils.e("补登前余额：" + iCardBalance);
				share.SaveCardBalance(iCardBalance);

				String circleInit_Msg = NFCManager.GetCircleInitMsg(mIsoDep,
						TextUtils.isEmpty(ChargeMoney)?"00000000":ChargeMoney, NFC_Util.getTerminalID());
				if (circleInit_Msg == null) {
					ReplyCompleteStatus(NFC_DO_ERROR);
					return;
				}
				share.SaveCircleInitMsg(circleInit_Msg);
				share.SetIsBigCard(true);
				String orderStatus = share.GetOrderStatus();
				// This branch sends no status to the caller; it only shows a toast built from the
				// check result.
				if("ONBOARD".equals(orderStatus)) {

					String circleInit = share.GetCircleInitMsg();
					String publicInfo = share.GetPublicInfo();
					String baseInfo = share.GetBaseInfo();
					Response response = AbordRequestUtils.abordExceptionCheck(mContext
							,share.GetBusOrderNO(), share.GetPublicCardNO(), baseInfo, publicInfo,circleInit);
					if(response.isSuccessful()){
						try {
							String json = response.body().string();
							CardAbordExceptionBean cardAbordExceptionBean = new CardAbordExceptionBean();
							Type type = cardAbordExceptionBean.getClass();
							cardAbordExceptionBean = new Gson().fromJson(json, type);
							// Only a fully populated result with status true shows a toast.
							// "BOARDERROR" and "BOARDFAI" each have their own message, and any
							// other boardStatus shows the already-supplemented message.
							if (null != cardAbordExceptionBean
									&& cardAbordExceptionBean.isStatus()
									&& cardAbordExceptionBean.getInfo() != null
									&& cardAbordExceptionBean.getInfo().getData() != null
									&& !TextUtils.isEmpty(cardAbordExceptionBean.getInfo().getData().getBoardStatus())) {
								if("BOARDERROR".equals(cardAbordExceptionBean.getInfo().getData().getBoardStatus())) {
									ToastUtils.showToast(mContext,
											"订单异常请联系公交客服查询处理");
								} else if ("BOARDFAI".equals(cardAbordExceptionBean.getInfo().getData().getBoardStatus())) {
									ToastUtils.showToast(mContext,
											"订单已检校请重新贴卡");
								} else {
									ToastUtils.showToast(mContext,
											"订单已补登");
								}
							}
							Log.d("prepare", json);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Closed whether or not the call succeeded, which releases the body.
					response.close();

				} else {
					DoRequestCircleCmd(orderJson, circleInit_Msg);
				}
				Looper.loop();
			}
		}).start();
	}

	/** 充值 */
	private void DoCircle(IsoDep mIsoDep, CardAbordPrepareBean prepareBean) {
		if (prepareBean == null || mIsoDep == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			System.out.println("----------> is null cmd");
			return;
		}
		// Sends the prepared APDU to the card; its reply is cached as the card TAC and passed on
		// in the confirm event.
		String sPurchaseTac_orgin = NFCManager.Transceive(mIsoDep,
				NFC_Util.hexStringToBytes(prepareBean.getApdu()));
		if (sPurchaseTac_orgin == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		}
		share.SaveCardTac(sPurchaseTac_orgin);

		String sCardBalance = NFCManager.GetBalance(mIsoDep);
		if (sCardBalance == null) {
			ReplyCompleteStatus(NFC_DO_ERROR);
			return;
		}

		// Success needs the balance afterwards to equal the balance before plus the charge. With
		// before 1000 and charge 500, an after of 1500 passes, while an after of 1000 replies
		// NFC_DO_ERROR.
		int icharge = share.GetChargeMoney(); // 充值的金额
		int ibefore = Integer.parseInt(sBefore, 16); // 充值前的余额
		int iafter = Integer.parseInt(sCardBalance, 16); // 充值后的余额
		LogUtils.e("补登后余额：" + iafter);

		System.out.println("---> icharge = " + icharge + ", "
				+ ibefore + "," + iafter + ", "
				+ share.GetPublicCardNO());
		// 余额核对成功后记录数据库订单信息并确认补登结果
		if (iafter == icharge + ibefore) {
			AtyNfcBase.UpdateDBCircleStatusThird(mContext, share.GetOrderNO(), prepareBean.getSupplementOrderId(), true, sPurchaseTac_orgin);
			// Status "02" and the TAC go into the confirm request; the final reply comes from the
			// SupplementResultConfirmSuccessEvent subscriber.
			EventBus.getDefault().post(new SupplementResultConfirmEvent(prepareBean.getSupplementOrderId(), "02", sPurchaseTac_orgin));
		} else { // 充值失败
			ReplyCompleteStatus(NFC_DO_ERROR);
		}
	}

	/** 圈存时申请补登指令 */
	protected void DoRequestCircleCmd(String orderJson, String circle_init_msg) {

		// orderJson must be JSON with an "sOderNO" field (the chosen circleorderBean as Gson
		// writes it). It becomes the plate order id.
		JSONObject object = JSONObject.parseObject(orderJson);
		share.SaveCircleInitMsg(circle_init_msg);

		String app_file = share.GetPublicInfo();
		String base_file = share.GetBaseInfo();
		String card_area_option = share.getDDFtype();
		// DDF type "0105", set by the third-party flow, maps to card home "0105"; any other type,
		// such as "1002" or "1004", maps to "3F00".
		String cardhome_option = !card_area_option.equals("0105") ? "3F00" : "0105";
		String ccount = share.getSumCode();
		String csn = share.GetPhysicCardNO();
		String qcinit = share.GetCircleInitMsg();
		// Terminal order number: the current date-time text from DateUtils, then six zeros, then
		// StringCls.nextHexString(6).
		String terminalOrderNo = DateUtils.getNowDateyyyyMMddhhmmss() + "000000" + StringCls.nextHexString(6);

		ApplySupplementEvent event = new ApplySupplementEvent();
		event.setAppFile(app_file);
		event.setBaseFile(base_file);
		event.setCardArea(card_area_option);
		event.setCardHome(cardhome_option);
		event.setCcount(ccount);
		event.setCsn(csn);
		event.setIsam(NFC_Util.getTerminalID());
		event.setPlateOrderId(object.getString("sOderNO"));
		event.setQcInit(qcinit);
		// The charge amount goes as the int from share, not as hex text.
		event.setReciveMoney(share.GetChargeMoney());
		event.setTerminalOrderNo(terminalOrderNo);
		// The flow resumes when a CardAbordPrepareBean is posted, which handleSupplementData then
		// processes.
		EventBus.getDefault().post(event);
	}

	/**
	 * Dispatches Messages to a Handler2Service callback. NFC_CALLBACK_SELECT passes the
	 * KEY_SELECT_MSG string to DoSelect, and every other code passes the KEY_SELECT_NOTHING string
	 * to DoNothing. Built through the default Handler constructor, it uses the Looper of the
	 * thread that creates it.
	 */
	public class ServiceHandler extends Handler {
		public static final String KEY_SELECT_NOTHING = "KEY_SELECT_NOTHING";
		public static final String KEY_SELECT_MSG = "KEY_SELECT_MSG";
		private Handler2Service mCallBack = null;
		public ServiceHandler(Handler2Service callback) {
			mCallBack = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			System.out.println("----> ser = " + msg.toString());
			if (msg.what == NFC_CALLBACK_SELECT) {
				String m = msg.getData().getString(KEY_SELECT_MSG);
				mCallBack.DoSelect(m);
			} else {
				String m = msg.getData().getString(KEY_SELECT_NOTHING);
				mCallBack.DoNothing(m);
			}
		}
	}

	/**
	 * Callback for ServiceHandler; the string is null when the Message bundle lacks the key.
	 */
	public interface Handler2Service {
		public void DoNothing(String data);
		public void DoSelect(String data);
	}

	protected abstract void yearCircleAfterPay();
	protected abstract void moneyCircleAfterPay();
}
