// Stand-in for the Google Mobile Ads SDK, which is not served here: empty video options.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder() {
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
