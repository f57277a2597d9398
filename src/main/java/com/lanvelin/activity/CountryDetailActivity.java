/*
 * Reads a country name from the intent, fetches that country's ports with CountryDataFetcher and
 * lists them by average rating. The results are kept in the shared appObject. Typing in the search
 * box filters the adapter on each change, and tapping a row stores that Port in CurrentHolder
 * before opening PortDetailActivity. The responder drives the loading dialog and swaps in a fresh
 * adapter when the fetch ends.
 */
package com.lanvelin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.BaseActivity;
import com.lanvelin.CurrentHolder;
import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.Utility;
import com.lanvelin.adapter.PortListAdapter;
import com.lanvelin.model.datafetcher.CountryDataFetcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryDetailActivity extends BaseActivity implements TextWatcher {
	/**
	 * Callers put the country name under this key. A missing extra appends the text "null" to the
	 * title.
	 */
	public static final String INTENT_CNAME = "cname";
	protected static final String TAG = CountryDetailActivity.class
			.getSimpleName();
	private ListView listPort;
	private TextView emptyText;
	private EditText edtSearchbox;
	private PortListAdapter adapter;

	@Override
	public String setupView() {
		setContentView(R.layout.port_view);
		String tName = getIntent().getStringExtra(INTENT_CNAME);
		intitViews(tName);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		return getString(R.string.search_result_title);
	}

	private void intitViews(String tName) {
		TextView txtTile = (TextView) findViewById(R.id.txtTitle);
		edtSearchbox = (EditText) findViewById(R.id.edtSearch);
		listPort = (ListView) findViewById(R.id.listPort);
		emptyText = (TextView) findViewById(R.id.emptyText);
		txtTile.setText(getString(R.string.search_for_title) + tName);

		CountryDataFetcher<Port> dataFetcher = new CountryDataFetcher<Port>(
				getApplicationContext(), responder, Port.class);
		// The adapter built below starts from the list appObject already holds;
		// onDataFetchComplete swaps in a new adapter over the fetched ports.
		dataFetcher.execute(tName);

		listPort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				CurrentHolder<Port> currentHolder = CurrentHolder
						.<Port> newIns(Port.class);
				// Reads the item through the adapter, so the position matches the filtered rows
				// rather than the full list in appObject.
				Port port = (Port) parent.getAdapter()
						.getItem(position);
				// The chosen port reaches PortDetailActivity through CurrentHolder rather than
				// through intent extras.
				currentHolder.setData(port);

				startActivity(new Intent(CountryDetailActivity.this,
						PortDetailActivity.class));
			}
		});

		adapter = new PortListAdapter(getApplicationContext(),
				appObject.getListPort());
		listPort.setAdapter(adapter);

		edtSearchbox.addTextChangedListener(this);
	}

	CountryDataFetcher.DataFetchResponder<Port> responder = new CountryDataFetcher.DataFetchResponder<Port>() {
		// Created in onDataFetchBegin, so that callback must come before onDataFetchComplete or
		// dataFetchFail dismisses it.
		ProgressDialog progressDialog;

		@Override
		public void onDataFetchComplete(ArrayList<Port> resultList) {
			progressDialog.dismiss();
			CountryDetailActivity.this.appObject.setListPort(resultList);

			// An empty result shows the empty label and an alert, but still falls through to sort
			// and rebind the empty list.
			if (resultList.size() <= 0) {
				emptyText.setVisibility(View.VISIBLE);
				alertMessage(R.string.no_data_available_for_this_country_);
			} else {
				emptyText.setVisibility(View.GONE);
			}

			// Sorts the shared list in place, so other readers of appObject see the same order.
			Collections.sort(CountryDetailActivity.this.appObject.getListPort(),
					new CustomComparator());

			adapter = new PortListAdapter(getApplicationContext(),
					CountryDetailActivity.this.appObject.getListPort());
			listPort.setAdapter(adapter);
		}

		@Override
		public void onDataFetchBegin() {
			progressDialog = new ProgressDialog(CountryDetailActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			// The user can back out of the dialog while the fetch goes on; the later dismiss still
			// runs.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		public void dataFetchFail(int errorCode) {
			progressDialog.dismiss();
			// The error code from the fetcher goes straight to alertMessage.
			CountryDetailActivity.this.alertMessage(errorCode);
		}
	};

	private class CustomComparator implements Comparator<Port> {
		@Override
		public int compare(Port o1, Port o2) {
			Utility.log(
					TAG,
					"Avg : " + o2.getAvgRating() + " " + o1.getAvgRating());

			String value1 = Utility.isNotNull(o1.getAvgRating()) ? o1
					.getAvgRating() : "0";
			String value2 = Utility.isNotNull(o2.getAvgRating()) ? o2
					.getAvgRating() : "0";

			// Ratings are compared as text in descending order, with missing ones as "0": "4.5"
			// sorts above "3.0", and "9" above "10".
			return value2.compareTo(value1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSquence, int start, int before,
			int count) {
		// Each keystroke refilters the adapter; once the filter finishes, the list is invalidated
		// so the rows redraw.
		adapter.getFilter().filter(charSquence.toString(),
				new Filter.FilterListener() {

					@Override
					public void onFilterComplete(int count) {
						adapter.notifyDataSetInvalidated();
					}
				});
	}
}
