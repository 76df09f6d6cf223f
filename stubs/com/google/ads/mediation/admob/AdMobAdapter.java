// Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter): only the class, which keys a request's
// network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
