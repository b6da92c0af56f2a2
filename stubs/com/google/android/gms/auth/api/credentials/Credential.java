// Stand-in for Smart Lock's saved credential (play-services-auth; see Auth.java): an account's
// login with its password or its provider's account type, name and picture.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            Builder builder = new Builder(in.readString()).setName(in.readString())
                    .setAccountType(in.readString()).setPassword(in.readString());
            String picture = in.readString();
            return builder.setProfilePictureUri(picture == null ? null : Uri.parse(picture)).build();
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    private final String id;
    private final String name;
    private final String accountType;
    private final String password;
    private final Uri profilePictureUri;

    private Credential(Builder builder) {
        id = builder.id;
        name = builder.name;
        accountType = builder.accountType;
        password = builder.password;
        profilePictureUri = builder.profilePictureUri;
    }

    public String getId() {
        return id;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getPassword() {
        return password;
    }

    /** ID tokens come only with credentials that Play services hand out; none do here. */
    public List<IdToken> getIdTokens() {
        // This is always an empty list, whatever the credential was built with, while the real
        // Credential returns the ID tokens that Google Play services attached to it.
        return Collections.emptyList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(accountType);
        out.writeString(password);
        out.writeString(profilePictureUri == null ? null : profilePictureUri.toString());
    }

    public static final class Builder {
        private final String id;
        private String name;
        private String accountType;
        private String password;
        private Uri profilePictureUri;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public Credential build() {
            return new Credential(this);
        }
    }
}
