/*
 * Concrete binding with no view fields of its own; the component and root go unchanged to
 * PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVideoItemDeatilBindingImpl extends PlainBinding {

    public ActivityVideoItemDeatilBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
