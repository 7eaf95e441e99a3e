package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the tiny-video tab binding; it passes both arguments to
 * FragmentTinyVideoTabBinding unchanged.
 */
public class FragmentTinyVideoTabBindingImpl extends FragmentTinyVideoTabBinding {

    public FragmentTinyVideoTabBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
