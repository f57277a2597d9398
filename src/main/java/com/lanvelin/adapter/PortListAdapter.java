/*
 * Shows ports with label, country, port name, location and average rating, with prefix search on
 * the port name. listPort holds a copy of the starting list that the filter always searches, while
 * filtered holds the rows getView draws. publishResults swaps filtered and refills the
 * ArrayAdapter's own contents. Rows are reused through a ViewHolder stored as the view's tag.
 */
package com.lanvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class PortListAdapter extends ArrayAdapter<Port>
{
	private static final String		TAG			=
												PortListAdapter.class.getSimpleName();
	private ArrayList<Port>	listPort	=	null;
	private Context			context		=	null;
	private Filter			filter		=	null;
	private ArrayList<Port>	filtered	=	null;

	public PortListAdapter(Context context, ArrayList<Port> listPort)
	{
		super(context, R.layout.list_port_item, listPort);
		this.listPort = listPort;
		filter = new PortNameFilter();
		filtered = listPort;
		// listPort is replaced by a copy, while filtered keeps the caller's list, so filtering
		// never loses entries from the search source.
		this.listPort = (ArrayList<Port>) listPort.clone();
		this.context = context;
	}

	static class ViewHolder
	{
		TextView	txtTitle		=	null;
		TextView	txtCountryName	=	null;
		TextView	txtPortName		=	null;
		TextView	txtLocationName	=	null;
		RatingBar	ratingBar		=	null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.list_port_item, null, true);
			holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			holder.txtCountryName = (TextView) view.findViewById(R.id.txtCountryName);
			holder.txtPortName = (TextView) view.findViewById(R.id.txtPortName);
			holder.txtLocationName = (TextView) view.findViewById(R.id.txtLocationName);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);

			// The holder is kept as the tag so reused rows skip the findViewById lookups.
			view.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

			holder.txtTitle.setText(filtered.get(position).getLabel());
			holder.txtCountryName.setText(filtered.get(position).getCountryName());
			holder.txtPortName.setText(filtered.get(position).getPort());
			holder.txtLocationName.setText(filtered.get(position).getLocation());
			String rating=filtered.get(position).getAvgRating();
			Utility.log(TAG, "Avg Rating : "+rating);
			// An empty rating shows zero stars; a non-empty one must parse as a float.
			if(Utility.isNotNull(rating))
	        {
	        	// For example "3.46" is shown as 3.5 stars.
	        	holder.ratingBar.setRating(roundOneDecimal(Float.parseFloat(rating)));
	        }
	        else
	        {
	        	holder.ratingBar.setRating(0.0f);
	        }
	 
		return view;
	}
	/**
	 * Rounds to one decimal with the pattern "#.#". For example, 3.46 formats as
	 * "3.5" and returns 3.5, and 4.0 formats as "4". US symbols keep '.' as the separator so
	 * Float.valueOf can parse the result.
	 */
	float roundOneDecimal(float d)
    {
    	// Fixed symbols so the formatted text can always be parsed back
    	DecimalFormat oneDForm = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
         return Float.valueOf(oneDForm.format(d));

    }
	private class PortNameFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{

			// Matching is a case-insensitive prefix test on the port name, so "sing" matches
			// "Singapore".
			String charString = constraint.toString().toLowerCase();

			FilterResults filterResults = new FilterResults();
			if (charString != null && charString.toString().length() > 0)
			{
				ArrayList<Port> filt = new ArrayList<Port>();
				ArrayList<Port> lItems = new ArrayList<Port>();

				synchronized (this)
				{
					// The loop works on its own copy of listPort.
					lItems.addAll(listPort);
				}

				int l = lItems.size();
				for (int i = 0; i < l; i++)
				{
					String m = lItems.get(i).getPort();
					if (m.toLowerCase().startsWith(charString.toString()))
						filt.add(lItems.get(i));
				}

				filterResults.count = filt.size();
				filterResults.values = filt;
			}
			else
			{

				synchronized (this)
				{
					// An empty query returns listPort itself, so filtered then refers to the same
					// list as listPort.
					filterResults.values = listPort;
					filterResults.count = listPort.size();
				}
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			// After filtered is swapped, the adapter's contents are cleared and refilled from it
			// so they stay in step.
			filtered = (ArrayList<Port>) results.values;
			notifyDataSetChanged();
			PortListAdapter.this.clear();
			int count = filtered.size();
			for (int i = 0; i < count; i++)
			{
				PortListAdapter.this.add(filtered.get(i));
			}
			notifyDataSetInvalidated();
		}
	}

	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new PortNameFilter();
		}
		return filter;
	}


}
