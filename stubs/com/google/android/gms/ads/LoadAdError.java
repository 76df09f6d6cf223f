// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): the type of a load failure. The stand-in's
// blank ads never fail to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
