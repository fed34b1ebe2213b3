package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.cardbaseinfoBean;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgCardInfo;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgmoneyselect;
import com.prinolix.qrcode.hubei.enshi.nfc.fragment.frgnfcinit;
import com.valteren.whpe.qrcode.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The card jobs started from the main screen, the job named by the start Intent's KEY_ACTION:
 * "ACTION_NFC_INIT" reads the card (card info and records, then the top-up amount),
 * "ACTION_NFC_ANNUAL_INIT" reads DF 1004 and then, on a second tap, runs the annual check
 * ("ANNUAL_THIRDPAY_CIRCLE"), "ACTION_NFC_YEAR_TRAVEL" asks the back end for a failed load.
 * The order helpers that SerNFCBase calls by this name are AtyNfcBase's.
 */
public class AtyNfcinit extends AtyNfcBase implements frgNfcBase.Fragment2AtyInteraction {
	public static final String KEY_ACTION = "key_action";

	private SharePreferenceData share = null;
	private ListView lv_records;
	private String sAction;
	private Bundle mCardInfo;
	/** the annual check found an order on this tap (PAUSE came before COMPLETE) */
	private boolean bAnnualOrder = false;

	@Override
	protected void setActivityLayout() {
		super.setActivityLayout();
		setContentView(R.layout.aty_nfcinit);
	}

	@Override
	protected void onCreatebindView() {
		super.onCreatebindView();
		lv_records = findViewById(R.id.lv_records);
	}

	@Override
	protected void onCreateInitView() {
		super.onCreateInitView();
		sAction = getIntent().getStringExtra(KEY_ACTION);
		setsNfc_actiontype(sAction);
		setTitle(getString("ACTION_NFC_INIT".equals(sAction) ? R.string.nfc_readcard
				: "ACTION_NFC_YEAR_TRAVEL".equals(sAction) ? R.string.nfc_failedload : R.string.nfc_annual));
		share = ((GYDZApplication) getApplicationContext()).getSharedata();
		show(new frgnfcinit());
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void DoNfcSuccess() {
		switch (sAction) {
			case "ACTION_NFC_INIT":
				showCardInfo();
				break;
			case "ACTION_NFC_ANNUAL_INIT":
				sAction = "ANNUAL_THIRDPAY_CIRCLE";
				setsNfc_actiontype(sAction);
				ToastUtils.showToast(this, getString(R.string.annual_tapagain, share.GetPublicCardNO()));
				break;
			case "ANNUAL_THIRDPAY_CIRCLE":
				if (!bAnnualOrder) {
					ToastUtils.showToast(this, getString(R.string.annual_noorder));
				} else {
					// the card is updated, or the server says another device did it (its toast came from the service)
					if (!TextUtils.isEmpty(share.GetAnnualPublicInfoNew())) {
						ToastUtils.showToast(this, getString(R.string.annual_done));
					}
					startService(new Intent(mContext, SerCompleteReport.class));
				}
				bAnnualOrder = false;
				share.ClearData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void DoNfcFail() {
		bAnnualOrder = false;
		ToastUtils.showToast(this, getString(R.string.ReadCardError));
	}

	/** annual check: an order exists, the card is updated at once; failed-load check: the service has recorded the order */
	@Override
	protected void DoNfcPause(Messenger toSer) {
		if (!"ANNUAL_THIRDPAY_CIRCLE".equals(sAction)) {
			return;
		}
		bAnnualOrder = true;
		Message msg = Message.obtain(null, SerNFCBase.NFC_CALLBACK_SELECT);
		Bundle data = new Bundle();
		data.putString(SerNFCBase.ServiceHandler.KEY_SELECT_MSG, share.GetOrderNO());
		msg.setData(data);
		try {
			toSer.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void DoBFCNotSupport() {
		ToastUtils.showToast(this, getString(R.string.ReadCardNotSupport));
	}

	/** card type, number and balance (frgCardInfo) and the card's records */
	private void showCardInfo() {
		cardbaseinfoBean bean = new cardbaseinfoBean();
		bean.setsCardNO(share.GetPublicCardNO());
		bean.setiBalance(share.GetCardBalance());
		mCardInfo = new Bundle();
		mCardInfo.putParcelable(frgNfcBase.KEY_BASECARDINFO, bean);
		Fragment fragment = new frgCardInfo();
		fragment.setArguments(mCardInfo);
		show(fragment);

		List<String> rows = new ArrayList<>();
		for (String record : share.GetRecord()) {
			rows.add(formatRecord(record));
		}
		lv_records.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		lv_records.setVisibility(View.VISIBLE);
	}

	/** record: counter(2) overdraft(3) amount(4) type(1) terminal(6) date(4) time(3), type 02 a load */
	private String formatRecord(String record) {
		String time = record.substring(32, 46);
		try {
			time = DateUtils.conventString2DateString("yyyy-MM-dd HH:mm:ss", time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String type = getString("02".equals(record.substring(18, 20)) ? R.string.record_load : R.string.record_purchase);
		return getString(R.string.record_format, time, type, Integer.parseInt(record.substring(10, 18), 16) / 100f);
	}

	/** frgCardInfo: the user tops up this card */
	@Override
	public void DoNext() {
		lv_records.setVisibility(View.GONE);
		Fragment fragment = new frgmoneyselect();
		fragment.setArguments(mCardInfo);
		show(fragment);
	}
}
