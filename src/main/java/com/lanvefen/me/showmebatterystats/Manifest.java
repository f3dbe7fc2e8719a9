/*
 * Holds one custom permission name as a constant for code to reference.
 */
package com.lanvefen.me.showmebatterystats;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanvefen.me.showmebatterystats.permission.C2D_MESSAGE";
    }
}
