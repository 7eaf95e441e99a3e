/*
 * Holds direct references to the check-in page's views: the marquee, check-in day text and button,
 * progress bar, three achievement icon and text pairs, banner container and ad frame. The
 * constructor looks each one up by id under the root once, so callers can read the fields without
 * searching again. FragmentCheckInBindingImpl adds nothing to it, and PlainBinding supplies the
 * data-binding base with no variables.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlatia.toutiao.R;
import com.gongwen.marqueen.MarqueeView;

public abstract class FragmentCheckInBinding extends PlainBinding {

    /**
     * The field types come from the declarations only; findViewById casts unchecked, so a layout
     * that gives one of these ids to another widget type throws a ClassCastException when it is
     * assigned here.
     */
    public final MarqueeView marqueeView;
    public final TextView tvCheckInDay;
    public final TextView tvCheckInBtn;
    public final ProgressBar checkInPb;
    public final ImageView ivAchievementIcon1;
    public final TextView tvAchievementWddr;
    public final ImageView ivAchievementIcon2;
    public final TextView tvAchievementJkds;
    public final ImageView ivAchievementIcon3;
    public final TextView tvAchievementCszx;
    public final LinearLayout llBannerContainer;
    public final FrameLayout adLayout;

    /**
     * Each lookup searches the whole subtree under root and returns null when the id is absent, so
     * a layout that lacks a view leaves its field null for good.
     */
    protected FragmentCheckInBinding(DataBindingComponent component, View root) {
        super(component, root);
        marqueeView = root.findViewById(R.id.marquee_view);
        tvCheckInDay = root.findViewById(R.id.tv_check_in_day);
        tvCheckInBtn = root.findViewById(R.id.tv_check_in_btn);
        checkInPb = root.findViewById(R.id.check_in_pb);
        ivAchievementIcon1 = root.findViewById(R.id.iv_achievement_icon1);
        tvAchievementWddr = root.findViewById(R.id.tv_achievement_wddr);
        ivAchievementIcon2 = root.findViewById(R.id.iv_achievement_icon2);
        tvAchievementJkds = root.findViewById(R.id.tv_achievement_jkds);
        ivAchievementIcon3 = root.findViewById(R.id.iv_achievement_icon3);
        tvAchievementCszx = root.findViewById(R.id.tv_achievement_cszx);
        llBannerContainer = root.findViewById(R.id.ll_banner_container);
        adLayout = root.findViewById(R.id.ad_layout);
    }
}
