package com.brarolia.library.config;

/**
 * SDK 设置: 是否测试模式, 以及钥匙服务器的地址 (正式与测试), 由使用 SDK 的应用设置
 */
public class SdkConfig {
    public static boolean isTest;

    public static String serverUrl;

    public static String testServerUrl;

    /**
     * The result is used as a bare prefix before "keys?", so it must end with a path separator.
     */
    public static String getServerUrl() {
        return isTest ? testServerUrl : serverUrl;
    }
}
