/*
 * Concrete binding that adds nothing; the component and root go unchanged to PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ChildBannerView1BindingImpl extends PlainBinding {

    public ChildBannerView1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
