// Stands in for Pangle's TTAdConstant (the constants the app compares).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int IMAGE_MODE_VIDEO = 5;

    private TTAdConstant() {}
}
