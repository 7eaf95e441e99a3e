/*
 * Holds direct references to the user page's views: the header, avatar, name, settings button,
 * gold row and count, withdraw button, three text buttons, banner and task containers, and the ad
 * frame. Each one is looked up once by id in the constructor. FragmentUserBindingImpl adds
 * nothing, and PlainBinding provides the data-binding base.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlatia.toutiao.R;

public abstract class FragmentUserBinding extends PlainBinding {

    public final LinearLayout llHeader;
    /**
     * The avatar is a Fresco SimpleDraweeView, so an image is loaded by giving it a URI rather
     * than a bitmap.
     */
    public final SimpleDraweeView ivIconUser;
    public final TextView tvUserName;
    public final TextView tvSettingButton;
    public final LinearLayout llMyGold;
    public final TextView tvGoldNumber;
    public final LinearLayout llWithdrawButton;
    public final TextView btnHelp;
    public final TextView btnVideoCollection;
    public final TextView btnContribute;
    public final LinearLayout llBannerContainer;
    public final LinearLayout llRvTaskContainer;
    public final FrameLayout adLayout;

    /**
     * Each findViewById returns null for an id that is missing under root, and the fields are
     * final, so a missing view stays null for the binding's whole life; llBannerContainer and
     * adLayout use the same ids as the check-in binding.
     */
    protected FragmentUserBinding(DataBindingComponent component, View root) {
        super(component, root);
        llHeader = root.findViewById(R.id.ll_header);
        ivIconUser = root.findViewById(R.id.iv_icon_user);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvSettingButton = root.findViewById(R.id.tv_setting_button);
        llMyGold = root.findViewById(R.id.ll_my_gold);
        tvGoldNumber = root.findViewById(R.id.tv_gold_number);
        llWithdrawButton = root.findViewById(R.id.ll_withdraw_button);
        btnHelp = root.findViewById(R.id.btn_help);
        btnVideoCollection = root.findViewById(R.id.btn_video_collection);
        btnContribute = root.findViewById(R.id.btn_contribute);
        llBannerContainer = root.findViewById(R.id.ll_banner_container);
        llRvTaskContainer = root.findViewById(R.id.ll_rv_task_container);
        adLayout = root.findViewById(R.id.ad_layout);
    }
}
