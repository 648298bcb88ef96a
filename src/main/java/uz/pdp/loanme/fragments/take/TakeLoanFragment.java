/*
 * Hosts a three-page loan entry flow in a ViewPager with three custom tab labels, and shows the
 * signed-in user's full name from Firebase in a header. The user id comes from the first security
 * row in DBHelper. A persistent listener on users/<id>/ refreshes the name on every change and is
 * removed in onDestroyView. setupViewPager has to run before setAdapter, because it creates the
 * adapter and adds the three page fragments, each of which receives the pager. Tab clicks and page
 * swipes keep one of the three CardView indicators visible and the other two invisible.
 */
package uz.pdp.loanme.fragments.take;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.SettingsPagerAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.User;

public class TakeLoanFragment extends Fragment {

    /**
     * The clickable tab labels; each one selects the page with the same index.
     */
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;

    /**
     * Indicator cards. After any tab click or page change, exactly one of them is visible.
     */
    private CardView tab1;
    private CardView tab2;
    private CardView tab3;

    private ViewPager viewPager;
    /**
     * Created in setupViewPager. It is protected so that a subclass overriding setupViewPager can
     * assign it.
     */
    protected SettingsPagerAdapter adapter;
    private TextView userText;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private User user;
    private String personName;
    private ValueEventListener userListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_loan, container, false);

        userText = view.findViewById(R.id.user_text);
        databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/");
        // addValueEventListener returns the listener it was given, and that listener is stored
        // here so it can be removed later.
        userListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // The name is joined as first_name, one space, then last_name.
                userText.setText(user.getFirst_name() + " " + user.getLast_name());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        tab1 = view.findViewById(R.id.tab1);
        tab2 = view.findViewById(R.id.tab2);
        tab3 = view.findViewById(R.id.tab3);

        tab1Text = view.findViewById(R.id.tab1_text);
        tab2Text = view.findViewById(R.id.tab2_text);
        tab3Text = view.findViewById(R.id.tab3_text);

        viewPager = view.findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        Toolbar myToolbar = view.findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        myToolbar.setNavigationOnClickListener(view1 -> {
            // The back arrow finishes the whole hosting activity instead of popping a fragment.
            getActivity().finish();
        });

        // The adapter is non-null here only because setupViewPager ran above.
        viewPager.setAdapter(adapter);
        tab1Text.setOnClickListener(view1 -> {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.INVISIBLE);
            tab3.setVisibility(View.INVISIBLE);
            // When the page actually changes, a smooth scroll also fires onPageSelected, which
            // sets the same visibilities again.
            viewPager.setCurrentItem(0, true);
        });
        tab2Text.setOnClickListener(view1 -> {
            tab2.setVisibility(View.VISIBLE);
            tab1.setVisibility(View.INVISIBLE);
            tab3.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1, true);
        });
        tab3Text.setOnClickListener(view1 -> {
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
                // Positions outside 0 to 2 leave the indicators as they are.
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before the super call so that no further name updates reach userText.
        databaseReference.removeEventListener(userListener);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.navigation, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Only action_settings is handled, and only with a toast; the super call still runs
            // for every item.
            Toast.makeText(getContext(), "Click", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages live inside this fragment.
        adapter = new SettingsPagerAdapter(getChildFragmentManager());

        // The order of these calls fixes page indexes 0, 1 and 2, which the tab handlers and the
        // pages' next buttons use.
        adapter.addFragment(new TakeLoanOneFragment(viewPager), "Kontakt ma'lumotlar");
        adapter.addFragment(new TakeLoanTwoFragment(viewPager), "Qarz ma'lumotlari");
        adapter.addFragment(new TakeLoanThreeFragment(viewPager), "Qo'shimcha ma'lumotlar");
    }
}
