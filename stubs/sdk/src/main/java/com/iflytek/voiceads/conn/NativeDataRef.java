// Stands in for iFlytek's native ad (a type only: nothing loads one).
package com.iflytek.voiceads.conn;

public class NativeDataRef {
}
