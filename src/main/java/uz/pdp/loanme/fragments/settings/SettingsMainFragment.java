/*
 * Settings screen with a three-page pager and a custom tab strip. Each tab label has a card under
 * it as an indicator, and only the card for the current page is visible. Clicking a label shows
 * its card and scrolls the pager. The page listener does the same for swipes, so both paths keep
 * the cards in step. The header shows the user name from the arguments, and the toolbar's back
 * icon finishes the host activity.
 */
package uz.pdp.loanme.fragments.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SettingsPagerAdapter;
import uz.pdp.loanme.utils.SharePreference;

public class SettingsMainFragment extends Fragment {
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private SettingsPagerAdapter adapter;
    private String personName;
    private TextView userText;
    private CardView tab1, tab2, tab3;
    private TextView tab1Text, tab2Text, tab3Text;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_main, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        userText = view.findViewById(R.id.user_text);
        // Without arguments the header keeps the layout's own text.
        if (getArguments() != null)
            userText.setText(getArguments().getString("user"));

        tab1 = view.findViewById(R.id.tab1);
        tab2 = view.findViewById(R.id.tab2);
        tab3 = view.findViewById(R.id.tab3);
        tab1Text = view.findViewById(R.id.tab1_text);
        tab2Text = view.findViewById(R.id.tab2_text);
        tab3Text = view.findViewById(R.id.tab3_text);
        viewPager = view.findViewById(R.id.view_pager);
        // Must run before setAdapter, because it is what assigns the adapter field.
        setupViewPager(viewPager);
        setHasOptionsMenu(true);

        viewPager.setAdapter(adapter);

        // Tab indices 0, 1 and 2 match the order pages are added in setupViewPager.
        tab1Text.setOnClickListener(v -> {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.INVISIBLE);
            tab3.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0, true);
        });

        tab2Text.setOnClickListener(v -> {
            tab2.setVisibility(View.VISIBLE);
            tab1.setVisibility(View.INVISIBLE);
            tab3.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1, true);
        });

        tab3Text.setOnClickListener(v -> {
            tab3.setVisibility(View.VISIBLE);
            tab1.setVisibility(View.INVISIBLE);
            tab2.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(2, true);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 to 2 leave the cards as they are; the adapter holds
                // exactly three pages.
                switch (position) {
                    case 0:
                        tab1.setVisibility(View.VISIBLE);
                        tab2.setVisibility(View.INVISIBLE);
                        tab3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tab2.setVisibility(View.VISIBLE);
                        tab1.setVisibility(View.INVISIBLE);
                        tab3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tab3.setVisibility(View.VISIBLE);
                        tab1.setVisibility(View.INVISIBLE);
                        tab2.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    private void changeLang() {
        Locale locale = new Locale(SharePreference.getInstance(getActivity()).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the pages to this fragment's lifecycle, since they live
        // inside its view.
        adapter = new SettingsPagerAdapter(getChildFragmentManager());

        // Order fixes the positions: language 0, currency 1, reminder 2.
        adapter.addFragment(new SettingOneFragment(viewPager), "Tilni o'zgartirish");
        adapter.addFragment(new SettingsTwoFragment(viewPager), "Valyuta sozlamalari");
        adapter.addFragment(new SettingsThreeFragment(viewPager), "Eslatma");

    }
}
