/*
 * Adds nothing to ArrayAdapter. It starts with an empty list and draws its items with the given
 * layout resource.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

public class EditSpinnerAdapter extends ArrayAdapter<String> {


    public EditSpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }
}
