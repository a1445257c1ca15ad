package pangle.plugin;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Pangle plugin's mediation ad: the bids that the mediation collected for one load. */
public abstract class MediationAd {
    private final List<Object> bids;

    protected MediationAd(List<Object> bids) {
        this.bids = new ArrayList<>(bids);
    }
}
