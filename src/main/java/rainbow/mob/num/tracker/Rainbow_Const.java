/*
 * Public static, non-final settings shared across the app: ad placement IDs, link strings and an
 * ad switch, so any class can read or reassign them.
 */
package rainbow.mob.num.tracker;

public class Rainbow_Const {


    public static String FB_INTRESTITIAL_AD_PUB_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE_AD_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FB_BANNER_AD_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    // share app Link
    public static String SHARE_APP ="https://play.google.com/store/apps/developer?id=Example+Studio";

    // Themes by
    public static String THEMES_BY = "<http://studio.example/p/privacy-policy.html'>Themes by Example Studio</a>";

    // PrivacyPolicy
    public static String PRIVACY_POLICY = "<http://studio.example/p/privacy-policy.html'>Ads by Example Studio</a>";
    /**
     * A bare address, unlike the two anchor-markup strings above, so it needs no markup parsing
     * before use.
     */
    public static String PRIVACY_POLICY2 = "http://studio.example/p/privacy-policy.html";


    public static boolean isActive_adMob = true;
}
