package com.h3c.oasis.start;

import java.util.Arrays;

import stubs.cloud.CloudServer;

/**
 * What the stand-ins' operator does in a start-example script ("operator WHAT ARGS..."): the
 * things that a person with the app can't do, such as an account that the platform's operator
 * created. Each case is one method; the app itself does the rest.
 */
final class Operator {

    private Operator() {
    }

    /** Runs one operator line; returns false when the line is unknown. */
    static boolean act(CloudServer cloud, String[] args) throws Exception {
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        switch (args[0]) {
            case "account":
                return account(cloud, rest);
            default:
                return false;
        }
    }

    /** "account USER PASSWORD [PHONE]": an account on the cloud stand-in. */
    private static boolean account(CloudServer cloud, String[] a) {
        return cloud.store().register(a[0], a[1], a.length > 2 ? a[2] : null) != null;
    }
}
