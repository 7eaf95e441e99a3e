package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the user binding; it passes both arguments to FragmentUserBinding
 * unchanged.
 */
public class FragmentUserBindingImpl extends FragmentUserBinding {

    public FragmentUserBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
