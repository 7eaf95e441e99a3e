// Stands in for GDT's conversion reporting: actions are recorded in order.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public final class GDTAction {
    public static final List<String> LOGGED = new ArrayList<>();

    private GDTAction() {}

    public static void logAction(String action) {
        LOGGED.add(action);
    }
}
