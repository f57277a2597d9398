/*
 * Lists a Port's fields as read-only title and value rows, chosen by reflection. The constructor
 * collects each public method of the port's class that carries AdapterField, wraps it with the
 * annotation's order_no and sorts the holders. Each row then shows the annotation's name as its
 * title and the method's return value, read as HTML, as its content.
 */
package com.lanvelin.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelin.BaseActivity;
import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.db.AdapterField;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class PortDetailAdapter extends BaseAdapter
{

	static class ViewHolder
	{
		TextView	txtTitle;
		TextView	txtSubName;
	}

	private static final String		TAG	= PortDetailAdapter.class.getSimpleName();

	private Port					port;
	private Activity				activity;
	private ArrayList<MethodHolder>	portMethods;

	public PortDetailAdapter(Activity activity, Port port)
	{
		this.port = port;
		this.activity = activity;

		portMethods = new ArrayList<MethodHolder>();
		// getMethods returns public methods only, inherited ones included.
		for (Method method : port.getClass().getMethods())
		{
			if (method.isAnnotationPresent(AdapterField.class))
			{
				AdapterField field = method.getAnnotation(AdapterField.class);
				portMethods.add(new MethodHolder(method, field.order_no()));
			}
		}

		Collections.sort(portMethods);
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// No row can be selected or clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}

	@Override
	public int getCount()
	{
		return portMethods.size();
	}

	@Override
	public Method getItem(int position)
	{
		return portMethods.get(position).getMethod();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call; convertView is not reused.
		View view = activity.getLayoutInflater().inflate(R.layout.list_port_detail_item, null, true);

		TextView txtTitle = (TextView) view.findViewById(R.id.txtHeader);
		TextView txtSubName = (TextView) view.findViewById(R.id.txtContent);

		AdapterField field = this.getItem(position).getAnnotation(
				AdapterField.class);
		String title = field.name();
		txtTitle.setText(title);

		try
		{
			if (field.toLinkify())
			{
				// When toLinkify is set, linkifyWith is used as the auto-link mask of the content.
				txtSubName.setAutoLinkMask(field.linkifyWith());
			}
			// The getter is invoked on the port with no arguments; an empty result is shown as
			// "N/A".
			String subText = this.getItem(position).invoke(port).toString();
			if (BaseActivity.IsNullOrEmpty(subText))
			{
				subText = "N/A";
			}
			txtSubName.setText(Html.fromHtml(subText));
		}
		catch (IllegalArgumentException e)
		{
			// Reflection failures are only printed; the row keeps its title and an empty content.
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}

		return view;
	}

}
