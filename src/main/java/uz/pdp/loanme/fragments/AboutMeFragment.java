/*
 * Builds a contact screen whose toolbar arrow closes the host activity and whose six buttons each
 * start an ACTION_VIEW intent. The phone and web buttons open their URI in any app that handles
 * it. The other four first aim at one named app package and, if that app is missing, retry the
 * same URI with no package so another handler such as a browser can open it. ButterKnife fills the
 * button fields in onCreateView before any listener is attached.
 */
package uz.pdp.loanme.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import uz.pdp.loanme.R;

/**
 * Contact links: phone, Telegram, web, Facebook, Instagram and address
 */
public class AboutMeFragment extends Fragment {

    @BindView(R.id.call_btn)
    View callBtn;

    @BindView(R.id.telegram_btn)
    View telegraBtn;

    @BindView(R.id.web_btn)
    View webBtn;

    @BindView(R.id.facebook_btn)
    View facebookBtn;

    @BindView(R.id.instagram_btn)
    View instagramBtn;

    @BindView(R.id.address_btn)
    View addressBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_me, container, false);
        // The listeners below use the bound fields, so binding must happen first or every
        // setOnClickListener call would hit a null field.
        ButterKnife.bind(this, view);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // finish closes the whole activity, not just this fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        callBtn.setOnClickListener(v->{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW on a tel: URI hands the number to a dialer instead of placing the call,
            // so no call permission is needed.
            intent.setData(Uri.parse("tel:"+"+998000000000"));
            startActivity(intent);
        });


        telegraBtn.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://t.me/example_channel");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to that one app; if it is not installed, startActivity
            // throws ActivityNotFoundException, which is caught below.
            intent.setPackage("org.telegram.messenger");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // Same URI without a package, so any app that can open the link is allowed to take
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
            }


        });

        webBtn.setOnClickListener(v -> {
            // No package is set here, so the system picks any app that handles the web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/")));
        });


        facebookBtn.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.facebook.com/example.page/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Same two-step launch as the Telegram button: try the named app first, then fall back
            // to an intent that any handler may take.
            intent.setPackage("com.facebook.katana");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")));
            }
        });

        instagramBtn.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.instagram.com/example_page/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Same two-step launch: try the named app, then retry the link without a package.
            intent.setPackage("com.instagram.android");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_page/")));
            }
        });

        addressBtn.setOnClickListener(v->{
            Uri uri = Uri.parse("https://goo.gl/maps/exampleLocation");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the map link in the named maps app when present; otherwise the catch below
            // lets any handler open it.
            intent.setPackage("com.google.android.apps.maps");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/maps/exampleLocation")));
            }
        });

        return view;
    }


}
