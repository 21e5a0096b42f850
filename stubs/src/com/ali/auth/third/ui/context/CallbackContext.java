// Stand-in for the Alibaba login SDK's CallbackContext: takes the activity results its login screen
// would read; the stand-in login has none.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
