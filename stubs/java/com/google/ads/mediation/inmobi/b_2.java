// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// b_2 stands for InMobiAdFactory; the stand-in ads make their wrappers themselves.
package com.google.ads.mediation.inmobi;

public class b_2 {
}
