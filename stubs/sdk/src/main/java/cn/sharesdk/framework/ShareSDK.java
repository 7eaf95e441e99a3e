// Stands in for ShareSDK's entry point: hands out a platform by name.
package cn.sharesdk.framework;

public final class ShareSDK {
    private ShareSDK() {}

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
