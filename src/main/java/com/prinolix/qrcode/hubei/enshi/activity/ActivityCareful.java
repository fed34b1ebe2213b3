/*
 * Presents four card-type tiles and sends each tap either to the card check screen, tagged with a
 * type code, or to the login screen when no login is stored. The parameter bean is parsed from
 * stored preferences before layout. Views are looked up in onCreatebindView and get their
 * listeners in onCreateInitView, so binding has to run first or the listener calls hit null
 * fields.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.utils.IntentUtils;

public class ActivityCareful extends NormalTitleActivity implements View.OnClickListener{
	private ImageView iv_old_card;//老年卡
	private ImageView iv_retire_staff_card;//退休干部卡
	private ImageView iv_staff_card;//职工卡
	private ImageView iv_care_card;//助残卡
	public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

	@Override
	protected void afterLayout() {
		super.afterLayout();
	}

	@Override
	protected void beforeLayout() {
		super.beforeLayout();
		// The field is replaced by whatever the parser returns; the fresh instance above only
		// serves as the parse target.
		loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
	}

	@Override
	protected void setActivityLayout() {
		super.setActivityLayout();
		setContentView(R.layout.activity_careful_parent);
	}

	@Override
	protected void onCreateInitView() {
		super.onCreateInitView();
		setTitle(getString(R.string.aty_carefulparent_title));
		// All four tiles share this activity as their listener, and onClick tells them apart by
		// view id.
		iv_old_card.setOnClickListener(this);
		iv_retire_staff_card.setOnClickListener(this);
		iv_staff_card.setOnClickListener(this);
		iv_care_card.setOnClickListener(this);
	}

	@Override
	protected void onCreatebindView() {
		super.onCreatebindView();
		iv_old_card = findViewById(R.id.iv_old_card);
		iv_retire_staff_card = findViewById(R.id.iv_retire_staff_card);
		iv_staff_card = findViewById(R.id.iv_staff_card);
		iv_care_card = findViewById(R.id.iv_care_card);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		// Each card branch reads the login status at tap time, so a login made elsewhere counts as
		// soon as the user returns here. The codes "OLD", "RETIRED_STAFF", "STAFF" and "CARE" are
		// what IntentUtils.toActivityCardCheck receives.
		switch (v.getId()){
			case R.id.iv_old_card:
				if(sharePreferenceLogin.getLoginStatus()){
					IntentUtils.toActivityCardCheck(this,"OLD");
				}else{
					IntentUtils.toActivityLogin(this);
				}
				break;
			case R.id.iv_retire_staff_card:
				if(sharePreferenceLogin.getLoginStatus()){
					IntentUtils.toActivityCardCheck(this,"RETIRED_STAFF");
				}else{
					IntentUtils.toActivityLogin(this);
				}
				break;
			case R.id.iv_staff_card:
				if(sharePreferenceLogin.getLoginStatus()){
					IntentUtils.toActivityCardCheck(this,"STAFF");
				}else{
					IntentUtils.toActivityLogin(this);
				}
				break;
			case R.id.iv_care_card:
				if(sharePreferenceLogin.getLoginStatus()){
					IntentUtils.toActivityCardCheck(this,"CARE");
				}else{
					IntentUtils.toActivityLogin(this);
				}
				break;
			// Taps on any other view do nothing.
			default:
				break;
		}
	}
}
