/*
 * Firebase's getValue fills it through the implicit no-argument constructor and its public fields;
 * a key the node lacks leaves that field's default, and a switch counts as on only at 1.
 */
package unnamed;

/**
 * The ad settings read from the database's "user" node, by field name. Every text starts empty
 * and every switch at 0, so a screen shows no ad until the settings arrive.
 */
public class AdConfig {
    public int nativeAdType = 0;
    public String nativeAdId = "";
    public String moreUrl = "";
    public int adStatus = 0;
    public String interstitialUnitId = "";
    public int fbInterstitialEnabled = 0;
    public String fbInterstitialId = "";
    public int bannerEnabled = 0;
    public String bannerId = "";
    public int adType = 0;
    public String placementId = "";
}
