/*
 * Covers the services and dialogs that keep state in files or system services: Customer,
 * ObjectVaultService, DatabaseService, NotificationService, UpdatesDialog and CustomerDialog.
 * Every test runs inside a TestActivity started through LoggerTest.start, so a Logger is open
 * during the test and the @After step writes it out. Persistence is checked by clearing a
 * singleton with clearStatic, or by building a new object on the same file, and then reading the
 * saved state back.
 */
package boge.myLib.services;

import static boge.myLib.Views.button;
import static boge.myLib.Views.clearStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import boge.myLib.test.TestActivity;
import boge.myLib.util.Logger;
import boge.myLib.util.LoggerTest;
import boge.myLib.util.customer.Customer;
import boge.myLib.view.dialog.CustomerDialog;
import boge.myLib.view.dialog.updatesDialog.UpdateInformation;
import boge.myLib.view.dialog.updatesDialog.UpdatesDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.NotSerializableException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Starting TestActivity also opens a Logger; closeLog writes it out after each test.
	 */
	private final TestActivity activity = LoggerTest.start();

	@After
	public void closeLog() {
		if (Logger.getLogger() != null) Logger.writeFile();
	}

	@Test
	public void customerCountsPerKeyAndKeepsItInItsFile() throws Exception {
		clearStatic(Customer.class, "customer");
		Customer customer = Customer.initialize(activity, "shop/customer.data");
		// The first check for a key answers false and records the key, so the same check answers
		// true afterwards.
		assertFalse(customer.hasCustomer("app"));
		assertTrue(customer.hasCustomer("app"));
		// Four calls on a fresh key are expected to give 0, 0, 1, 2. The count must survive
		// re-initialisation, where the next call returns 3.
		assertEquals(Arrays.asList(0, 0, 1, 2), Arrays.asList(customer.getCount("runs"), customer.getCount("runs"), customer.getCount("runs"), customer.getCount("runs")));

		clearStatic(Customer.class, "customer");
		customer = Customer.initialize(activity, "shop/customer.data");
		assertTrue(customer.hasCustomer("app"));
		assertFalse(customer.hasCustomer("other"));
		assertEquals(3, customer.getCount("runs"));
		// deleteInfo reports success and removes the data file under external storage.
		assertTrue(customer.deleteInfo());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "shop/customer.data").exists());
	}

	@Test
	public void objectVaultWritesEachKeyAndANewInitializeReadsThemBack() throws Exception {
		File vault = new File("/sdcard/boge/myLib/Object Vault");
		// Starts from an empty vault folder, so values left by earlier runs cannot satisfy the
		// reads below.
		LoggerTest.delete(vault);
		clearStatic(ObjectVaultService.class, "instance");
		ObjectVaultService.initialize(activity).addData("score", 42);
		ObjectVaultService.initialize(activity).addData("names", Arrays.asList("a", "b"));
		// Each key is kept in its own file, named after the key with a .ov ending.
		assertTrue(new File(vault, "score.ov").isFile());
		try {
			// A plain Object cannot be serialised; the NotSerializableException reaches the
			// caller, and the following getData shows nothing was stored for that key.
			ObjectVaultService.initialize(activity).addData("thing", new Object());
			fail("an unserializable value was saved");
		} catch (NotSerializableException refused) {
		}
		assertNull(ObjectVaultService.initialize(activity).getData("thing"));

		// Dropping the singleton makes the next initialize read back the files written above.
		clearStatic(ObjectVaultService.class, "instance");
		ObjectVaultService reread = ObjectVaultService.initialize(activity);
		assertEquals(42, reread.getData("score"));
		assertEquals(Arrays.asList("a", "b"), reread.getData("names"));
		// An unknown key gives null rather than an exception.
		assertNull(reread.getData("none"));
		LoggerTest.delete(vault);
	}

	@Test
	public void databaseCreatesInsertsWithBoundValuesAndQueries() {
		DatabaseService database = DatabaseService.connectToDatabase(activity, "test.db", Context.MODE_PRIVATE);
		database.executeSQL("CREATE TABLE star (name TEXT, magnitude REAL)");
		// Values are bound to the placeholders, with indexes starting at 1, instead of being
		// spliced into the SQL text.
		SQLiteStatement insert = database.createStatement("INSERT INTO star VALUES (?, ?)");
		insert.bindString(1, "Sirius");
		insert.bindDouble(2, -1.46);
		insert.executeInsert();
		Cursor cursor = database.executeQuery("SELECT name, magnitude FROM star");
		assertTrue(cursor.moveToFirst());
		assertEquals("Sirius", cursor.getString(0));
		assertEquals(-1.46, cursor.getDouble(1), 0);
		assertEquals(1, cursor.getCount());
		// The caller owns the returned cursor and closes it here.
		cursor.close();
	}

	@Test
	public void notificationsCarryTheirFlagIdSettingsAndTarget() throws Exception {
		clearStatic(NotificationService.class, "instance");
		NotificationService service = NotificationService.initialize(activity);
		ShadowNotificationManager manager = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		// Vibration and unclearable are service settings that apply to the notifications it shows
		// next.
		service.setVibration(true);
		service.setUnClearable(true);
		service.showNotificationNow("Title", "Text", "Ticker", TestActivity.class, NotificationService.Flag.ONE_SHOT);
		// showNotificationNow is expected to post under id 1.
		Notification first = manager.getNotification(1);
		assertEquals("Ticker", first.tickerText);
		assertEquals("Title", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With only vibration switched on, the defaults are exactly DEFAULT_VIBRATE.
		assertEquals(Notification.DEFAULT_VIBRATE, first.defaults);
		// Masking with FLAG_NO_CLEAR tests just that bit, since other flags may also be set.
		assertTrue((first.flags & Notification.FLAG_NO_CLEAR) != 0);
		PendingIntent target = first.contentIntent;
		assertEquals(TestActivity.class.getName(), shadowOf(target).getSavedIntent().getComponent().getClassName());
		// The Flag passed in becomes the PendingIntent flag; the mask isolates it from any other
		// flags on the intent.
		assertEquals(PendingIntent.FLAG_ONE_SHOT, shadowOf(target).getFlags() & PendingIntent.FLAG_ONE_SHOT);

		// After setAllDefault, turning vibration on gives DEFAULT_ALL, unlike the first
		// notification.
		service.setAllDefault();
		service.setVibration(true);
		service.showNotification(7, "Later", "Soon", "Tick", android.R.drawable.ic_menu_more, 1000, TestActivity.class, NotificationService.Flag.UPDATE_CURRENT);
		Notification second = manager.getNotification(7);
		assertEquals(Notification.DEFAULT_ALL, second.defaults);
		assertEquals(1000, second.when);
		assertEquals(PendingIntent.FLAG_UPDATE_CURRENT, shadowOf(second.contentIntent).getFlags() & PendingIntent.FLAG_UPDATE_CURRENT);
		// Ids 1 and 7 are both live before one is cleared and then all.
		assertEquals(2, manager.size());
		service.clearNotification(1);
		assertNull(manager.getNotification(1));
		service.clearAllNotification();
		assertEquals(0, manager.size());
	}

	@Test
	public void updatesDialogShowsOnlyUnreadVersionsAndOkSavesThemAsRead() {
		// Versions marked as read are kept in updates.data, and a new dialog built on the same
		// file sees them.
		UpdatesDialog dialog = new UpdatesDialog(activity, "updates.data");
		dialog.addUpdateInformationIfNotRead(new UpdateInformation("1.1", "Faster"));
		dialog.showIfUnreadUpdates();
		assertTrue(dialog.isShowing());
		// Pressing Ok both closes the dialog and saves version 1.1 as read.
		button(dialog.getWindow().getDecorView(), "Ok").performClick();
		assertFalse(dialog.isShowing());

		UpdatesDialog again = new UpdatesDialog(activity, "updates.data");
		again.addUpdateInformationIfNotRead(new UpdateInformation("1.1", "Faster"));
		assertFalse(again.hasUnreadUpdates());
		// An unseen version makes the new dialog report unread updates again.
		again.addUpdateInformationIfNotRead(new UpdateInformation("1.2", "Smaller"));
		assertTrue(again.hasUnreadUpdates());
	}

	@Test
	public void customerDialogShowsAtTheThirtiethCheckAndOkOpensTheMarket() {
		// The check counter is stored as a string under the folder passed to check; starting at 29
		// tests the step just before the prompt.
		FileService.writeObject(activity, "lib/customerCheck.data", "29");
		// This check only raises the counter to 30; the next check, starting from 30, shows the
		// prompt.
		CustomerDialog.check(activity, "lib");
		assertEquals("30", FileService.readObject(activity, "lib/customerCheck.data"));
		CustomerDialog.check(activity, "lib");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Thank you!", shadowOf(prompt).getTitle());
		// Ok raises the counter once more, to 31, and starts a market view intent for the app's
		// package.
		button(prompt.getWindow().getDecorView(), "Ok").performClick();
		assertEquals("31", FileService.readObject(activity, "lib/customerCheck.data"));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=boge.myLib", market.getDataString());
	}
}
