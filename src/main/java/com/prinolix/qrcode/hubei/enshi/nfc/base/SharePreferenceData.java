package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.annualRecircleOrderBean;

import java.util.List;
import java.util.Map;

/**
 * The card and order of the current NFC job, shared by the screens and the NFC services, kept in
 * SharedPreferences (lists as JSON). ClearData ends the job.
 */
public class SharePreferenceData {
	private final SharedPreferences sp;
	private final Gson gson = new Gson();

	public SharePreferenceData(Context context) {
		sp = context.getSharedPreferences("nfc_card", Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	private String get(String key) {
		return sp.getString(key, "");
	}

	public void SavePhysicCardNO(String s) { put("physicCardNO", s); }
	public String GetPhysicCardNO() { return get("physicCardNO"); }
	public void SaveBaseInfo(String s) { put("baseInfo", s); }
	public String GetBaseInfo() { return get("baseInfo"); }
	public void SavePublicInfo(String s) { put("publicInfo", s); }
	public String GetPublicInfo() { return get("publicInfo"); }

	/** 卡号：公共信息（15文件）里应用序列号的后16位 */
	public String GetPublicCardNO() {
		String info = GetPublicInfo();
		return info.length() < 40 ? "" : info.substring(24, 40);
	}

	public void saveDDFtype(String s) { put("ddfType", s); }
	public String getDDFtype() { return get("ddfType"); }
	public void saveRandomCode(String s) { put("random", s); }
	public String getRandomCode() { return get("random"); }
	public void SaveOrderNO(String s) { put("orderNO", s); }
	public String GetOrderNO() { return get("orderNO"); }
	public void SaveOrderSeq(String s) { put("orderSeq", s); }
	public void SaveOrderStatus(String s) { put("orderStatus", s); }
	public String GetOrderStatus() { return get("orderStatus"); }
	public void SaveBusOrderNO(String s) { put("busOrderNO", s); }
	public String GetBusOrderNO() { return get("busOrderNO"); }
	public void SaveCardBalance(int balance) { sp.edit().putInt("balance", balance).apply(); }
	public int GetCardBalance() { return sp.getInt("balance", 0); }
	/** 圈存金额（分） */
	public void SaveChargeMoney(String s) { put("chargeMoney", s); }
	public int GetChargeMoney() { return Integer.parseInt(get("chargeMoney")); }
	public void SaveCircleInitMsg(String s) { put("circleInit", s); }
	public String GetCircleInitMsg() { return get("circleInit"); }
	public String GetPurchaseInitMsg() { return get("purchaseInit"); }
	public void saveSumCode(String s) { put("sumCode", s); }
	public String getSumCode() { return get("sumCode"); }
	public void SetIsBigCard(boolean b) { sp.edit().putBoolean("bigCard", b).apply(); }
	public void SaveCardTac(String s) { put("tac", s); }
	/** null until a load has given a TAC */
	public String GetCardTac() { return sp.getString("tac", null); }
	public void SaveRecord(List<String> records) { put("records", gson.toJson(records)); }
	public void SaveRecircle_FromBackFlag(boolean b) { sp.edit().putBoolean("recircleFromBack", b).apply(); }
	public void saveAnnualRecircleOrder(List<annualRecircleOrderBean> orders) { put("annualOrders", gson.toJson(orders)); }
	public void saveAnnualPublicInfoNew(String s) { put("annualPublicInfoNew", s); }
	public void SaveThirdPayMsg(List<Map<String, String>> list) { put("thirdPay", gson.toJson(list)); }

	public List<Map<String, String>> GetThirdPayMsg() {
		return gson.fromJson(sp.getString("thirdPay", "[]"), new TypeToken<List<Map<String, String>>>() {}.getType());
	}

	public void ClearData() {
		sp.edit().clear().apply();
	}
}
