/*
 * Collects static helpers used across the app: checks for installed apps, null-or-empty tests for
 * lists and Gson objects, RecyclerView setup, leap-year logic, clickable colored text spans, and
 * the mapping from payment-purpose codes to display text. The class cannot be instantiated, and
 * all state is one static privacy-consent flag.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.business.common.util.SPUtils;

import java.util.List;

public class CommonUtils {
    /**
     * Throwing here also stops creation through reflection.
     */
    private CommonUtils() {
        throw new UnsupportedOperationException("u can't init me...");
    }

    /**
     * Read once when the class is first loaded, so a later write to the stored preference is not
     * seen here unless this field is assigned as well.
     */
    public static boolean isHaveAgreedPrivacy =
            SPUtils.getBoolean(GYDZApplication.getInstance(), "isHaveAgreedPrivacy", false);


    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Returns true when any installed activity can handle a VIEW intent for the alipays
        // scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 判断应用是否安装
     *
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        // getApplicationInfo throws NameNotFoundException for an unknown package;
        // GET_UNINSTALLED_PACKAGES also counts packages that were uninstalled but kept their data.
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 判断list是否为空
     */
    public static boolean isEmptyList(List<?> list) {
        return null == list || 0 == list.size() ? true : false;
    }


    /**
     * 判断json是否为空
     */
    public static boolean isJSONEmpty(JsonObject jsonObject) {
        // Empty means null, or serialized as "{}" or as an empty string.
        return null == jsonObject || TextUtils.equals("{}", jsonObject.toString()) || TextUtils.isEmpty(jsonObject.toString()) ? true : false;
    }

    public static void fixRvScroll(final LinearLayoutManager manager, RecyclerView mRv) {
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRv.setHasFixedSize(true);
        // Turning off nested scrolling lets an enclosing scrolling parent handle the gestures.
        mRv.setNestedScrollingEnabled(false);
    }

    /**
     * 判断某年是否是闰年
     *
     * @param year （年）
     */
    public static boolean isLeapYear(int year) {
        boolean isLeap = false;
        // For example, 2024 is a leap year, 1900 is not because it is divisible by 100 but not by
        // 400, and 2000 is a leap year through the 400 rule below.
        if (year % 4 == 0 && year % 100 != 0) {
            isLeap = true;
        }
        if (year % 400 == 0) {
            isLeap = true;
        }
        return isLeap;
    }


    public static SpannableString getTwoClickableSpan(String content, int color, int startIndex1, int endIndex1,
                                                      int startIndex2, int endIndex2, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        // Start indices are inclusive and end indices exclusive; indices outside the content make
        // setSpan throw. The TextView needs a LinkMovementMethod for the spans to receive taps.
        SpannableString spanableInfo = new SpannableString(content);
        spanableInfo.setSpan(new Clickable(onClickListener1, color), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new Clickable(onClickListener2, color),
                startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    public static SpannableString getOneClickTextSpan(String content, int color, int startIndex1, int endIndex1, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        SpannableString spanableInfo = new SpannableString(content);
        // Only onClickListener1 is attached, covering the range from startIndex1 to endIndex1.
        spanableInfo.setSpan(new CommonUtils.Clickable(onClickListener1, color), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    /**
     * Sends a tap on its text range to the wrapped listener and draws that range in the given
     * color with no underline.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        private int color;


        public Clickable(View.OnClickListener l, int color) {
            mListener = l;
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the default link styling first, so the color and underline
            // settings below override it.
            super.updateDrawState(ds);
            ds.setColor(color);       //设置颜色
            ds.setUnderlineText(false);  //去掉下划线
        }
    }


    /**
     * 获取支付用途的描述
     */
    public static String getPayPurposeValue(String paypurposevalue) {
        // Codes are compared as two-digit strings, so "4" does not match "04". Both "02" and "05"
        // map to the same text, and so do "09" and "10". A null or unlisted code returns an empty
        // string.
        String purposetext = "实体卡充值";
        if ("00".equals(paypurposevalue)) {
            purposetext = "余额充值";
        } else if ("01".equals(paypurposevalue)) {
            purposetext = "押金缴费";
        } else if ("02".equals(paypurposevalue)) {
            purposetext = "实体卡充值";
        } else if ("04".equals(paypurposevalue)) {
            purposetext = "年审缴费";
        } else if ("05".equals(paypurposevalue)) {
            purposetext = "实体卡充值";
        } else if ("06".equals(paypurposevalue)) {
            purposetext = "联网售票";
        } else if ("07".equals(paypurposevalue)) {
            purposetext = "月票卡充值";
        } else if ("08".equals(paypurposevalue)) {
            purposetext = "新办卡";
        } else if ("09".equals(paypurposevalue) || "10".equals(paypurposevalue)) {
            purposetext = "定制公交";
        } else if ("12".equals(paypurposevalue)) {
            purposetext = "助学公交";
        } else if ("15".equals(paypurposevalue)) {
            purposetext = "挂失";
        } else if ("20".equals(paypurposevalue)) {
            purposetext = "手续费";
        } else if ("30".equals(paypurposevalue)) {
            purposetext = "旅游支付";
        } else if ("77".equals(paypurposevalue)) {
            purposetext = "月次卡充值";
        } else {
            purposetext = "";
        }
        return purposetext;
    }
}
