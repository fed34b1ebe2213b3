/*
 * Builds the home screen: a row of shortcut icons, a top image carousel and a news list, all
 * filled from two network requests. onViewCreated looks up the views first, then wires the click
 * handlers and adapters, and only then starts the requests, so every field is set before any
 * callback touches it. Both requests report back through this fragment's own callbacks: the card
 * result drives the carousel and its indicator, and the news result refills the shared
 * trueNewsBeans list. Pull-to-refresh reruns the same two requests, and most shortcuts check the
 * login state before opening their screen.
 */
package com.prinolix.qrcode.hubei.enshi.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMore;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityTitleWeb;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityUsehelp;
import com.prinolix.qrcode.hubei.enshi.activity.CardTypeForApplyActivity;
import com.prinolix.qrcode.hubei.enshi.activity.applynewcard.CardTypeForApplyNewCardActivity;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.business.view.BusinessAppointmentActivity;
import com.prinolix.qrcode.hubei.enshi.net.action.ShowNewsContentListAction;
import com.prinolix.qrcode.hubei.enshi.net.action.ShowTopCardContentListAction;
import com.prinolix.qrcode.hubei.enshi.parent.BaseFragment;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.toolbean.TrueNewsBean;
import com.prinolix.qrcode.hubei.enshi.utils.IntentUtils;
import com.prinolix.qrcode.hubei.enshi.view.adapter.FakeNewsRlAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.HomeTopPagerAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.TrueNewsRlAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.holder.TrueNewsRlHolder;

import java.util.ArrayList;

/**
 * 主页面Fragment
 */
public class FrgHome extends BaseFragment implements View.OnClickListener
        , ShowNewsContentListAction.Inter_ShowNewsContentList, ShowTopCardContentListAction.Inter_ShowCardContentList {
    private LinearLayout ll_content;
    private Context context;
    private ImageView iv_tabrecharge, iv_tabbusmap,//充值(二维码、刷卡)
            iv_tabusehelp,//用户帮助
            iv_tab_supplement,// 补卡
            iv_tab_applynewcard, //公交卡办理
            iv_tabmore,//更多
            iv_tabcloudrechargecard,
            iv_tabcallsus, // 联系我们
            iv_tab_new_card, //我的卡片
            iv_tabsearchstudentcard, iv_tabcardcareful,//爱心专区
            iv_jdrecharge,// 京东充值
            iv_shopping;// 购物商场
    private ViewPager vp_top;
    private RecyclerView rl_news;
    /**
     * One list is shared by the news adapter and the item click handler, so a click position
     * always indexes the same rows the adapter is showing; it is refilled in place, never
     * replaced.
     */
    private ArrayList<TrueNewsBean> trueNewsBeans = new ArrayList<>();
    private FakeNewsRlAdapter fakeNewsRlAdapter;
    private TrueNewsRlAdapter trueNewsRlAdapter;
    private HomeTopPagerAdapter homeTopPagerAdapter;
    /**
     * The host activity cast to ParentActivity; it supplies the network check, the login
     * preferences, screen navigation and the dialogs used throughout.
     */
    private ParentActivity activity;
    private ImageView iv_topcard;
    private View content;
    private SwipeRefreshLayout srl_refresh;
    private RelativeLayout rl_top;
    private ViewPagerIndicator indicator_line;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container because the fragment system adds
        // it; the result is what onViewCreated receives.
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Keep the root view first: bindView looks up every child through it.
        content = view;
        context = getContext();
        // The cast throws ClassCastException if the host is not a ParentActivity, and every later
        // step depends on this reference.
        activity = (ParentActivity) getActivity();
        // The order matters: initView sets listeners on the fields bindView fills, and the
        // requests need the adapters that initView creates.
        bindView();
        initView();
        manageNewsAndTopCard();

        super.onViewCreated(view, savedInstanceState);
    }

    private void manageNewsAndTopCard() {
        // When offline, only a toast is shown; no request goes out, and whatever the carousel and
        // list already show stays on screen.
        if (activity.isNetworkAvailable(activity)) {
            requestForTopCardList();
            requestForNewsList();
        } else {
            ToastUtils.showToast(activity, getString(R.string.app_notnet));
        }
    }


    //请求新闻资讯的数据
    public void requestForNewsList() {
        // The phone number is sent only while logged in, otherwise an empty string. The last
        // argument is "2" here and "1" for the top card request; both use the "homePage" key.
        new ShowNewsContentListAction(activity, this).sendAction("homePage",
                activity.sharePreferenceLogin.getLoginStatus() ?
                        activity.sharePreferenceLogin.getLoginPhone() : "",
                "2");
    }

    //请求编辑区的数据
    public void requestForTopCardList() {
        // Same login rule as requestForNewsList; only the last argument differs ("1").
        new ShowTopCardContentListAction(activity, this).sendAction("homePage",
                activity.sharePreferenceLogin.getLoginStatus() ?
                        activity.sharePreferenceLogin.getLoginPhone() : "",
                "1");
    }

    /**
     * 初始化控件及点击事件
     */
    private void initView() {
        // 占位点击事件(未使用)
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(context, getString(R.string.app_function_notopen));
            }
        };
        // Each icon sends its clicks to this fragment's onClick, which tells them apart by view
        // id.
        iv_tabrecharge.setOnClickListener(this);
        iv_tabbusmap.setOnClickListener(this);
        iv_tabcallsus.setOnClickListener(this);
        iv_tabmore.setOnClickListener(this);
        iv_tabusehelp.setOnClickListener(this);
        iv_tab_supplement.setOnClickListener(this);
        iv_tab_new_card.setOnClickListener(this);
        iv_tabcloudrechargecard.setOnClickListener(this);
        iv_tabsearchstudentcard.setOnClickListener(this);
        iv_tabcardcareful.setOnClickListener(this);
        iv_tabrecharge.setOnClickListener(this);
        iv_jdrecharge.setOnClickListener(this);
        iv_shopping.setOnClickListener(this);
        iv_tab_applynewcard.setOnClickListener(this);
        // This view is not held in a field, so it is looked up here directly, and onClick matches
        // it by id.
        content.findViewById(R.id.iv_business_appointment).setOnClickListener(this);
        initTitle();
        initTop();
        initNews();
        initRefresh();

    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Making the refresh layout focusable and asking for focus lets it take focus when the
        // screen opens instead of a child view.
        srl_refresh.setFocusable(true);
        srl_refresh.setFocusableInTouchMode(true);
        srl_refresh.requestFocus();
        srl_refresh.setColorSchemeResources(R.color.app_theme);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once instead of when the responses arrive, so it never
                // stays visible while the requests run.
                srl_refresh.setRefreshing(false);
                // A refresh issues the same two requests as the first load, including the offline
                // toast.
                manageNewsAndTopCard();
            }
        });
    }

    /**
     * 初始化顶部轮播图管理
     */
    private void initTop() {
        // The adapter starts empty; onShowCardContentListSucces gives it images later.
        homeTopPagerAdapter = new HomeTopPagerAdapter(activity);
        vp_top.setAdapter(homeTopPagerAdapter);
    }

    /**
     * 初始化新闻列表管理
     */
    private void initNews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rl_news.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list scrolls along with the enclosing layout
        // instead of on its own.
        rl_news.setNestedScrollingEnabled(false);
        trueNewsRlAdapter = new TrueNewsRlAdapter(activity);
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged; this relies on
        // the adapter returning consistent ids.
        trueNewsRlAdapter.setHasStableIds(true);
        // The adapter gets the same list object the callbacks refill, so a later
        // notifyDataSetChanged is enough to show new rows.
        trueNewsRlAdapter.setNewsList(trueNewsBeans);
        rl_news.setAdapter(trueNewsRlAdapter);
        trueNewsRlAdapter.setItemClickListener(new TrueNewsRlHolder.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转
                Bundle reservebundle = new Bundle();
                // The tapped row is read from trueNewsBeans by position; its content id and a
                // fixed title go to the web screen that loads the article.
                reservebundle.putString("contentid", trueNewsBeans.get(position).getContentid());
                reservebundle.putString("title", "新闻");
                activity.transAty(ActivityNewsAndAdvertiseWeb.class, reservebundle);
            }
        });

    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The system status bar height is looked up by resource name; if the name is not found the
        // id is 0 and the top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimension = 0;
        if (resourceId > 0) {
            dimension = getResources().getDimensionPixelSize(resourceId);
        }
        // Example: a 72 px status bar gives padding of 72 px at the top and 30 px at the bottom,
        // which keeps the content below the status bar.
        ll_content.setPadding(0, dimension, 0, 30);
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        // Each cast assumes the view with that id in frg_home has that type; a mismatch throws
        // ClassCastException.
        iv_tabrecharge = (ImageView) content.findViewById(R.id.iv_tabrecharge);
        iv_tabbusmap = (ImageView) content.findViewById(R.id.iv_tabbusmap);
        iv_tabcallsus = (ImageView) content.findViewById(R.id.iv_tabcallsus);
        iv_tabusehelp = (ImageView) content.findViewById(R.id.iv_tabusehelp);
        iv_tab_supplement = (ImageView) content.findViewById(R.id.iv_tab_supplement);
        iv_tab_new_card = (ImageView) content.findViewById(R.id.iv_tab_new_card);
        iv_tabmore = (ImageView) content.findViewById(R.id.iv_tabmore);
        iv_tabcloudrechargecard = (ImageView) content.findViewById(R.id.iv_tabcloudrechargecard);
        iv_tabsearchstudentcard = (ImageView) content.findViewById(R.id.iv_tabsearchstudentcard);
        iv_tabcardcareful = (ImageView) content.findViewById(R.id.iv_tabcardcareful);
        iv_jdrecharge = (ImageView) content.findViewById(R.id.iv_jdrecharge);
        iv_shopping = (ImageView) content.findViewById(R.id.iv_shopping);
        iv_tab_applynewcard = (ImageView) content.findViewById(R.id.iv_tab_applynewcard);
        ll_content = (LinearLayout) content.findViewById(R.id.frg_ll_content);
        rl_news = (RecyclerView) content.findViewById(R.id.rl_news);
        iv_topcard = (ImageView) content.findViewById(R.id.iv_topcard);
        vp_top = (ViewPager) content.findViewById(R.id.vp_top);
        srl_refresh = (SwipeRefreshLayout) content.findViewById(R.id.srl_refresh);
        indicator_line = (ViewPagerIndicator) content.findViewById(R.id.indicator_line);
        rl_top = (RelativeLayout) content.findViewById(R.id.rl_top);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tabrecharge://充值(二维码、刷卡)
                // Logged-in users go to the purse screen, and anyone else is sent to login; most
                // shortcuts below follow the same split.
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    activity.transAty(ActivityMypurse.class);
                } else {
                    IntentUtils.toActivityLogin(getActivity());
                }
                break;
            case R.id.iv_tabbusmap:{// 公交线路
                // Without location permission the click ends here and nothing opens.
                if (!ParentActivity.isGrantGPS(activity))
                    return;

                // The web screen reads its address and its title from the "weburl" and "webtitle"
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "https://h5.mygolbs.com/?areacode=es051105");
                bundle.putString("webtitle", getString(R.string.aty_busmap_title));
                ((ParentActivity) getActivity()).transAty(ActivityTitleWeb.class, bundle);}
                break;
            case R.id.iv_tabusehelp:// 使用帮助
                ((ParentActivity) getActivity()).transAty(ActivityUsehelp.class);
                break;
            case R.id.iv_tab_supplement:// 补卡
                // Card reissue needs three things in turn: a logged-in user, NFC hardware that is
                // turned on, and the NFC permission; any missing step stops with a dialog or the
                // login screen.
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    if (!isHaveNFCOrOpenNFC()) {
                        return;
                    }
                    //判斷是否打開NFC權限
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.NFC)
                            == PackageManager.PERMISSION_GRANTED) {
                        IntentUtils.toAtyCardSupplement(getContext());
                    } else {
                        activity.showExceptionAlertDialogNotFinish(getString(R.string.nfc_permission_notice));
                    }
                } else {
                    IntentUtils.toActivityLogin(getContext());
                }
                break;
            case R.id.iv_tab_applynewcard:// 公交卡办理
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), CardTypeForApplyNewCardActivity.class));
                } else {
                    IntentUtils.toActivityLogin(getContext());
                }
                break;
            case R.id.iv_tab_new_card:// 我的卡片
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), CardTypeForApplyActivity.class));
                } else {
                    IntentUtils.toActivityLogin(getContext());
                }
                break;
            case R.id.iv_tabcallsus:// 联系我们
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                startActivity(new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.calls_phone))));
                break;
            case R.id.iv_tabsearchstudentcard:// 查询学生卡
                break;
            case R.id.iv_tabcloudrechargecard:// 云充值
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCloudRechargeCard(getActivity());
                } else {
                    IntentUtils.toActivityLogin(getActivity());
                }
                break;
            case R.id.iv_tabmore:// 更多
                // Both login and location permission are needed here; a logged-in user without
                // permission gets no screen at all.
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    if (!ParentActivity.isGrantGPS(activity))
                        return;

                    activity.transAty(ActivityMore.class);
                } else {
                    IntentUtils.toActivityLogin(getActivity());
                }
                break;
            case R.id.iv_tabcardcareful:// 爱心专区
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    IntentUtils.toActivityCareful(getActivity());
                } else {
                    IntentUtils.toActivityLogin(getActivity());
                }
                break;
            case R.id.iv_jdrecharge:// 京东充值
                // Opens an outside recharge page in the titled web screen, with no login check.
                Bundle jdbundle = new Bundle();
                jdbundle.putString("weburl", "http://m.jr.jd.com/life/mobile-recharge/?source=app-partner");
                jdbundle.putString("webtitle", "充值中心");
                ((ParentActivity) getActivity()).transAty(ActivityTitleWeb.class, jdbundle);
                break;
            case R.id.iv_shopping:// 购物商场
                Bundle shopbundle = new Bundle();
                shopbundle.putString("weburl", "https://jddb.jd.com/m/gylconfig/index.html?gylCode=P299109476700364800");
                shopbundle.putString("webtitle", "购物商场");
                ((ParentActivity) getActivity()).transAty(ActivityTitleWeb.class, shopbundle);
                break;
            case R.id.iv_business_appointment:// 业务预约
                if (activity.sharePreferenceLogin.getLoginStatus()) {
                    // This goes through the utility library's launcher, which starts the screen
                    // without passing this fragment's context.
                    ActivityUtils.startActivity(BusinessAppointmentActivity.class);
                } else {
                    IntentUtils.toActivityLogin(getActivity());
                }
                break;
        }
    }

    /**
     * 判断是否拥有nfc并打开
     *
     * @return 判断结果
     */
    private boolean isHaveNFCOrOpenNFC() {
        // A null default adapter means the device has no NFC hardware at all.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        if (nfcAdapter == null) {
            activity.showExceptionAlertDialogNotFinish("当前设备不支持nfc功能");
            return false;
        }
        // NFC hardware is present but switched off in system settings; the user is told to turn it
        // on and the caller stops.
        if (!nfcAdapter.isEnabled()) {
            activity.showExceptionAlertDialogNotFinish("请在系统设置中先启用NFC功能");
            return false;
        }
        return true;
    }

    @Override
    public void onShowNewsContentListSucces(QueryNewsListAckBody body) {
        // The list is cleared and refilled rather than replaced, so the adapter and the click
        // handler keep sharing the same object.
        trueNewsBeans.clear();
        ArrayList<QueryNewsListItem> contentList = body.getContentList();
        // Each server item becomes one row: its id, name, description and image map to the bean's
        // contentid, title, info and img.
        for (int i = 0; i < contentList.size(); i++) {
            TrueNewsBean tempTrueNewsBean = new TrueNewsBean();
            tempTrueNewsBean.setContentid(contentList.get(i).getContentId());
            tempTrueNewsBean.setTitle(contentList.get(i).getContentName());
            tempTrueNewsBean.setInfo(contentList.get(i).getContentDesc());
            tempTrueNewsBean.setImg(contentList.get(i).getContentImage());
            trueNewsBeans.add(tempTrueNewsBean);
        }
        trueNewsRlAdapter.setNewsList(trueNewsBeans);
        trueNewsRlAdapter.notifyDataSetChanged();
    }

    /**
     * A failed news request leaves the current list as it is.
     */
    @Override
    public void onShowNewsContentListFaild(String message) {

    }

    @Override
    public void onShowCardContentListSucces(QueryNewsListAckBody queryCardListAckBody) {
        ArrayList<QueryNewsListItem> contentList = queryCardListAckBody.getContentList();
        // With no cards the static image is shown and the carousel area hidden; the early return
        // means the code below only runs with at least one item.
        if (contentList == null || contentList.size() == 0) {
            iv_topcard.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.GONE);
            return;
        }
        iv_topcard.setVisibility(View.GONE);
        rl_top.setVisibility(View.VISIBLE);
        // The adapter takes the server list directly; the notify call at the end makes the pager
        // redraw with it.
        homeTopPagerAdapter.setImageList(contentList);
        if (contentList != null && contentList.size()>=1) {
            indicator_line.setViewPager(vp_top);
            // The indicator is sized by the item count: three cards give three marks.
            indicator_line.setViewPager(vp_top,contentList.size());
            indicator_line.setVisibility(View.VISIBLE);
            // A single card hides the indicator, since there is nothing to page through.
            if (contentList.size()==1){
                indicator_line.setVisibility(View.GONE);
            }
        }
        homeTopPagerAdapter.notifyDataSetChanged();
    }

    /**
     * A failed card request leaves both the static image and the carousel as they are.
     */
    @Override
    public void onShowCardContentListFaild(String message) {

    }
}
