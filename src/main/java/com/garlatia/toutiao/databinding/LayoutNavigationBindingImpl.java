/*
 * Binding with no view fields; the component and root go straight to PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutNavigationBindingImpl extends PlainBinding {

    public LayoutNavigationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
