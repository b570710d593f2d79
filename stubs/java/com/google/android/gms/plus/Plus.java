/*
 * Stand-in for the sign-in service (not rebuilt here): connect() reports a failure that has a
 * resolution until the user has gone through sign-in once; the resolution starts the system
 * account chooser; after that connect() reports connected, and the current person comes from the
 * device's first Google account.
 */
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static class PlusOptions {
        public static PlusOptions.Builder builder() {
            return new PlusOptions.Builder();
        }

        public static class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            Account account = client.isConnected() ? client.getAccount() : null;
            return account == null ? null : new Person(account.name);
        }
    }

    public static class Accounts {
        public String getAccountName(GoogleApiClient client) {
            Account account = client.getAccount();
            return account == null ? null : account.name;
        }
    }
}
