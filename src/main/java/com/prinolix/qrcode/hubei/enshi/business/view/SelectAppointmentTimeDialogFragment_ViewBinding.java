/*
 * Connects the dialog's nine view fields to the views with the same ids in the inflated root, and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type and names the quoted field in the message.
 * unbind works only once per binding.
 */
package com.prinolix.qrcode.hubei.enshi.business.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.qrcode.hubei.enshi.R;

public class SelectAppointmentTimeDialogFragment_ViewBinding implements Unbinder {
  private SelectAppointmentTimeDialogFragment target;

  @UiThread
  public SelectAppointmentTimeDialogFragment_ViewBinding(SelectAppointmentTimeDialogFragment target,
      View source) {
    this.target = target;

    target.rbDate1 = Utils.findRequiredViewAsType(source, R.id.rb_date_1, "field 'rbDate1'", RadioButton.class);
    target.rbDate2 = Utils.findRequiredViewAsType(source, R.id.rb_date_2, "field 'rbDate2'", RadioButton.class);
    target.rbDate3 = Utils.findRequiredViewAsType(source, R.id.rb_date_3, "field 'rbDate3'", RadioButton.class);
    target.rbDate4 = Utils.findRequiredViewAsType(source, R.id.rb_date_4, "field 'rbDate4'", RadioButton.class);
    target.rbDate5 = Utils.findRequiredViewAsType(source, R.id.rb_date_5, "field 'rbDate5'", RadioButton.class);
    target.rbDate6 = Utils.findRequiredViewAsType(source, R.id.rb_date_6, "field 'rbDate6'", RadioButton.class);
    target.rbDate7 = Utils.findRequiredViewAsType(source, R.id.rb_date_7, "field 'rbDate7'", RadioButton.class);
    target.rgDate = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'rgDate'", RadioGroup.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppointmentTimeDialogFragment target = this.target;
    // A second unbind finds target already null and fails instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding keeps no reference to the
    // dialog.
    this.target = null;

    target.rbDate1 = null;
    target.rbDate2 = null;
    target.rbDate3 = null;
    target.rbDate4 = null;
    target.rbDate5 = null;
    target.rbDate6 = null;
    target.rbDate7 = null;
    target.rgDate = null;
    target.rvTime = null;
  }
}
