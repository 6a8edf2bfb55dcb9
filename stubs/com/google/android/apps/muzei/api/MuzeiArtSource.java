// Stand-in for the Muzei API's MuzeiArtSource: an IntentService that turns the "next artwork"
// command into onUpdate and keeps the artwork that the source publishes (in its preferences, as
// Muzei would show it).
package com.google.android.apps.muzei.api;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public abstract class MuzeiArtSource extends IntentService {
    public static final String ACTION_HANDLE_COMMAND = "com.google.android.apps.muzei.api.action.HANDLE_COMMAND";
    public static final String EXTRA_COMMAND_ID = "com.google.android.apps.muzei.api.extra.COMMAND_ID";
    public static final int BUILTIN_COMMAND_ID_NEXT_ARTWORK = 1001;
    public static final int UPDATE_REASON_USER_NEXT = 2;

    private final String name;

    public MuzeiArtSource(String name) {
        super(name);
        this.name = name;
    }

    protected abstract void onUpdate(int reason);

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the next-artwork command leads to onUpdate, and other actions and commands are
        // dropped, while the Muzei source also handles subscriptions and custom commands.
        if (intent != null && ACTION_HANDLE_COMMAND.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_COMMAND_ID, 0) == BUILTIN_COMMAND_ID_NEXT_ARTWORK) {
            onUpdate(UPDATE_REASON_USER_NEXT);
        }
    }

    private SharedPreferences state() {
        return getSharedPreferences("muzeiartsource_" + name, Context.MODE_PRIVATE);
    }

    protected final void publishArtwork(Artwork artwork) {
        state().edit().putString("title", artwork.getTitle())
                .putString("image_uri", artwork.getImageUri().toString()).commit();
    }

    protected final Artwork getCurrentArtwork() {
        String uri = state().getString("image_uri", null);
        return uri == null ? null : new Artwork.Builder().title(state().getString("title", null)).imageUri(Uri.parse(uri)).build();
    }
}
