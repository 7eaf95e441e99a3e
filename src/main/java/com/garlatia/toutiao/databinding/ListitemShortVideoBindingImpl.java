package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no view fields; the component and root go straight to PlainBinding.
 */
public class ListitemShortVideoBindingImpl extends PlainBinding {

    public ListitemShortVideoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
