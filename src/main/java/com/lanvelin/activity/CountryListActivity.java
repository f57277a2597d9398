/*
 * Shows a sorted, searchable list of countries and, when a row is tapped, fetches that country's
 * port centres before opening CountryDetailActivity. The list comes from the shared application
 * object through getListCountry, with a responder or observer that rebuilds the adapter when data
 * arrives or changes. Text typed in the search box filters the adapter. A tap records the chosen
 * name and row, then either posts a request tagged 1000, whose XML reply doBackGround parses into
 * Port rows and writes to the database before onTaskComplete opens the detail screen, or, when
 * offline, opens that screen at once.
 */
package com.lanvelin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvelin.BaseActivity;
import com.lanvelin.Country;
import com.lanvelin.DataChangeObserver;
import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.SoapConstant;
import com.lanvelin.Utility;
import com.lanvelin.adapter.CountryListAdapter;
import com.lanvelin.db.DBAdapter;
import com.lanvelin.model.datafetcher.CountryDataFetcher;
import com.lanvelin.network.AsyncTaskCompleteListener;
import com.lanvelin.network.BaseAsyncTask;
import com.lanvelin.network.ClsResponse;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CountryListActivity extends BaseActivity implements TextWatcher, AsyncTaskCompleteListener<ClsResponse> {
	/**
	 * TAG 
	 */
	protected static final String TAG 	= CountryListActivity.class.getSimpleName();
	
	/**
	 * variable for store list of country 
	 */
	public ArrayList<Country> 	countryList;
	
	/**
	 * variable for edit text 
	 */
	private EditText 			edtSearchbox;
	
	/**
	 * variable for list county
	 */
	private ListView 			listCountry;
	
	/**
	 * adapter for list country
	 */
	private CountryListAdapter 	adapter;
	
	/**
	 * Index of the last tapped row in the list as shown; startCountryDetailActivity saves it on
	 * the application object so onResume can scroll back to it.
	 */
	private int					pos;
	
	/**
	 * String Variable for selected country
	 */
	private String 				cName;
	
	/**
	 * Database adapter
	 */
	private DBAdapter 			adapterDB;
	
	/**
	 * Request code for the seafarer centers detail call
	 */
	private static final int 	CALL_GET_SEAFARER_CENTERS_DETAIL = 1000;
	
	/**
	 * Receives the events of the country list fetch
	 */
	CountryDataFetcher.DataFetchResponder<Country> responder = new CountryDataFetcher.DataFetchResponder<Country>() {
		@Override
		public void onDataFetchComplete(ArrayList<Country> _countryList) {
			// Hides the progress shown in onDataFetchBegin, stores the fetched list and rebuilds
			// the adapter from the stored list.
			Utility.cancelProgress();
			appObject.setListCountry(_countryList);
			setAdapter();
		}

		@Override
		public void onDataFetchBegin() {
			Utility.showProgress(null, CountryListActivity.this);
		}

		@Override
		public void dataFetchFail(int _mRes) {
			// A failed fetch only raises an alert; the list keeps whatever adapter it already had.
			alertMessage(_mRes);
		}
	};
	
	/**
	 * Call when dataset changed
	 */
	private DataChangeObserver changeObserver = new DataChangeObserver() {
		@Override
		public void onDatasetChanged() {
			// Handed to getListCountry in setAdapter, so any later change to the country data
			// rebuilds the adapter.
			setAdapter();
		}
	};
	
	@Override
	public String setupView() {
		setContentView(R.layout.county_view);
		adapterDB 		= DBAdapter.getInstance(getApplicationContext());
		edtSearchbox 	= (EditText) findViewById(R.id.edtSearchBox);
		listCountry 	= (ListView) findViewById(R.id.listCounty);
		listCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int _position, long id) {
				// The item is read from the adapter rather than countryList, so while a filter is
				// active the name matches the row the user sees, and _position is its index in the
				// filtered rows.
				cName = parent.getAdapter().getItem(_position).toString();
				pos = _position;
				// Online, the port data is fetched and stored first; offline, the detail screen
				// opens on whatever data it already has.
				if(isOnline(getApplicationContext())){
					callPortDetailWS(parent.getAdapter().getItem(_position).toString());
				}else{
					startCountryDetailActivity();
				}
			}
		});
		return getString(R.string.title_activity_main);
	}
	
	/**
	 * start activity CountryDetailActivity
	 */
	private void startCountryDetailActivity(){
		Intent intentDetail = new Intent(this, CountryDetailActivity.class);
		intentDetail.putExtra("cname", cName);
		// Clears the shared port list before the detail screen starts, so no ports from an earlier
		// country are left in it.
		appObject.setListPort(new ArrayList<Port>());
		appObject.setListPosition(pos);
		startActivity(intentDetail);
	}
	
	/**
	 * Call PortDetail web service 
	 */
	private void callPortDetailWS(String countryName){
		try {
			Hashtable<String, String> hastable = new Hashtable<String, String>();
			// Only CountryName carries a value; Port is sent as an empty string.
			hastable.put("CountryName", countryName);
			hastable.put("Port", "");
			ArrayList<NameValuePair> listParam = Utility.createNameValuePair(hastable);
			Utility.log("TAG", "Request : "+listParam.toString());
			if (listParam != null && listParam.size() > 0) {
				Utility.showProgress(null, CountryListActivity.this);
				BaseAsyncTask myTask = new BaseAsyncTask(CountryListActivity.this);
				myTask.setGet(false);
				myTask.setParameters(listParam);
				// The request code travels as the second argument and comes back in
				// ClsResponse.getRequestCode, which doBackGround and onTaskComplete both check.
				myTask.execute(new String[] {SoapConstant.SOAP_COUNTRY_DETAIL_URL, String.valueOf(CALL_GET_SEAFARER_CENTERS_DETAIL)});
			}
		} catch (Exception ex) {
			// Any exception while building or starting the request is only printed, so the tap
			// leads to no screen.
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		countryList = appObject.getListCountry(responder);
		if(imgLogout !=null)
			imgLogout.setVisibility(View.VISIBLE);
		// Sorting works in place on the list held by the application object and relies on
		// Country's natural ordering.
		Collections.sort(countryList);
		// The adapter gets a shallow copy, so filtering it never reorders or shrinks countryList.
		adapter 	= new CountryListAdapter(getApplicationContext(), (ArrayList<Country>)countryList.clone(), true);
		listCountry.setAdapter(adapter);
		// After the first resume fast scroll already reports enabled, so text filtering and fast
		// scroll are switched on only once.
		if(!listCountry.isFastScrollEnabled()){
			listCountry.setTextFilterEnabled(true); 
			listCountry.setFastScrollEnabled(true);
		}
		listCountry.setSelection(appObject.getListPosition());
		// Emptying the box on each return keeps the query in step with the new, unfiltered
		// adapter.
		edtSearchbox.setText("");
		edtSearchbox.addTextChangedListener(this);
	}
	
	@Override
	public void afterTextChanged(Editable s) {}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke passes the full current text to the adapter's filter, which rebuilds the
		// visible rows from its own copy.
		adapter.getFilter().filter(s.toString());
	}
	
	/**
	 * set adapter for country list
	 */
	private void setAdapter(){
		countryList = appObject.getListCountry(changeObserver);
		Collections.sort(countryList);
		adapter = new CountryListAdapter(getApplicationContext(), (ArrayList<Country>)countryList.clone(), true);
		listCountry.setAdapter(adapter);
	}
	
	/**
	 * doBackGround for thread
	 * @param, result	: ClsResponse
	 * @return, ClsResponse
	 */
	@Override
	public ClsResponse doBackGround(ClsResponse result) {
		// A reply with any other request code becomes null, which onTaskComplete only uses to hide
		// the progress; a successful reply is parsed and stored here before onTaskComplete sees
		// it.
		if (result.getRequestCode() != CALL_GET_SEAFARER_CENTERS_DETAIL) {
			result = null;
		} else {
			if(result.isSuccess()){
				result	= parsingGetCenterDetailResponse(result);
			}
		}
		return result;
	}
	
	/**
	 * parsing for parsing response of web service
	 * @return		: ClsResponse
	 */
	private ClsResponse parsingGetCenterDetailResponse(ClsResponse result){
		// Only called for successful replies, so when the parsed list is empty the flag stays true
		// and nothing is written: a reply with no Table elements still opens the detail screen.
		if(result != null && result.getResult_String() != null) {
			ArrayList<Port> list = parseXmlForPort(result.getResult_String().trim());
			if(list != null && list.size()>0){
				try {
					// Each of the three reflection exceptions from the database write turns the
					// result into a failure carrying the busy message.
					adapterDB.updateAllEntryInTable("TableDetail", list);
					result.setSuccess(true);
				} catch (InvocationTargetException ex) {
					ex.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				} catch (NoSuchMethodException ex) {
					ex.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				}
			}
		} else {
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
		}
		return result;
	}
	
	/**
	 * parsing response  string into port list
	 * @param xml	: string from response output
	 * @return		: ArrayList<Port>
	 */
	private ArrayList<Port> parseXmlForPort(String xml){
		// Each Table element becomes one Port; XML that getDomElement cannot parse yields an empty
		// list.
		ArrayList<Port> list = new ArrayList<Port>();
		Document doc = Utility.getDomElement(xml);
		if(doc == null){ return list; }
		NodeList nl = doc.getElementsByTagName("Table");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element)nl.item(i);
			Port port = new Port(Utility.getValue(e, "LanvelinCentre"), Utility.convertCapText(Utility.getValue(e, "Country")), Utility.getValue(e, "Port"), Utility.getValue(e, "Location"), Utility.getValue(e, "Transport"), 
								Utility.getValue(e, "Facilities"), Utility.getValue(e, "Internet"), Utility.getValue(e, "OpeningHours"), Utility.getValue(e, "Telephone"), Utility.getValue(e, "Mobile"), Utility.getValue(e, "Skype"), 
								Utility.getValue(e, "Email"), Utility.getValue(e, "PostalAddress"), Utility.getValue(e, "Modified_Date"), Utility.getValue(e, "Deleted"), Utility.getValue(e, "Deleted1"), 
								Utility.getValue(e, "AvgRating"));
			try {
				// The centre ID is parsed on its own; a missing or non-numeric value is printed,
				// and the port is kept with whatever ID it already held.
				port.setsId(Integer.parseInt(Utility.getValue(e, "SeafarerCentreID")));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
			list.add(port);
		}
		return list;
	}
	
	/**
	 * onTaskComplete for response
	 * @param, ClsResponse	: result of response
	 */
	@Override
	public void onTaskComplete(ClsResponse result) {
		// Progress is hidden for every completion, including null; success opens the detail
		// screen, a failure with a message shows an alert, and anything else does nothing more.
		Utility.cancelProgress();
		if(result != null && result.isSuccess()){
			if (result.getRequestCode() == CALL_GET_SEAFARER_CENTERS_DETAIL) {
				startCountryDetailActivity();
			}
		}else if(result != null && result.getDispMessage() != null){
			Utility.showAlert(result.getDispMessage(), CountryListActivity.this);
		}
	}
}
