package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete binding whose view fields all come from ActivityWithdrawalsBinding; it adds nothing
 * itself.
 */
public class ActivityWithdrawalsBindingImpl extends ActivityWithdrawalsBinding {

    public ActivityWithdrawalsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
