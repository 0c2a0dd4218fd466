package com.selrorio;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the activity's life cycle events through LifeCycle.
 */
public interface ILifeCycle
{
	void onCreate(Bundle savedInstanceState);
	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	/**
	 * In the activity test, this arrives after ActivityResultCPP has been called.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
