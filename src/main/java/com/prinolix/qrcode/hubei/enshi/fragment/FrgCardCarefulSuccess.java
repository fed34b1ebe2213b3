/*
 * Shows a final message screen: the text passed to getInstance fills tv_content, the GIF and the
 * extra-tips view are hidden, and the button closes the host activity. The host only has to be a
 * ParentActivity.
 */
package com.prinolix.qrcode.hubei.enshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import pl.droidsonroids.gif.GifImageView;

public class FrgCardCarefulSuccess extends Fragment {
    private View content;
    private Context context;
    private ParentActivity activity;

    private TextView tv_content;
    private GifImageView gif_view;
    private TextView tv_supplement_tips;
    private Button btn_submit_success;

    /**
     * The text is stored in the arguments Bundle rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static FrgCardCarefulSuccess getInstance(String tips) {
        FrgCardCarefulSuccess frg = new FrgCardCarefulSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        frg.setArguments(bundle);
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.frg_cloudrechargecard_success, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view;
        context = getContext();
        // A host that is not a ParentActivity makes this cast throw.
        activity = (ParentActivity) getActivity();

        bindView();
        initView();
    }

    private void bindView() {
        tv_content = (TextView) content.findViewById(R.id.tv_content);
        gif_view = (GifImageView) content.findViewById(R.id.gif_view);
        tv_supplement_tips = (TextView) content.findViewById(R.id.tv_supplement_tips);
        btn_submit_success = (Button) content.findViewById(R.id.btn_submit_success);
    }

    private void initView() {
        gif_view.setVisibility(View.GONE);
        tv_supplement_tips.setVisibility(View.GONE);

        if (getArguments() != null) {
            // The default "支付成功" is used when "tips" is missing or null, e.g. after
            // getInstance(null); without arguments the layout's own text stays.
            tv_content.setText(getArguments().getString("tips", "支付成功"));
        }

        btn_submit_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                activity.finish();
            }
        });
    }
}
