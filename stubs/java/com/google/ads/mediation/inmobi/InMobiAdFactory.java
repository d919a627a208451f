// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

public class InMobiAdFactory {
}
