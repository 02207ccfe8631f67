/*
 * Two genders; the static valueOf maps MALE to "m" and FEMALE to "f".
 */
package com.melvenix.android.domain;

public enum Gender {
    MALE, FEMALE;

    public static String valueOf(Gender gender) {
        return gender.ordinal() == 0 ? "m" : "f";
    }
}
