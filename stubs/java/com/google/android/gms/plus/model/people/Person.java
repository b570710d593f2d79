/*
 * Stand-in for the sign-in service (not rebuilt here): connect() reports a failure that has a
 * resolution until the user has gone through sign-in once; the resolution starts the system
 * account chooser; after that connect() reports connected, and the current person comes from the
 * device's first Google account.
 */
package com.google.android.gms.plus.model.people;

/** The person behind an account: its id is the account name, its display name the part before '@'. */
public class Person {
    private final String accountName;

    public Person(String accountName) {
        this.accountName = accountName;
    }

    public String getId() {
        return accountName;
    }

    public String getDisplayName() {
        int at = accountName.indexOf('@');
        return at < 0 ? accountName : accountName.substring(0, at);
    }

    public Image getImage() {
        return new Image();
    }

    public static class Image {
        public String getUrl() {
            return "";
        }
    }
}
