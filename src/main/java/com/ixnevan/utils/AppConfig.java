package com.ixnevan.utils;

/**
 * Build and run-time switches of the client. The build flags are fixed here; the run-time ones
 * are set by the screens that change them.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** Debug logging of packets and latency. */
    public static boolean DEBUG = false;

    /** Connected to the VIP server (PREF_HOST_VIP/PREF_PORT_VIP) with its own theme. */
    public static boolean vipMode = false;

    /** Set after login on the home screen, cleared on logout. */
    public static boolean loggedIn = false;
    public static boolean networkReady = false;

    // build variants
    public static boolean RESTRICTED = false;
    public static boolean CAMERA_ENABLED = true;
    public static boolean playStoreBuild = false;
    public static boolean partnerAppBuild = false;
    public static boolean customAppBuild = false;
    public static boolean isDistributorBuild = false;
    public static boolean useBuildLabel = false;
    public static boolean useBuildLabelAlt = false;
    public static boolean useInstallReferrer = false;

    // what the client sends and shows
    public static boolean appendConfigData = false;
    public static boolean configEnabled = false;
    public static boolean skipSyncValues = false;
    public static boolean skipCache = false;
    public static boolean hidePlayerNames = false;
    public static boolean hideUserInfo = false;
    public static boolean hideUserName = false;
    public static boolean maskNames = false;
    public static boolean hideCameraOption = false;
    public static boolean showAccountInfo = true;
    public static boolean showGcmToast = false;

    // services
    public static boolean gcmEnabled = false;
    /** In-app billing (the Google Play tab); purchases go through the store, which may answer unpaid. */
    public static boolean billingEnabled = true;
    public static boolean googlePlayBillingEnabled = false;
    public static boolean inviteEnabled = true;
    public static boolean referralEnabled = false;
    public static String referralChannel = "";

    // SMS
    public static boolean smsConfirmEnabled = false;
    public static boolean smsConfirmOverride = false;
    public static boolean tvaSmsFormat = false;
    public static boolean appendAccountToSms = false;
    public static boolean appendAccountToSmsExtra = false;
}
