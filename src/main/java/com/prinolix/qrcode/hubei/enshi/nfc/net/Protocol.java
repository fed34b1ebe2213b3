/*
 * Sends each request as a form post to BASE_URL plus an operation name through one shared client.
 * It then cuts the trimmed reply text at fixed offsets into beans, or returns the text raw. Every
 * public call goes through post, which returns null and sends message 2 to the handler when the
 * call fails or the status is not 2xx. In that case callers see both a null result or empty bean
 * and the handler message.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.net;

import android.content.Context;

import com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans.annualVerificationCmdAckBean;
import com.prinolix.qrcode.hubei.enshi.nfc.net.protocolbeans.annualVerificationOrderAckBean;
import com.valteren.whpe.qrcode.ServerSetting;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old card back end: blocking form posts (call them off the main thread) answered by fixed-width
 * text, a 2-character code first. A network failure sends what=2 to the handler.
 */
public class Protocol {
	private static final String BASE_URL = "http://mobileqrcode.transit.example/nfcserver/";
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.addInterceptor(ServerSetting.interceptor).build();

	/** 年检订单：code(2) + orderNO(30) + validate */
	public static annualVerificationOrderAckBean annualVerificationOrderRequest(Context context, HashMap<String, String> params, ProtocolHandler handler) {
		annualVerificationOrderAckBean bean = new annualVerificationOrderAckBean();
		String reply = post("annualVerificationOrder", params, handler);
		// The reply is "00" + a 30-character order number + the rest: substring(2, 32) is the
		// order number and everything from 32 on is the validate field. A reply of 2 to 31
		// characters fills only the code.
		if (reply != null && reply.length() >= 32) {
			bean.setsOrderNO(reply.substring(2, 32));
			bean.setsValidate(reply.substring(32));
		}
		if (reply != null && reply.length() >= 2) {
			bean.setsErrorCode(reply.substring(0, 2));
		}
		return bean;
	}

	/** 年检写卡指令：code(2) + APDU */
	public static annualVerificationCmdAckBean annualVerificationCmdRequest(Context context, HashMap<String, String> params, ProtocolHandler handler) {
		annualVerificationCmdAckBean bean = new annualVerificationCmdAckBean();
		String reply = post("annualVerificationCmd", params, handler);
		if (reply != null && reply.length() >= 2) {
			bean.setsError(reply.substring(0, 2));
			bean.setsCmd(reply.substring(2));
		}
		return bean;
	}

	/** 圈存失败订单查询："1210" 无，"1211" + orderNO(30) + amount(8) + payMethod(2) */
	public static String RequestPay(Context context, HashMap<String, String> params, ProtocolHandler handler) {
		return post("requestPay", params, handler);
	}

	/** 年检完成上报："00" 成功 */
	public static boolean SendCircleCompleteReport(Context context, HashMap<String, String> params, ProtocolHandler handler) {
		String reply = post("circleCompleteReport", params, handler);
		// A failed call and a refusal both give false; only the handler message tells them apart.
		return reply != null && reply.startsWith("00");
	}

	private static String post(String op, Map<String, String> params, ProtocolHandler handler) {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// String.valueOf turns a null value into the text "null" instead of failing inside
			// FormBody.
			form.add(e.getKey(), String.valueOf(e.getValue()));
		}
		// try-with-resources closes the response, and the body is read before that happens.
		try (Response response = CLIENT.newCall(new Request.Builder().url(BASE_URL + op).post(form.build()).build()).execute()) {
			if (response.isSuccessful()) {
				return response.body().string().trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(2);
		return null;
	}
}
