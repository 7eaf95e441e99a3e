/*
 * Abstract binding that finds eight views by id in the given root once, in its constructor, after
 * PlainBinding's constructor has run, and exposes them as final public fields, among them a
 * PhoneEditText and a MarqueeView.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.toutiao.R;
import com.garlatia.toutiao.ui.view.PhoneEditText;
import com.gongwen.marqueen.MarqueeView;

public abstract class ActivityWithdrawalsBinding extends PlainBinding {

    public final MarqueeView marqueeView;
    public final TextView tvGoldNumber;
    public final RecyclerView rv;
    public final TextView coinNeed;
    public final PhoneEditText etUserPhone;
    public final TextView tvRequest;
    public final TextView tvWithdrawdes;
    public final LinearLayout llBannerContainer;

    protected ActivityWithdrawalsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches only this root: a missing id leaves its field null, and a view
        // whose class doesn't match the field's type throws a ClassCastException here.
        marqueeView = root.findViewById(R.id.marquee_view);
        tvGoldNumber = root.findViewById(R.id.tv_gold_number);
        rv = root.findViewById(R.id.rv);
        coinNeed = root.findViewById(R.id.coin_need);
        etUserPhone = root.findViewById(R.id.et_user_phone);
        tvRequest = root.findViewById(R.id.tv_request);
        tvWithdrawdes = root.findViewById(R.id.tv_withdrawdes);
        llBannerContainer = root.findViewById(R.id.ll_banner_container);
    }
}
