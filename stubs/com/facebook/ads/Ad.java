// Stand-in for the Facebook Audience Network SDK (served on Maven, but it only asks the ad
// network's servers, which no run may reach): the ad type passed to listener callbacks.
package com.facebook.ads;

public interface Ad {
}
