// Stand-in for the Facebook SDK's CallbackManager: the SDK's share and login dialogs are not
// here, so no activity result is ever one of theirs and onActivityResult always answers false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
