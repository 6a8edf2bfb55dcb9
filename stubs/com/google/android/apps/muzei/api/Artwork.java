// Stand-in for the Muzei API's Artwork: a title and an image uri.
package com.google.android.apps.muzei.api;

import android.net.Uri;

/**
 * Holds only a title and image uri, while the Muzei Artwork also has a byline, token and view
 * intent.
 */
public class Artwork {
    private String title;
    private Uri imageUri;

    public String getTitle() {
        return title;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public static class Builder {
        private final Artwork artwork = new Artwork();

        public Builder title(String title) {
            artwork.title = title;
            return this;
        }

        public Builder imageUri(Uri imageUri) {
            artwork.imageUri = imageUri;
            return this;
        }

        public Artwork build() {
            return artwork;
        }
    }
}
