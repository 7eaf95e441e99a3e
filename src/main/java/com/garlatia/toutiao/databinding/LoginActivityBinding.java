/*
 * Holds the login screen's close icon, WeChat login text, protocol text and coin-count text. Each
 * is looked up once by id under root when the binding is built, and a field is null when its id is
 * absent from the inflated layout.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlatia.toutiao.R;

public abstract class LoginActivityBinding extends PlainBinding {

    public final ImageView ivClose;
    public final TextView loginWechat;
    public final TextView loginProtocol;
    public final TextView tvCoinnum;

    protected LoginActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivClose = root.findViewById(R.id.iv_close);
        loginWechat = root.findViewById(R.id.login_wechat);
        loginProtocol = root.findViewById(R.id.login_protocol);
        tvCoinnum = root.findViewById(R.id.tv_coinnum);
    }
}
