/*
 * Holds app-wide shared state for the whole process: cached country and port lists, a saved list
 * position and a static preference object created when the application starts. Country data has
 * two paths: one getListCountry overload starts a CountryDataFetcher whose responder gets the
 * result, and the other registers a DataChangeObserver that notifyChanges calls back.
 */
package com.lanvelin;

import android.app.Application;

import com.lanvelin.model.datafetcher.CountryDataFetcher;
import com.lanvelin.widget.PreferenceData;

import java.util.ArrayList;

public class LanvelinApp extends Application {
    private static final String TAG = LanvelinApp.class.getSimpleName();
    private DataChangeObserver changeObserver;
    private ArrayList<Country> listCountry;
    private ArrayList<Port> listPort;
    public static final boolean DEBUG = false;
    /**
     * Stays null until onCreate runs.
     */
    public static PreferenceData preferenceData = null;
    private int listPosition = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceData = new PreferenceData(this);
        // Both lists start empty, so the size check in getListCountry sees zero.
        this.listPort = new ArrayList<>();
        this.listCountry = new ArrayList<>();
    }

    public ArrayList<Port> getListPort() {
        return this.listPort;
    }

    public void setListPort(ArrayList<Port> listPort) {
        this.listPort = listPort;
    }

    public int getListPosition() {
        return this.listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    // Starts loading the countries when none are cached yet; the responder receives the result.
    public ArrayList<Country> getListCountry(CountryDataFetcher.DataFetchResponder<Country> responder) {
        // The list returned right away is still empty, and each call made while it stays empty
        // starts another fetch.
        if (this.listCountry.size() == 0) {
            CountryDataFetcher<Country> fetcher = new CountryDataFetcher<>(getApplicationContext(), responder, Country.class);
            fetcher.execute(new String[0]);
        }
        return this.listCountry;
    }

    public ArrayList<Country> getListCountry(DataChangeObserver changeObserver) {
        // Only one observer is kept; a later call replaces the earlier one.
        this.changeObserver = changeObserver;
        return this.listCountry;
    }

    public void setListCountry(ArrayList<Country> listCountry) {
        this.listCountry = listCountry;
    }

    public void notifyChanges() {
        // Does nothing until an observer has been registered.
        if (this.changeObserver != null) {
            this.changeObserver.onDatasetChanged();
        }
    }
}
