// Stand-in for Play Services' GoogleApiClient: only named as a field type by the app.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
