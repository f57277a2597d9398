/*
 * Shows a list of ClsReviews as rows in a list widget, caching each row's views in a ViewHolder
 * stored as the row's tag. getView takes the review at the given position and shows either the
 * delivered panel or the saved panel, depending on its sync flag. It then fills in the rating, the
 * full name, the decoded comment and the relative time. The list is held by reference, so getCount
 * and getView read whichever list setReviews last installed.
 */
package com.lanvelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvelin.ClsReviews;
import com.lanvelin.R;
import com.lanvelin.Utility;

import java.util.ArrayList;

public class ReviewListAdapter extends BaseAdapter{
private ArrayList<ClsReviews> reviews = new ArrayList<ClsReviews>();
private Context contex;
private LayoutInflater inflater = null;

public ReviewListAdapter(Context ctx,ArrayList<ClsReviews> moreLists) {
	this.contex=ctx;
	setReviews(moreLists);
	// The context must be an Activity, because any other Context fails this cast with
	// ClassCastException.
	inflater=((Activity)contex).getLayoutInflater();
}

@Override
public int getCount() {
return getReviews().size();
}

@Override
public Object getItem(int position) {
return getReviews().get(position);
}

@Override
public long getItemId(int position) {
return 0;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder holder;
	if(convertView==null){
		// Only a new row is inflated and has its views looked up; a recycled row reuses the holder
		// in its tag.
		convertView = inflater.inflate(R.layout.item_review_list, null);
		holder = new ViewHolder();
		holder.linearDelivered =(LinearLayout)convertView.findViewById(R.id.linearDelivered);
		holder.linearSaved =(LinearLayout)convertView.findViewById(R.id.linearSaved);
		holder.txtUserName=(TextView)convertView.findViewById(R.id.txtUserName);
		holder.txtComment=(TextView)convertView.findViewById(R.id.txtComment);
		holder.txtTime=(TextView)convertView.findViewById(R.id.txtTime);
		holder.ratingbar  = (RatingBar)convertView.findViewById(R.id.ratingbar);
		
		convertView.setTag(holder);
	}
	else{ 
		 holder=(ViewHolder)convertView.getTag();
	}
		ClsReviews clsReviews = getReviews().get(position);
		// Any isSync above zero, such as 1, shows the saved panel and hides the delivered one;
		// zero or a negative value does the reverse.
		if(clsReviews.getIsSync()>0){
			holder.linearDelivered.setVisibility(View.GONE);
			holder.linearSaved.setVisibility(View.VISIBLE);
		}
		else{
			holder.linearDelivered.setVisibility(View.VISIBLE);
			holder.linearSaved.setVisibility(View.GONE);
		}
		// The rating is stored as text, so "4.5" becomes 4.5 stars, and a non-numeric or null
		// value throws here.
		float rating = Float.parseFloat(clsReviews.getRating());
		 holder.ratingbar.setRating(rating);
		holder.txtUserName.setText(clsReviews.getFirstName()+" "+clsReviews.getLastName());
		 holder.txtComment.setText(Utility.decodeString(clsReviews.getReviewComment()));
		holder.txtTime.setText(Utility.timeCalculator(clsReviews.getCreatedDate()));
	

return convertView;
}

public class ViewHolder {
	RatingBar ratingbar;
	TextView txtUserName = null;
	TextView txtComment = null;
	TextView txtTime=null;
	LinearLayout linearDelivered=null;
	LinearLayout linearSaved=null;
}

public ArrayList<ClsReviews> getReviews() {
	return reviews;
}

public void setReviews(ArrayList<ClsReviews> reviews) {
	this.reviews = reviews;
}

}
