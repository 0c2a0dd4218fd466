// Stand-in for the device's launcher (stubs/): starts the app's launcher activity from the
// manifest's MAIN/LAUNCHER intent, through create, start and resume, in Robolectric.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class Host
{
	public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<T> activity = (Class<T>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(activity, launch).setup();
	}
}
