/*
 * Binding with no view fields: it only hands the component and root to PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHomeBindingImpl extends PlainBinding {

    public FragmentHomeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
