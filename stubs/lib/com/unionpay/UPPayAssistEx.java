/* Stand-in for the UnionPay payment control: starts its pay screen for a result. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** the request code of the result; the callers treat any code but their photo codes as a payment */
    public static final int REQUEST_CODE = 88;

    public static void startPay(Activity activity, String tn) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn), REQUEST_CODE);
    }
}
