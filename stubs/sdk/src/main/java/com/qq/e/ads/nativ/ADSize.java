// Stands in for GDT's ADSize: the placeholder views size themselves, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
