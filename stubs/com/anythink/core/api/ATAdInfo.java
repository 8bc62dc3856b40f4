/*
 * Stand-in for the ad SDK: what a shown ad tells of itself, filled from the placement that showed
 * it. The stand-in network has one ad source for each placement.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return "source_" + placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * Always 0 in this stub, unlike the SDK, which reports the shown ad's eCPM.
     */
    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getCurrency() {
        return "USD";
    }
}
