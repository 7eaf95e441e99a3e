package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the login binding; it passes both arguments to LoginActivityBinding
 * unchanged.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

    public LoginActivityBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
