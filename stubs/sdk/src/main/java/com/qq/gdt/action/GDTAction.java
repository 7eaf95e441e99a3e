// Stands in for GDT's conversion reporting: there is no network to report to, so actions are dropped.
package com.qq.gdt.action;

public final class GDTAction {
    private GDTAction() {}

    public static void logAction(String action) {
    }
}
