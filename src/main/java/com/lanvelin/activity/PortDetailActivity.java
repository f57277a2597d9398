/*
 * Shows the details of the Port stored in the shared CurrentHolder for Port: a list filled by
 * PortDetailAdapter, a footer whose rating bar shows the average rating, and a title set from the
 * port's label. setupView sets the layout and runs initView, which needs a Port already placed in
 * that holder. Tapping rows 7 and 8 calls the last phone-number match in the telephone or mobile
 * field. Rows 9 and 10 open an email chooser for the last email-address match in the skype or
 * email field.
 */
package com.lanvelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvelin.BaseActivity;
import com.lanvelin.CurrentHolder;
import com.lanvelin.Port;
import com.lanvelin.R;
import com.lanvelin.Utility;
import com.lanvelin.adapter.PortDetailAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*Port Detail Activity*/
public class PortDetailActivity extends BaseActivity
{
    /**
     * Log tag for the id and rating messages written in initView.
     */
    private static final String TAG = PortDetailActivity.class.getSimpleName();

    @Override
    public String setupView()
    {
        setContentView(R.layout.list_port_detail);
        initView();
        return getString(R.string.lbl_detail);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // imgComment is inherited and can still be null when the base class has not created it, so
        // the check avoids a NullPointerException on resume.
        if (imgComment != null)
        {
            imgComment.setVisibility(View.VISIBLE);
        }
    }

    /*Init View*/
    private void initView()
    {
        // total ratings
        View footerView =  getLayoutInflater().inflate(R.layout.port_detail_footer, null);

        final RatingBar ratingbar = (RatingBar) footerView.findViewById(R.id.ratingbar);

        final CurrentHolder<Port> currentHolder = CurrentHolder.getIns(Port.class);
        final Port port = currentHolder.getData();

        // Both ids come from the same Port and are handed to the base class before any view reads
        // them.
        setsId(port.getsId());

        setReviewId(port.getId());

        Utility.log(TAG, "" + getsId());

        /* AVG Rating */
        final String rating = port.getAvgRating();

        Utility.log(TAG, "Avg 2Rating : " + rating);

        // Float.parseFloat throws NumberFormatException on text that is not numeric. For example,
        // "3.5" shows three and a half stars, and a missing rating shows zero.
        if (Utility.isNotNull(rating))
        {
            ratingbar.setRating(Float.parseFloat(rating));
        }
        else
        {
            ratingbar.setRating(0);
        }

        final PortDetailAdapter adapter = new PortDetailAdapter(this, port);

        TextView ptxtTitle = (TextView) findViewById(R.id.txtTitle);
        ListView listPort = (ListView) findViewById(R.id.listPort);
        // The footer is added before setAdapter because older Android versions throw
        // IllegalStateException if addFooterView is called after the adapter is set.
        listPort.addFooterView(footerView);
        listPort.setAdapter(adapter);

        listPort.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent();
                String phNo = "";
                String email = "";

                final Pattern patternTele = android.util.Patterns.PHONE;
                final Pattern patternEmail = android.util.Patterns.EMAIL_ADDRESS;

                // Positions count the adapter rows from zero. Any position other than 7 to 10,
                // including the footer, does nothing.
                switch (position)
                {
                    case 7 :

                        if (!IsNullOrEmpty(port.getTelephone())) {
                            Matcher matcherTele = patternTele.matcher(port.getTelephone());
                            // Each find replaces phNo, so only the last match is kept. For
                            // example, "555-1234 / 555-9876" yields "555-9876".
                            while (matcherTele.find()){

                                phNo = matcherTele.group();
                            }

                            // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
                            // Without it, startActivity throws SecurityException.
                            i.setAction(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" +phNo));

                            // If the pattern found no number, phNo stays empty and no call is
                            // started.
                            if (!IsNullOrEmpty(phNo)) {
                                startActivity(i);
                            }
                        }

                        break;
                    case 8 :

                        if (!IsNullOrEmpty(port.getMobile())) {
                            Matcher matcherTele = patternTele.matcher(port.getMobile());
                            while (matcherTele.find()){

                                phNo = matcherTele.group();
                            }

                            i.setAction(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" +phNo));

                            if (!IsNullOrEmpty(phNo)) {
                                startActivity(i);
                            }
                        }

                        break;

                    case 9 :

                        if (!IsNullOrEmpty(port.getSkype())) {
                            // The skype value goes through the email pattern. Only an email-shaped
                            // substring in it, the last one found, becomes the recipient.
                            Matcher matcherEmail = patternEmail.matcher(port.getSkype());
                            while (matcherEmail.find()){

                                email = matcherEmail.group();
                            }

                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                            // The message/rfc822 type makes the chooser offer apps that handle
                            // email messages.
                            i.setType("message/rfc822");

                            // An empty email means the field held no address-shaped text, so the
                            // chooser is not shown.
                            if (!IsNullOrEmpty(email)) {
                                startActivity(Intent.createChooser(i, "Choose an Email client :"));
                            }
                        }
                        break;

                    case 10 :

                        if (!IsNullOrEmpty(port.getEmail())) {
                            Matcher matcherEmail = patternEmail.matcher(port.getEmail());
                            while (matcherEmail.find()){

                                email = matcherEmail.group();
                            }

                            i.setAction(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                            i.setType("message/rfc822");

                            if (!IsNullOrEmpty(email)) {
                                startActivity(Intent.createChooser(i, "Choose an Email client :"));
                            }
                        }

                        break;
                }
            }
        });

        // The title comes from the same Port as the list, so it matches the details shown.
        ptxtTitle.setText(port.getLabel());
    }
}
