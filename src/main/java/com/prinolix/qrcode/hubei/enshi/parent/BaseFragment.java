/*
 * An empty common base that adds nothing to the support Fragment.
 */
package com.prinolix.qrcode.hubei.enshi.parent;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
