/*
 * Backs a country list whose rows can carry a letter header, with prefix search over country
 * names. Two lists are kept: items, a copy of the starting list that the filter always searches,
 * and filtered, the list rows are drawn from. publishResults replaces filtered and refills the
 * ArrayAdapter's own contents to match. When sections are enabled, setSections maps each
 * uppercased first letter to its first index in filtered, and getView, isSection and the
 * SectionIndexer methods all read that map, which notifyDataSetInvalidated rebuilds after each
 * filter.
 */
package com.lanvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvelin.Country;
import com.lanvelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class CountryListAdapter extends ArrayAdapter<Country> implements SectionIndexer
{
	private static final String TAG = CountryListAdapter.class.getSimpleName();
	private TreeMap<String, Integer> alphaIndexer;

	private Context context;
	private Filter filter;
	public ArrayList<Country> filtered;
	public ArrayList<Country> items;
	private boolean enableSections;
	private String[] sections = new String[0];
	/**
	 * Static, so it is shared by every instance; getView writes it and getPositionForSection reads
	 * it as a fallback.
	 */
	private static int lastDrawnPosition;

	public CountryListAdapter(Context context, ArrayList<Country> items, boolean enableSections)
	{
		super(context, R.layout.lixt_country_item, R.id.txtCountryName, items);
		// filtered starts as the caller's list, the same one given to super, while items is a
		// copy, so filtering never loses entries from the search source.
		this.filtered = items;
		this.items = (ArrayList<Country>) items.clone();
		this.context = context;
		this.filter = new StringNameFilter();
		this.enableSections = enableSections;
		if (enableSections)
		{
			setSections();
		}
	}

	public Country getByPosition(int position)
	{
		return filtered.get(position);
	}

	/**
	 * Maps each first character, uppercased, to the index where it first appears in filtered.
	 * For example, Albania, Algeria, Belgium gives A→0 and B→2. The TreeMap keeps the keys in
	 * sorted order.
	 */
	private void setSections()
	{
		alphaIndexer = new TreeMap<String, Integer>();
		for (int i = 0; i < filtered.size(); i++)
		{
			String element = filtered.get(i).getcName();
			// Each name needs at least one non-space character, or charAt(0) throws.
			String firstChar = ("" + element.trim().charAt(0)).toUpperCase();
			if (!alphaIndexer.containsKey(firstChar))
			{
				alphaIndexer.put(firstChar, i);
			}
		}

		Set<String> keys = alphaIndexer.keySet();
		Iterator<String> it = keys.iterator();
		ArrayList<String> keyList = new ArrayList<String>();
		while (it.hasNext())
		{
			keyList.add(it.next());
		}
		Collections.sort(keyList);

		sections = new String[keyList.size()];
		keyList.toArray(sections);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lixt_country_item, null);
		}
		lastDrawnPosition = position;
		String o = filtered.get(position).getcName();
		if (o != null)
		{
			TextView tt = (TextView) v.findViewById(R.id.txtCountryName);
			if (tt != null)
			{
				tt.setText(o);
			}
			// The header shows only on the first row of each letter: with Albania, Algeria, row 0
			// shows "A" and row 1 hides it. The else branch hides it again on recycled rows.
			if (enableSections && isSection(position))
			{
				TextView h = (TextView) v.findViewById(R.id.txtHeader);
				String s = ("" + o.trim().charAt(0)).toUpperCase();
				h.setText(s.trim());
				h.setVisibility(View.VISIBLE);
			}
			else
			{
				((TextView) v.findViewById(R.id.txtHeader)).setVisibility(View.GONE);
			}
		}
		return v;
	}

	private boolean isSection(int position)
	{
		String elm = ("" + filtered.get(position).getcName().trim().charAt(0)).toUpperCase();
		return alphaIndexer.containsKey(elm) && position == alphaIndexer.get(elm);
	}

	@Override
	public void notifyDataSetInvalidated()
	{
		// With sections disabled this does nothing, not even the super call.
		if (enableSections)
		{
			setSections();
			super.notifyDataSetInvalidated();
		}
	}

	private class StringNameFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			// Create a FilterResults object
			CharSequence s = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (s != null && s.toString().length() > 0)
			{
				// We implement here the filter logic
				// No match found return an empty result to avoid exceptions on
				// performPublishing
				ArrayList<Country> filt = new ArrayList<Country>();
				ArrayList<Country> lItems = new ArrayList<Country>();

				// We perform filtering operation
				synchronized (this)
				{
					// The loop works on its own copy of items.
					lItems.addAll(items);
				}

				int l = lItems.size();
				for (int i = 0; i < l; i++)
				{
					Country m = lItems.get(i);
					if (m.getcName().toLowerCase().startsWith(s.toString()))
						filt.add(m);
				}
				result.count = filt.size();
				result.values = filt;
			}
			else
			{
				// No filter implemented we return all the list
				synchronized (this)
				{
					// An empty query returns items itself, so filtered then refers to the same
					// list as items.
					result.values = items;
					result.count = items.size();
				}
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			// After filtered is swapped, the adapter's contents are cleared and refilled from it,
			// and notifyDataSetInvalidated rebuilds the sections.
			filtered = (ArrayList<Country>) results.values;
			notifyDataSetChanged();
			clear();
			int l = filtered.size();
			for (int i = 0; i < l; i++)
			{
				add(filtered.get(i));
			}
			notifyDataSetInvalidated();
		}
	}

	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new StringNameFilter();
		}
		return filter;
	}

	/**
	 * A section index past the end, or missing from the map, falls back to lastDrawnPosition, the
	 * last position drawn by getView.
	 */
	@Override
	public int getPositionForSection(int section)
	{
		return (sections.length - 1 >= section && alphaIndexer.containsKey(sections[section]) ? alphaIndexer
				.get(sections[section])
				: lastDrawnPosition);
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// The last section that starts at or before the position.
		int section = 0;
		// With A, B, C starting at 0, 2 and 5, position 3 steps past B (2 ≤ 3) and stops at C (5 >
		// 3), returning section 1.
		while (section < sections.length - 1 && alphaIndexer.get(sections[section + 1]) <= position)
		{
			section++;
		}
		return section;
	}

	@Override
	public Object[] getSections()
	{
		return sections;
	}

}
