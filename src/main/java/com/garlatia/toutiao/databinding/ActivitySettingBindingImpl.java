/*
 * Concrete binding that adds nothing; the component and root go unchanged to PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySettingBindingImpl extends PlainBinding {

    public ActivitySettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
