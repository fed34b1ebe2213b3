/*
 * Base activity for screens that read NFC cards; subclasses supply an action type and implement
 * success, failure, pause and not-supported hooks. On each resume it checks permissions, creates
 * an NFCManager, and wraps in the Messenger toAty a callback that forwards NFCHandler events to
 * those hooks. A later tag intent is passed, with the action type and that Messenger, to
 * NfcServiceFactory.startServer, so results come back through the handler. Subclasses must call
 * setsNfc_actiontype before onResume runs. Static helpers open a database manager per call to
 * record orders and update circle and report status, and close it before returning.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valteren.whpe.qrcode.utils.DateUtils;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManager;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManagerThird;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBPayItemHolder;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBTypeException;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.NFC_Util;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.PermissionUtil;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.SysUtil;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;


public abstract class AtyNfcBase extends NormalTitleActivity {

	/**
	 * Carries results from the NFC service back to this activity; it is rebuilt on every resume
	 * where an NFCManager exists.
	 */
	protected Messenger toAty = null;

	protected NFCManager mNFCManager = null;

	private String sNfc_actiontype;

	protected Vibrator mVibrator = null;

	protected Context mContext = null;

	private NFCHandler.DoNFC_callback mCallBack;




	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

	}



	/**
	 * Runs on every resume and creates a fresh NFCManager only when checkPermission passes. If the
	 * constructor throws NullPointerException, the field keeps its previous value, which is null
	 * on the first resume.
	 */
	private void initNFC() {
		if (checkPermission()){
			try {
				mNFCManager = new NFCManager(this);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Both arguments are required, and a null action type throws here, so the type must be set
	 * before onResume.
	 */
	private void initAction(String sAction,NFCHandler.DoNFC_callback callback) {
		System.out.println("---> nfc action = " + sAction + ", callback = " + callback + "," + (callback == null) );
		if (sAction == null || callback == null) {
			throw new NullPointerException("初始化AtyNFCBase错误！");
		} else {
			sNfc_actiontype = sAction;
			mCallBack = callback;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initNFC();

		if (mNFCManager != null) {
			mNFCManager.OnResume();
			mNFCManager.checkNfc();
			// The anonymous callback maps each NFCHandler event to a subclass hook; success also
			// vibrates before calling DoNfcSuccess.
			initAction(getsNfc_actiontype(), new NFCHandler.DoNFC_callback() {
				@Override
				public void DoSuccess() {
					LogUtils.e("---> DoSuccess");
					DoVibrator();
					DoNfcSuccess();
				}

				@Override
				public void DoFail() {
					LogUtils.e("---> DoFail");
					DoNfcFail();
				}

				@Override
				public void DoPause(Messenger toSer) {
					LogUtils.e("---> DoPause");
					DoNfcPause(toSer);

				}

				@Override
				public void DoNotSupport() {
					LogUtils.e("---> DoNotSupport");
					DoBFCNotSupport();
				}
			});
			if (mCallBack != null) {
				toAty = new Messenger(new NFCHandler(mCallBack));
			} else {
				throw new NullPointerException("需要实现NFCHandler.DoNFC_callback接口");
			}


		} else {
			// With no manager, because permission is missing or the constructor failed, only a
			// notice is shown and toAty stays as it was.
			ToastUtils.showToast(mContext, getString(R.string.nfc_notice));
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The checks run in order. No manager, or NFC switched off, returns quietly after a log or
		// toast, while a missing action type or Messenger throws. Only an intent carrying a Tag
		// extra starts the service.
		if (mNFCManager == null) {
			LogUtils.e(getClass().getName(),"mNFCManager is null!");
			return;
		}
		if (!mNFCManager.isEnable()) {
			ToastUtils.showToast(getBaseContext(), "无NFC或未开启NFC");
			return;
		}

		if (sNfc_actiontype == null) {
			throw new NullPointerException("NFC_ACTION_TYPE can not be null!");
		}
		if (toAty == null) {
			throw new NullPointerException("toAty must be init!");
		}
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag != null)
			NfcServiceFactory.startServer(getBaseContext(), intent, getsNfc_actiontype(), toAty);

	}

	protected abstract void DoBFCNotSupport();

	protected abstract void DoNfcSuccess();

	protected abstract void DoNfcFail();

	protected void DoVibrator(){
		// With repeat index -1 the pattern plays once: 100 ms wait, 400 ms on, 100 ms off, 400 ms
		// on.
		long[] pattern = {100, 400, 100, 400};
		if (mVibrator != null)
			mVibrator.vibrate(pattern, -1);
	}
	protected abstract void DoNfcPause(Messenger toSer);


	@Override
	protected void onPause() {
		super.onPause();
		if (mNFCManager != null) {
			mNFCManager.OnPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the references here makes later DoVibrator calls do nothing and makes
		// onNewIntent return early.
		mNFCManager = null;
		mVibrator = null;
	}

	private String getsNfc_actiontype() {
		return sNfc_actiontype;
	}

	protected void setsNfc_actiontype(String sNfc_actiontype) {
		this.sNfc_actiontype = sNfc_actiontype;
	}


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected boolean isAtyExist(){
		boolean isexist = false;
		// isDestroyed exists only from API 17, so older devices fall back to isFinishing alone.
		if (SysUtil.GetSDKCode() >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			if ( !isDestroyed() && !isFinishing()){
				isexist = true;
			}
		}else{
			if ( !isFinishing()){
				isexist = true;
			}
		}
			LogUtils.e(getClass().getName(),"=================> is aty exist ? " + isexist);

		return isexist;
	}
	/**
	 * Returns true when the failed-circle query finds at least one row for this card and order
	 * number. The cursor and the database are both closed before returning.
	 */
	public static boolean  QueryUnCircle_OrderNOAndCardID(Context mContext, final String publishCardno, final String orderNO){
		boolean exists = false;
		DBManager mDBmanager = new DBManager(mContext.getApplicationContext());
		Cursor cursor =  mDBmanager.QueryCircleFailByPublishCardIDAndOrderNO(publishCardno,orderNO);
		exists = (cursor.getCount() != 0);
		cursor.close();
		mDBmanager.CloseDB();
		return exists;
	}
	public static void InsertOrder_Servive(Context mContext,
										   String sOrderNO,
										   String sPayMethod,
										   String sMoney,
										   String sPublishCardno){
		// The order number fills both the number and sequence fields, and the time is the current
		// one from DateUtils. Pay status and the from-back flag are set true, and the bank TN is
		// null.
		DBPayItemHolder orderNfcItem = new DBPayItemHolder();
		orderNfcItem.setsOrderTime(DateUtils.getYYYYMMddHHmmss());
		orderNfcItem.setsOrderNO(sOrderNO);
		orderNfcItem.setsOrderSeq(sOrderNO);
		orderNfcItem.setsOrderAmount(NFC_Util.to8String(sMoney));
		orderNfcItem.setsPayMethod(sPayMethod);
		orderNfcItem.setsPublishCardId(sPublishCardno);
		orderNfcItem.setiOrderPayStatus(true);
		orderNfcItem.setsBankTN(null);
		orderNfcItem.setsFromBack(true);
		DBManager dbManager = new DBManager(mContext.getApplicationContext());
		dbManager.InsertItem(orderNfcItem);
		dbManager.CloseDB();
	}
	public static void UpdateOrderCircleFail_FromBack(Context mContext ,String sOrderNO,String sPayMethod, String sOrderAmount,String sPublishcardNO){
		DBManager dbManager = new DBManager(mContext.getApplicationContext());
		try {
			// The amount is parsed in base 10 and turned back into text, so "0010" is stored as
			// "10". Text that is not an integer is logged and no update is made, but the database
			// is still closed.
			dbManager.UpdateOrderStatus_FromBack(sOrderNO,sPayMethod,""+ Integer.parseInt(sOrderAmount,10),sPublishcardNO);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogUtils.e(mContext.getClass().getName(),"OrderAmount from back type error :" + e.getMessage());
		}
		dbManager.CloseDB();

	}
	public static void UpdateDBCircleStatus(Context mContext,String sOrderNo,boolean bCircleComplete,String sTac){
		DBManager dbManager = new DBManager(mContext.getApplicationContext());
		Cursor cursor = dbManager.QueryByOrderNO(sOrderNo);
		// Every row with this order number is rewritten with its own pay and complete status
		// unchanged, the circle flag as 1 or 0, and the given TAC. A DBTypeException on one row is
		// logged and the loop goes on.
		while (cursor.moveToNext()){
			int iPayStatus = cursor.getInt(cursor.getColumnIndex("OrderPayStatus"));
			int iCompleteStatus = cursor.getInt(cursor.getColumnIndex("OrderCompleteStatus"));
			try {
				dbManager.UpdateStatusByOrderNO(sOrderNo,iPayStatus,(bCircleComplete) ? 1 : 0,iCompleteStatus,sTac);
			} catch (DBTypeException e) {
				LogUtils.e(mContext.getClass().getName(), "error in update cirlce CompleteStatus : " + e.getMessage());
				e.printStackTrace();
			}
		}
		cursor.close();
		dbManager.CloseDB();
	}
	public static void UpdateDBCircleStatusThird(Context mContext,String orderNo,String ordernoThird,boolean bCircleStatus,String sTac){
		// Unlike the other helpers, this one builds its manager from the given context rather than
		// the application context.
		DBManagerThird mDBManagerThird = new DBManagerThird(mContext);
		Cursor cursor = mDBManagerThird.QueryByOrderNO(orderNo);
		System.out.println("--> update third count = " + cursor.getCount());
		while (cursor.moveToNext()){
			// Only the report status is read back and kept; the third-party order number, circle
			// flag and TAC come from the arguments.
			int iReportStatus = cursor.getInt(cursor.getColumnIndex("OrderCompleteStatus"));
			try {
				mDBManagerThird.UpdateStatusByOrderNO(orderNo,ordernoThird,(bCircleStatus) ? 1 : 0,iReportStatus,sTac);
			} catch (DBTypeException e) {
				LogUtils.e(mContext.getClass().getName(), "error in update report CompleteStatus : " + e.getMessage());
				e.printStackTrace();
			}
			LogUtils.e(mContext.getClass().getName(), "update third \n"
					+ "----> OrderTime =  " + cursor.getString(cursor.getColumnIndex("order_time")) + "\n"
					+ "----> OrderNO =  " + cursor.getString(cursor.getColumnIndex("orderNO")) + "\n"
					+ "----> OrderSeq =  " + cursor.getString(cursor.getColumnIndex("orderseq")) + "\n"
					+ "----> OrderAmount = " + cursor.getString(cursor.getColumnIndex("orderamount")) + "\n"
					+ "----> PublishCardNO = " + cursor.getString(cursor.getColumnIndex("publishcardNO")) + "\n"
					+ "----> CircleStatus = " + cursor.getString(cursor.getColumnIndex("OrderCircleStatus")) + "\n"
					+ "----> ReportStatus = " + cursor.getString(cursor.getColumnIndex("OrderCompleteStatus")) + "\n"
					+ "----> TAC = " + cursor.getString(cursor.getColumnIndex("tac")) + "\n" +
					"same nuber: " + cursor.getCount()
			);
		}
		cursor.close();
		mDBManagerThird.CloseDB();
	}

	protected boolean checkPermission() {
		// The && stops at the first failing check, so write access is checked only once NFC
		// passes.
		return PermissionUtil.checkNfc(this) && PermissionUtil.CheckWriteExternal(this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Permission requests are chained. An accepted NFC result goes on to ask for write access,
		// and an accepted write result goes on to ask for phone state. A result that none of the
		// three helpers accepts shows a toast and finishes the activity.
		if (PermissionUtil.nfcRequestResult(requestCode,permissions,grantResults)){
			PermissionUtil.CheckWriteExternal(this);
		}else if (PermissionUtil.WriteExternalRequestResult(requestCode, permissions, grantResults)) {
			PermissionUtil.CheckReadPhoneStatus(this);
		}else if (!PermissionUtil.ReadPhoneStatusRequestResult(requestCode, permissions, grantResults)) {
			ToastUtils.showToast(this, getResources().getString(R.string.NOPermission));
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			finish();
		}
	}
}
