/*
 * Checks SelrorioActivity's behaviour through GameActivity: life cycle events forwarded to
 * ILifeCycle clients, the navigation bar kept hidden, and text input fed to the native key and
 * Unicode calls. It also covers the e-mail, URL, home and media-scan helpers, the storage
 * permission request and the package check. Most tests launch through Host, so the activity is
 * already resumed. The life cycle test builds the activity by hand so a client can be added right
 * after create.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.selrorio.monsterroller.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import standin.Host;
import standin.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class SelrorioActivityTest
{
	/**
	 * The activity is expected to set this bit on the decor view; tests mask with it because other
	 * visibility flags may also be set.
	 */
	private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	@Test
	public void lifeCycleReachesClientsAndResultReachesNativeSideFirst()
	{
		// Only create has run, so the client added next sees start and everything after it, never
		// create.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
		List<String> events = new ArrayList<>();
		controller.get().GetLifeCycle().AddClient(new ILifeCycle() {
			public void onCreate(Bundle state) { events.add("create"); }
			public void onStart() { events.add("start"); }
			public void onRestart() { events.add("restart"); }
			public void onResume() { events.add("resume"); }
			public void onPause() { events.add("pause"); }
			public void onStop() { events.add("stop"); }
			public void onDestroy() { events.add("destroy"); }
			public void onActivityResult(int request, int result, Intent data) {
				events.add("result " + request + " after " + NativeSide.calls().get(NativeSide.calls().size() - 1));
			}
		});
		// Restart is followed by start again, which is why start and resume appear twice in the
		// expected list.
		controller.start().resume().pause().stop().restart().resume();
		Intent screen = new Intent("screen");
		controller.get().startActivityForResult(screen, 7);
		// RESULT_OK is -1, as in the expected text; the client's entry shows ActivityResultCPP was
		// already recorded when the client ran.
		shadowOf(controller.get()).receiveResult(screen, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "start", "resume",
				"result 7 after ActivityResultCPP(7, -1, null)", "pause", "stop", "destroy"), events);
	}

	@Test
	public void navigationBarIsHiddenAtStartOnResumeAndAfterItReappears() throws Exception
	{
		ActivityController<GameActivity> controller = Host.launch();
		View decor = controller.get().getWindow().getDecorView();
		assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

		controller.pause();
		// Clearing the flag while paused shows that resume sets it again.
		decor.setSystemUiVisibility(0);
		controller.resume();
		assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

		decor.setSystemUiVisibility(0);
		// Reporting the bar as shown schedules rehiding: at 999 ms it is still shown and at 1000
		// ms it is hidden, so the delay is one second.
		decor.dispatchSystemUiVisibilityChanged(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(0, decor.getSystemUiVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
	}

	@Test
	public void textInputReachesNativeSideAndKeyboardShowsAndHides() throws Exception
	{
		// mTextEdit is static and outlives activities, so it is cleared to make this launch build
		// a fresh edit view.
		SelrorioActivity.mTextEdit = null;
		ActivityController<GameActivity> controller = Host.launch();
		GameActivity activity = controller.get();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.showTextInput();
		shadowOf(Looper.getMainLooper()).idle();
		DummyEdit edit = (DummyEdit) SelrorioActivity.mTextEdit;
		// The edit view must sit in this activity's window and hold focus with the soft keyboard
		// shown.
		assertSame(activity.getWindow().getDecorView(), edit.getRootView());
		assertTrue(edit.hasFocus());
		assertTrue(shadowOf(imm).isSoftInputVisible());

		int start = NativeSide.calls().size();
		// A key press is sent as its Unicode value: Y down gives 121.
		edit.onKey(edit, KeyEvent.KEYCODE_Y, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y));
		InputConnection input = edit.onCreateInputConnection(new EditorInfo());
		// Committed text is sent one code point at a time, so "hi" gives 104 and 105.
		input.commitText("hi", 1);
		// Composing sends only the change: "ab" gives 97, 98; shrinking to "a" sends one delete
		// (keycode 67 down and up); "ac" adds 99; "ad" sends a delete, then 100.
		input.setComposingText("ab", 1);
		input.setComposingText("a", 1);
		input.setComposingText("ac", 1);
		input.setComposingText("ad", 1);
		// The surrogate pair arrives as one code point, 128512, after the delete that replaces
		// "d".
		input.setComposingText("a\uD83D\uDE00", 1);
		// Dropping the pair costs one delete, not two, because the native side counts it as one
		// character.
		input.setComposingText("a", 1);
		// Committing replaces the composing "a": one delete, then 128512.
		input.commitText("\uD83D\uDE00", 1);
		input.deleteSurroundingText(1, 0);
		// Enter goes through as key 66 down and up, not as a Unicode value.
		input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		edit.onKey(edit, KeyEvent.KEYCODE_Z, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
		// Only the key down gives a Unicode value (122); the key up adds nothing.
		edit.onKey(edit, KeyEvent.KEYCODE_Z, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Z));
		String del = "onNativeKeyDown(67), onNativeKeyUp(67), ";
		assertEquals("[UnicodeValueCPP(121), UnicodeValueCPP(104), UnicodeValueCPP(105), UnicodeValueCPP(97), UnicodeValueCPP(98), "
				+ del + "UnicodeValueCPP(99), " + del + "UnicodeValueCPP(100), " + del + "UnicodeValueCPP(128512), "
				+ del + del + "UnicodeValueCPP(128512), "
				+ del + "onNativeKeyDown(66), onNativeKeyUp(66), UnicodeValueCPP(122)]",
				NativeSide.calls().subList(start, NativeSide.calls().size()).toString());

		// Hiding sets the edit view to GONE and closes the soft keyboard.
		activity.HideKeyboard();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, edit.getVisibility());
		assertFalse(shadowOf(imm).isSoftInputVisible());

		controller.pause().stop().destroy();
		// After the first activity is destroyed, the new one must put the edit view in its own
		// window.
		GameActivity recreated = Host.<GameActivity>launch().get();
		recreated.showTextInput();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(recreated.getWindow().getDecorView(), SelrorioActivity.mTextEdit.getRootView());
	}

	@Test
	public void helpersStartTheRightIntentsAndScan() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();
		// E-mail goes through a chooser wrapping a message/rfc822 intent with address, subject and
		// body.
		activity.SendEmail("a@b.c", "Subject", "Body");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

		activity.OpenURL("https://example.org/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/page"), view.getData());

		activity.GoToHomeScreen();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The home intent carries exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

		activity.ScanFile("/sdcard/shot.png", "image/png");
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.png"));
		assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/png"));
	}

	@Test
	public void storagePermissionIsAskedOnlyWhenNotGranted() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();
		// With the permission granted, no request may be made.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.requestPermission();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.requestPermission();
		// Once denied, the permission is requested with request code 100.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void hackCheckRunsOnceAndFindsInstalledPackages() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();
		assertFalse(activity.IsHackDetected());
		java.lang.reflect.Field field = SelrorioActivity.class.getDeclaredField("mHackDetector");
		field.setAccessible(true);
		HackDetector detector = (HackDetector) field.get(activity);
		// The launch has already run the check, and asking again keeps the same detector object.
		assertTrue(detector.wasHackTested());
		assertFalse(activity.IsHackDetected());
		assertSame(detector, field.get(activity));

		PackageInfo installed = new PackageInfo();
		installed.packageName = "org.example.installed";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// testPackageExists asks the package manager, so only the package installed above is
		// found.
		assertTrue(detector.testPackageExists("org.example.installed", activity));
		assertFalse(detector.testPackageExists("org.example.absent", activity));
	}
}
