/*
 * Checks the database the app builds on first start: the shipped countries, centre rows replaced
 * by centre ID and matched by country regardless of case, and reviews selected by centre or by
 * pending upload. Each test gets a fresh database from AppTest and reads back through the same
 * fetchers the screens use, waiting on a Collector.
 */
package com.lanvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.lanvelin.db.DBAdapter;
import com.lanvelin.model.datafetcher.CountryDataFetcher;
import com.lanvelin.model.datafetcher.ReviewDataFetcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class DatabaseTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs a CountryDataFetcher for the given row type; the param selects the rows, and null lists
	 * every country.
	 */
	private <T> ArrayList<T> countryFetch(Class<T> type, String param) {
		Collector<T> collector = new Collector<T>();
		new CountryDataFetcher<T>(context, collector, type).execute(param);
		return collector.await();
	}

	/**
	 * All centres share the same contact fields, so tests vary only the ID, label, country, port
	 * and average rating.
	 */
	static Port centre(int sId, String label, String country, String port, String avgRating) {
		Port centre = new Port(label, country, port, "Quay 1", "Bus 5", "Chapel", "Wi-Fi",
				"9-17", "+44 20 7946 0000", "", "", "centre@port.example", "1 Dock Road", "",
				"", "", avgRating);
		centre.setsId(sId);
		return centre;
	}

	static ClsReviews review(String centreId, int isSync, String comment) {
		return new ClsReviews("2026-12-16T10:00:00.123+0000", "4.0", "1",
				Utility.encodString(comment), centreId, "0", isSync, "a@b.example", "Ann", "Lee",
				"", "");
	}

	@Test
	public void firstStartShipsTheCountries() {
		ArrayList<Country> countries = countryFetch(Country.class, null);
		// The script ships 195 countries, the same count the country list screen expects.
		assertEquals(195, countries.size());
		assertTrue(countries.toString().contains("United Kingdom"));
	}

	@Test
	public void centresComeBackByCountryAndUpdateBySeafarerCentreId() throws Exception {
		DBAdapter db = DBAdapter.getInstance(context);
		db.openCon();
		db.updateAllEntryInTable("TableDetail", new ArrayList<Port>(Arrays.asList(
				centre(7, "Mission", "United Kingdom", "Tilbury", "4"),
				centre(8, "Haven", "Norway", "Bergen", ""))));
		// A second update with sId 7 replaces the earlier row instead of adding one, so only the
		// renamed centre remains for that country.
		db.updateAllEntryInTable("TableDetail", new ArrayList<Port>(Arrays.asList(
				centre(7, "Mission renamed", "United Kingdom", "Tilbury", "4"))));

		// The country is given in mixed case and still matches the stored name.
		ArrayList<Port> ports = countryFetch(Port.class, "united KINGDOM");
		assertEquals(1, ports.size());
		assertEquals("Mission renamed", ports.get(0).getLabel());
		assertEquals(7, ports.get(0).getsId());
	}

	@Test
	public void reviewsComeBackByCentreAndByPendingUpload() throws Exception {
		DBAdapter db = DBAdapter.getInstance(context);
		db.openCon();
		db.insertAllData(new ArrayList<ClsReviews>(Arrays.asList(review("7", 0, "good"),
				review("7", 1, "saved offline"), review("8", 0, "other centre"))), "CommentDetail");

		Collector<ClsReviews> collector = new Collector<ClsReviews>();
		new ReviewDataFetcher<ClsReviews>(context, collector, ClsReviews.class).execute("7");
		// Both reviews of centre 7 come back whatever their isSync, and the one for centre 8 does
		// not.
		assertEquals(2, collector.await().size());

		// With ClsReviews and "0", the same fetcher returns the reviews still waiting for upload:
		// here only the one created with isSync 1.
		ArrayList<ClsReviews> pending = countryFetch(ClsReviews.class, "0");
		assertEquals(1, pending.size());
		assertEquals("saved offline", Utility.decodeString(pending.get(0).getReviewComment()));
	}
}
