package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the check-in binding; it passes both arguments to FragmentCheckInBinding
 * unchanged.
 */
public class FragmentCheckInBindingImpl extends FragmentCheckInBinding {

    public FragmentCheckInBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
