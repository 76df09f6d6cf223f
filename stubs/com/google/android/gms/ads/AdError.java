// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdError): the type of a show failure. The stand-in's blank
// ads never fail.
package com.google.android.gms.ads;

public class AdError {
}
