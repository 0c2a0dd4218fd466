/*
 * Checks once per instance whether either of two packages is installed and records the outcome in
 * flags that callers read afterwards. testForUnwantedSoftware builds a package name character by
 * character and asks the package manager for it. If that lookup misses, it changes one character
 * and tries again. Later calls do nothing because mWasTested is set before any lookup runs.
 */
package com.selrorio;

import android.app.NativeActivity;
import android.content.pm.ApplicationInfo;

public class HackDetector
{
	// ------- FIELDS -------
	private boolean mHackDetected = false;
	/**
	 * Set before the lookups run, so a lookup that throws still counts as tested.
	 */
	private boolean mWasTested = false;
	
	// ------- FUNCTIONS -------
	public boolean isHackDetected() {
		return mHackDetected;
	}
	
	public boolean wasHackTested() {
		return mWasTested;
	}
	
	/**
	 * Returns true only when getApplicationInfo returns info; any exception, including a missing
	 * package, yields false.
	 */
	public boolean testPackageExists(String packageName, NativeActivity activity) {
		boolean error = false;

	    try {
	    	ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName, 0);
	        if(info != null)
	          error = true;
	    }
	    catch(Exception e)
	    {}

	    return error;
	}

	public void testForUnwantedSoftware(NativeActivity activity) {
		if(!mWasTested) {
			mWasTested = true;
			
			// All 52 slots are filled below, so the String holds no trailing zero characters.
			char[] c = new char[52];
			byte i = 0;
			c[i++] = 'c';
			c[i++] = 'o';
			c[i++] = 'm';
			c[i++] = '.';
			c[i++] = 'a';
			c[i++] = 'n';
			c[i++] = 'd';
			c[i++] = 'r';
			c[i++] = 'o';
			c[i++] = 'i';
			c[i++] = 'd';
			c[i++] = '.';
			c[i++] = 'v';
			c[i++] = 'e';
			c[i++] = 'n';
			c[i++] = 'd';
			c[i++] = 'i';
			c[i++] = 'n';
			c[i++] = 'g';
			c[i++] = '.';
			c[i++] = 'b';
			c[i++] = 'i';
			c[i++] = 'l';
			c[i++] = 'l';
			c[i++] = 'i';
			c[i++] = 'n';
			c[i++] = 'g';
			c[i++] = '.';
			c[i++] = 'I';
			c[i++] = 'n';
			c[i++] = 'A';
			c[i++] = 'p';
			c[i++] = 'p';
			c[i++] = 'B';
			c[i++] = 'i';
			c[i++] = 'l';
			c[i++] = 'l';
			c[i++] = 'i';
			c[i++] = 'n';
			c[i++] = 'g';
			c[i++] = 'S';
			c[i++] = 'e';
			c[i++] = 'r';
			c[i++] = 'v';
			c[i++] = 'i';
			c[i++] = 'c';
			c[i++] = 'e';
			c[i++] = '.';
			c[i++] = 'L';
			c[i++] = 'A';
			c[i++] = 'C';
			c[i++] = 'K';
			String target = new String(c);
			boolean found = testPackageExists(target,activity);
			
			if(found) {
				mHackDetected = true;
			}
			else {
				//try another version:
				c[49] = 'U';
				target = new String(c);
				found = testPackageExists(target,activity);
				if(found) {
					mHackDetected = true;
				}
			}
		}
	}
}
