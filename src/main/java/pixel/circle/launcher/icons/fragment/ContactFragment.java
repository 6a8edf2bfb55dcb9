/*
 * Builds a two-row list of contact labels over their values and wires the activity's contact
 * button. The button and the second row both go through writeMail.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import pixel.circle.launcher.icons.R;

/**
 * The app's links (website and mail); the contact button writes a mail.
 */
public class ContactFragment extends ListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.screen_background);
        // Row order matters, because onListItemClick treats row 0 as the website and any other row
        // as mail.
        setListAdapter(new TwoLineAdapter(getActivity(),
                new String[]{getString(R.string.contact_website), getString(R.string.contact_email)},
                new String[]{getString(R.string.app_website), getString(R.string.app_email)}));

        // The button lives in the activity layout, not in this fragment's view, so it is looked up
        // there and shown again each time the view is created.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_contact);
        fab.show();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeMail();
            }
        });
    }

    private void writeMail() {
        // ACTION_SENDTO with a mailto uri offers only apps that handle mail; the chooser title
        // reuses the email label.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.app_email))),
                getString(R.string.contact_email)));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        if (position == 0) {
            // Opens the website string exactly as stored in resources.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_website))));
        } else {
            writeMail();
        }
    }
}
