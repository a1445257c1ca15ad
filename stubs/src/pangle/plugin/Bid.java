package pangle.plugin;

/** Stand-in for the Pangle plugin's bid of one network, holding that network's loaded ad. */
public class Bid {
    private final String adnName;
    private final double cpm;
    private final String rit;
    private final Object ad;

    public Bid(String adnName, double cpm, String rit, Object ad) {
        this.adnName = adnName;
        this.cpm = cpm;
        this.rit = rit;
        this.ad = ad;
    }
}
