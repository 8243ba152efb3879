// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services and is not served here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    /**
     * Each getter reads the sign-in result Intent's extra of its name, unlike Google's account,
     * which keeps its own values.
     */
    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra("id");
    }

    public String getDisplayName() {
        return data.getStringExtra("displayName");
    }

    public String getGivenName() {
        return data.getStringExtra("givenName");
    }

    public String getFamilyName() {
        return data.getStringExtra("familyName");
    }

    public String getEmail() {
        return data.getStringExtra("email");
    }

    public String getServerAuthCode() {
        return data.getStringExtra("serverAuthCode");
    }

    public Uri getPhotoUrl() {
        String photoUrl = data.getStringExtra("photoUrl");
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
