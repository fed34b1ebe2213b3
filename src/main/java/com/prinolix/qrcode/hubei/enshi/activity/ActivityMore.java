/*
 * Shows eight third-party service tiles. A tap sends the stored login phone and a channel key
 * through MeituanAction, and a successful reply opens ActivityTitleWeb with the returned link. One
 * MeituanAction, created in beforeLayout with this activity as both context and callback, serves
 * every tap, so it must exist before any click arrives. bindTab finds the views during
 * onCreatebindView, and only later does initTab give them pre-draw and click listeners, so binding
 * has to run first. onClick opens a progress indicator, and each callback closes it before acting
 * on the reply.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.meituan.MeituanAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.GetMeituanHtmlBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.ManageMoreTab;

import java.util.ArrayList;

public class ActivityMore extends NormalTitleActivity implements View.OnClickListener, MeituanAction.Inter_Meituan {
    private ImageView iv_thirdservicetab_canyin;//美食的按钮
    private ImageView iv_thirdservicetab_maoyan;//电影的按钮
    private ImageView iv_thirdservicetab_xiuxianyule;//休闲娱乐的按钮
    private ImageView iv_thirdservicetab_waimai;//外卖的按钮
    private ImageView iv_thirdservicetab_jingdianmenpiao;//景点门票的按钮
    private ImageView iv_thirdservicetab_jiudianzhusu;//酒店住宿的按钮
    private ImageView iv_thirdservicetab_meifaliren;//美发丽人的按钮
    private ImageView iv_thirdservicetab_shenghuofuwu;//生活服务的按钮

    /**
     * It is created once per activity instance and reused for every tile.
     */
    private MeituanAction meituanAction;
    /**
     * This is the parse target for the link reply. It is replaced by each parse result, so it
     * holds the last link fetched.
     */
    private GetMeituanHtmlBean getMeituanHtmlBean = new GetMeituanHtmlBean();


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        meituanAction = new MeituanAction(this, this);

    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.more_title));
        // Pre-draw listeners are attached before click listeners, and both need the views already
        // found by bindTab.
        initTab();
    }

    private void initTab() {
        setTabTreeLayout();
        setTabListner();
    }

    private void setTabListner() {
        iv_thirdservicetab_canyin.setOnClickListener(this);//美食的按钮
        iv_thirdservicetab_maoyan.setOnClickListener(this);//电影的按钮
        iv_thirdservicetab_xiuxianyule.setOnClickListener(this);//休闲娱乐的按钮
        iv_thirdservicetab_waimai.setOnClickListener(this);//外卖的按钮
        iv_thirdservicetab_jingdianmenpiao.setOnClickListener(this);//景点门票的按钮
        iv_thirdservicetab_jiudianzhusu.setOnClickListener(this);//酒店住宿的按钮
        iv_thirdservicetab_meifaliren.setOnClickListener(this);//美发丽人的按钮
        iv_thirdservicetab_shenghuofuwu.setOnClickListener(this);//生活服务的按钮
    }

    private void setTabTreeLayout() {
        // Each tile gets its own ManageMoreTab bound to that view, registered on the view's tree
        // observer so it is called before the view is drawn.
        iv_thirdservicetab_canyin.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_canyin));
        iv_thirdservicetab_maoyan.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_maoyan));
        iv_thirdservicetab_xiuxianyule.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_xiuxianyule));
        iv_thirdservicetab_waimai.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_waimai));
        iv_thirdservicetab_jingdianmenpiao.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_jingdianmenpiao));
        iv_thirdservicetab_jiudianzhusu.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_jiudianzhusu));
        iv_thirdservicetab_meifaliren.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_meifaliren));
        iv_thirdservicetab_shenghuofuwu.getViewTreeObserver().addOnPreDrawListener( new ManageMoreTab(iv_thirdservicetab_shenghuofuwu));
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        bindTab();
    }

    private void bindTab() {
        iv_thirdservicetab_canyin = findViewById(R.id.iv_thirdservicetab_canyin);
        iv_thirdservicetab_maoyan = findViewById(R.id.iv_thirdservicetab_maoyan);
        iv_thirdservicetab_xiuxianyule = findViewById(R.id.iv_thirdservicetab_xiuxianyule);
        iv_thirdservicetab_waimai = findViewById(R.id.iv_thirdservicetab_waimai);
        iv_thirdservicetab_jingdianmenpiao = findViewById(R.id.iv_thirdservicetab_jingdianmenpiao);
        iv_thirdservicetab_jiudianzhusu = findViewById(R.id.iv_thirdservicetab_jiudianzhusu);
        iv_thirdservicetab_meifaliren = findViewById(R.id.iv_thirdservicetab_meifaliren);
        iv_thirdservicetab_shenghuofuwu = findViewById(R.id.iv_thirdservicetab_shenghuofuwu);
    }

    @Override
    public void onClick(View v) {
        // The id is read once and compared down an if-else chain. The string sent after the phone
        // picks which service link is requested; for example, the maoyan tile sends "mt_maoyan".
        int id=v.getId();
        // Progress is shown before dispatch, and onMeituanSucces or onMeituanFaild dismisses it.
        showProgress();
        if(id==R.id.iv_thirdservicetab_canyin){
            // The phone is read from the login preferences at tap time, so it reflects the current
            // login.
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"dp_canyin");
        }else if(id==R.id.iv_thirdservicetab_maoyan){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"mt_maoyan");
        }else if(id==R.id.iv_thirdservicetab_xiuxianyule){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"dp_play");
        }else if(id==R.id.iv_thirdservicetab_waimai){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"mt_waimai");
        }else if(id==R.id.iv_thirdservicetab_jingdianmenpiao){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"mt_ticket");
        }else if(id==R.id.iv_thirdservicetab_jiudianzhusu){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"mt_hotel");
        }else if(id==R.id.iv_thirdservicetab_meifaliren){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"dp_beauty");
        }else if(id==R.id.iv_thirdservicetab_shenghuofuwu){
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(),"dp_life");
        }

    }

    @Override
    public void onMeituanSucces(ArrayList<String> basedatas) {
        dissmissProgress();
        try {
            // Index 0 carries the return code and index 2 the JSON body. An index out of range or
            // a parse failure drops into the catch and shows the generic error dialog.
            String ret_code = basedatas.get(0);
            if (ret_code.equals("01")) {

                getMeituanHtmlBean = JsonComomUtils.parseAllInfo(basedatas.get(2), getMeituanHtmlBean);
                Bundle bundle=new Bundle();
                // The web screen receives the link under "weburl" and, under "webtitle", the same
                // string used as this screen's title.
                bundle.putString("weburl", getMeituanHtmlBean.getLinkUrl());
                bundle.putString("webtitle", getString(R.string.more_title));
                transAty(ActivityTitleWeb.class, bundle);


            } else {
                // Codes other than "01" are left to the inherited handler.
                checkAllUpadate(ret_code, basedatas);
            }

        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }
    @Override
    public void onMeituanFaild(String errortype) {
        dissmissProgress();
        // The failure text from the action is passed straight to the error dialog.
        showExceptionAlertDialog(errortype);
    }


}
