/*
 * Loads model lists from the local database on a background thread and reports the outcome to a
 * DataFetchResponder. onPreExecute signals the start and opens the shared connection before the
 * background read begins. doInBackground picks the table and filter from the requested class, and
 * onPostExecute passes on the list or a failure message id. Reflection errors are printed and
 * turned into a null result.
 */
package com.lanvelin.model.datafetcher;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvelin.ClsReviews;
import com.lanvelin.Country;
import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.Utility;
import com.lanvelin.db.DBAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class CountryDataFetcher<T> extends AsyncTask<String, Void, ArrayList<T>> {
	private DBAdapter adapter;
	private Class<T> tClass;
	private DataFetchResponder<T> responder;
	private static final String TAG = CountryDataFetcher.class.getSimpleName();

	public CountryDataFetcher(Context context,DataFetchResponder<T> responder, Class<T> tClass) {
		this.responder = responder;
		this.tClass = tClass;
		adapter = DBAdapter.getInstance(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.onDataFetchBegin();
		adapter.openCon();
	}

	@Override
	protected ArrayList<T> doInBackground(String... params) {
		try {
			// Classes are compared by identity, so any class other than these three falls through
			// to the null return.
			if (tClass == Country.class) {
				return adapter.getAllDataFromTabel(tClass,"TableCountrylist");
			} else if (tClass == Port.class) {
				// Ports are filtered by the country name in params[0], compared without regard to
				// case through the adapter's nocase collation; calling with no parameters throws
				// ArrayIndexOutOfBoundsException, which none of the catches below handle.
				return adapter.getDataFromTabel(tClass,"TableDetail", params[0],"Country = ?");
			} else if (tClass == ClsReviews.class) {
				// When Utility.isNotNull accepts params[0], only reviews whose isSync is greater
				// than it are returned; otherwise all reviews are returned.
				if(Utility.isNotNull(params[0])){
					return adapter.getDataFromTabel(tClass,"CommentDetail", params[0],"isSync > ?");
				}
				else{
					return adapter.getAllDataFromTabel(tClass,"CommentDetail");
				}
				
			}

		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<T> resultList) {

		super.onPostExecute(resultList);
		// Cancellation or a null result both go to dataFetchFail with the no-connection message,
		// even though this is a local read.
		if (!isCancelled() && resultList != null) {

			responder.onDataFetchComplete(resultList);
		}

		else
			responder.dataFetchFail(R.string.internet_connection_is_not_available);

	}

	public interface DataFetchResponder<T> {
		public void onDataFetchBegin();

		public void onDataFetchComplete(ArrayList<T> tList);

		public void dataFetchFail(int msgId);
	}

}
