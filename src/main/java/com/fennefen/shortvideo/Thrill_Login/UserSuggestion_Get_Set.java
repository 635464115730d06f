/*
 * Holds one suggestion string, which the adapter reads directly when binding.
 */
package com.fennefen.shortvideo.Thrill_Login;

public class UserSuggestion_Get_Set {

    String usersuggestion;

    public UserSuggestion_Get_Set() {
    }
}
