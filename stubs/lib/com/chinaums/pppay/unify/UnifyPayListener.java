/* Stand-in for the UMS unified pay listener: code "0000" paid, "1000" cancelled. */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String code, String msg);
}
