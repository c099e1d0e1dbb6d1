/*
 * Wraps the manifest meta-data Bundle with typed reads.
 */
package com.eltator.game.sdk;

import android.os.Bundle;

/**
 * The developer params: the settings the app's manifest gives as meta-data.
 */
public class TWSDKParams {

    private final Bundle params;

    public TWSDKParams(Bundle params) {
        this.params = params;
    }

    public String getString(String key) {
        // Null when the key is absent.
        return params.getString(key);
    }

    public int getInt(String key) {
        // 0 when the key is absent, so a missing id looks like an id of 0.
        return params.getInt(key);
    }
}
