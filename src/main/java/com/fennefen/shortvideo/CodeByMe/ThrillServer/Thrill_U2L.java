/*
 * Holds a set of fixed string constants and three static helpers. One helper reads this app's own
 * signing certificate hash code through the PackageManager. The other two pad a short string to 16
 * characters with characters taken from F78D. The helpers keep no state and share only F78D.
 */
package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class Thrill_U2L {

    public static final String RAR = "RA:";

    public static final String UH3PRM = "";

    public static final String F405P = "a45Zuimnyl2FeAyxQGL/O8y7";

    public static final String F78D = "GKOJ3t8HNikojTlt9jbHeEpdi";

    public static final String JK3MSS = "5PyKsEod2+i+XR59suWw8w==\n";

    public static final String JS4K = "fpM0oY8bDZI3HpwM7VJNDNmegzPEsD5AJnl8aut/LyrRfdaHoWakzYARAFLJzT/mt3jvwv7YqhdD\n" +
            "9h7odslFdeZxfnBHZOhB9jQ7Pco/+nTZr515TUohg8uTZBc63AJEW9C6UDHKm+RevPFZCt45B+wE\n" +
            "qz1R8OBJi3eywoRSlis=\n";

    public static final String R11O = "efGeMUvRQOYMCR1y3byC+6Qtf9FopLQGsq70FzH6cUP+Lsmj2xeZlXzk0RoftKHiAQxX5Q1QpHJgFV2bBZ2IoIfPb1dck6qfcimp/gEEYPbsNvA5vSwWSWqwtGegsKoE\n";

    public static final String VC4R = "vL6nBY15mBmKhOH9Je9/eWwkE02Q97KaLcw1W7bWyMXFP57I0GvtmR42Fz7sWSclAtLdBtOkokCf\n" +
            "arl5Gpm9g9srXIPgcAdDv1ufZUYWfft+hl4AqYQxKZx7kfteoY6H";

    public static final String VC4S = "RmprGm2WMtzfr2t6/LHwlKLgvDHK3ho1w\n" +
            "aKs59mXLJg/SLa9MgDL/dh8BLk9BJxY=\n";

    // Returns the hash code of the last signature the package is signed with
    public static int getm3u(Context context) {
        // Stays 0 when the package lookup fails or no signature is reported, so callers get 0
        // instead of an exception.
        int sigHashCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each pass overwrites the result, so when there are several signers only the last
            // array entry counts.
            for (Signature signature : packageInfo.signatures) {
                int signatureCode = signature.hashCode();
                sigHashCode = signatureCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sigHashCode;
    }

    // Pads the value to 16 characters with characters of F78D, starting at index 0
    public static String get64Bit(String thrill16) {
        String temp = thrill16;
        // The loop runs only while the string is shorter than 16, so input of 16 or more
        // characters comes back unchanged and is not cut. For example, "abc" gets F78D characters
        // 0 through 12 appended. A null argument throws at length().
        for (int i = 0; temp.length() < 16; i++) {
            temp += F78D.charAt(i);
        }
        return temp;
    }


    // Pads the value to 16 characters with characters of F78D, starting at index 10
    public static String get64Bit_deep(String thrill16) {
        String temp = thrill16;
        // Same rule as get64Bit, but reading F78D from index 10: a 5-character input receives F78D
        // characters 10 through 20.
        for (int i = 10; temp.length() < 16; i++) {
            temp += F78D.charAt(i);
        }
        return temp;
    }


}
