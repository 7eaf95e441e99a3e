/*
 * Concrete binding with no view fields of its own; it passes its component and root straight to
 * PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityBindAlipayNumberBindingImpl extends PlainBinding {

    public ActivityBindAlipayNumberBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
