// Stand-in for the game's native code (stubs/, not rebuilt): Robolectric runs System.loadLibrary
// as a no-op in the project's classes, and these shadows take the place of the native library.
// Each native method only logs its call, with its arguments, under one tag; what the native
// code would call back, the run or the test calls itself.
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selrorio.GooglePlayGamesServices;
import com.selrorio.ObjectCallback;
import com.selrorio.SelrorioActivity;
import com.selrorio.VoidCallback;
import com.selrorio.monsterroller.GameActivity;
import com.selrorio.monsterroller.flurry.FlurryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public final class NativeSide
{
	public static final String TAG = "NativeSide";

	/** The calls that reached the native side so far, each as "Name(arguments)". */
	public static List<String> calls() { return logged(TAG); }

	/** The messages logged under a tag so far: how the stand-ins report. */
	public static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	static void called(String name, Object... args)
	{
		String list = Arrays.deepToString(args);
		Log.i(TAG, name + "(" + list.substring(1, list.length() - 1) + ")");
	}

	/** NativeActivity's onCreate loads the native code through a dex class loader: only Activity's runs. */
	@Implements(NativeActivity.class)
	public static class ShadowNativeActivity extends ShadowActivity
	{
		@RealObject private Activity m_Real;

		/**
		 * Unlike NativeActivity's own onCreate, this loads no native library and does not take the
		 * window's surface or input queue.
		 */
		@Implementation
		protected void onCreate(Bundle savedInstanceState)
		{
			reflector(ActivityReflector.class, m_Real).onCreate(savedInstanceState);
		}
	}

	@ForType(Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onCreate(Bundle savedInstanceState);
	}

	@Implements(SelrorioActivity.class)
	public static class ShadowSelrorioActivity extends ShadowNativeActivity
	{
		@Implementation
		protected static void onNativeKeyDown(int keyCode) { called("onNativeKeyDown", keyCode); }

		@Implementation
		protected static void onNativeKeyUp(int keyCode) { called("onNativeKeyUp", keyCode); }

		@Implementation
		protected static void UnicodeValueCPP(int unicode) { called("UnicodeValueCPP", unicode); }

		@Implementation
		protected static void ActivityResultCPP(int requestCode, int resultCode, Intent data)
		{
			called("ActivityResultCPP", requestCode, resultCode, data);
		}
	}

	@Implements(GameActivity.class)
	public static class ShadowGameActivity extends ShadowSelrorioActivity
	{
		@Implementation
		protected static void InitMRNative() { called("InitMRNative"); }

		@Implementation
		protected static void CallToPower() { called("CallToPower"); }

		@Implementation
		protected static void VungleOnAdStarts() { called("VungleOnAdStarts"); }

		@Implementation
		protected static void VungleOnAdEnd(boolean wasCallToActionClicked) { called("VungleOnAdEnd", wasCallToActionClicked); }

		@Implementation
		protected static void VungleOnVideoViewed(boolean isCompletedView) { called("VungleOnVideoViewed", isCompletedView); }

		@Implementation
		protected static void InitValues(GameActivity activity) { called("InitValues", activity.getClass().getSimpleName()); }

		@Implementation
		protected static void LogSomething(String logThis) { called("LogSomething", logThis); }
	}

	@Implements(GooglePlayGamesServices.class)
	public static class ShadowGooglePlayGamesServices
	{
		@Implementation
		protected static void onSignInStateChanged(boolean status) { called("onSignInStateChanged", status); }
	}

	@Implements(FlurryUtils.class)
	public static class ShadowFlurryUtils
	{
		@Implementation
		protected static void flurryUtilsCreatedNative(FlurryUtils instance) { called("flurryUtilsCreatedNative", instance.getClass().getSimpleName()); }
	}

	@Implements(VoidCallback.class)
	public static class ShadowVoidCallback
	{
		@Implementation
		protected void NativeCall(long ptr) { called("NativeCall", ptr); }
	}

	@Implements(ObjectCallback.class)
	public static class ShadowObjectCallback
	{
		@Implementation
		protected void NativeCallWithObject(long ptr, Object object) { called("NativeCallWithObject", ptr, object); }
	}
}
