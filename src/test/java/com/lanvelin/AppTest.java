package com.lanvelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lanvelin.db.DBAdapter;
import com.lanvelin.db.DBHelper;
import com.lanvelin.model.datafetcher.CountryDataFetcher;
import com.lanvelin.model.datafetcher.ReviewDataFetcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests: a fresh database per test, and waits for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void forgetPreviousDatabase() throws Exception {
		// The app keeps one DBAdapter and DBHelper per process; each test has its own files.
		for (Class<?> holder : new Class<?>[] { DBAdapter.class, DBHelper.class }) {
			Field instance = holder.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Utility.progressDialog = null;
	}

	/** Sets the active network (null: offline); returns the one before. */
	public static NetworkInfo setNetwork(NetworkInfo network) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(network);
		return before;
	}

	/** Runs the main looper until the condition holds, for up to 15 seconds. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Receives what the app's data fetchers read. */
	public static class Collector<T> implements CountryDataFetcher.DataFetchResponder<T>,
			ReviewDataFetcher.DataFetchResponder<T> {
		public ArrayList<T> list;

		public void onDataFetchBegin() {
		}

		public void onDataFetchComplete(ArrayList<T> tList) {
			list = tList;
		}

		public void dataFetchFail(int msgId) {
			fail("fetch failed");
		}

		public ArrayList<T> await() {
			AppTest.await(() -> list != null);
			return list;
		}
	}
}
