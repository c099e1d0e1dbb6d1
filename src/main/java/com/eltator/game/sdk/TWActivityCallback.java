/*
 * Declares one hook per Activity lifecycle step, plus activity results, permission results, back
 * presses, state saving and configuration changes, so an implementer receives each event through a
 * matching method.
 */
package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface TWActivityCallback {
   void onCreate(Bundle savedInstanceState);
   void onNewIntent(Intent intent);
   void onActivityResult(int requestCode, int resultCode, Intent data);
   void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults);
   void onRestart();
   void onStart();
   void onResume();
   void onPause();
   void onStop();
   void onDestroy();
   void onBackPressed();
   void onSaveInstanceState(Bundle outState);
   void onConfigurationChanged(Configuration newConfig);
}
