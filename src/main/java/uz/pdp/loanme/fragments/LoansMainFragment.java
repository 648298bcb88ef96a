/*
 * Loads one user's loans from Firebase Realtime Database and shows them on a two-page pager, with
 * a converted total for each page in the tab labels. onCreateView binds the views and builds the
 * pager adapter over two lists it owns. It then listens on the user node; each change there starts
 * a one-time read of the rates and then one of the loans. That read refills the lists and totals,
 * sorting loans of type 2 into givenLoans and the rest into takenLoans under the index filter. The
 * tab cards and a page listener keep the two underline views in step with the page.
 * onSaveInstanceState keeps the filter across recreation, and onDestroyView detaches the user-node
 * listener.
 */
package uz.pdp.loanme.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.loanme.NavigationActivity;
import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.LoanViewPagerAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.LoanWithKey;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.CalculateDate;

public class LoansMainFragment extends Fragment {
    /**
     * Pager position read just before a reload and set back once the lists and totals have been
     * replaced.
     */
    private int current;
    @BindView(R.id.user_text)
    TextView userText;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.bottom_line_2)
    View bottomLine2;
    @BindView(R.id.tab_1)
    CardView tab_1Card;
    @BindView(R.id.tab_2)
    CardView tab_2Card;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.money1)
    TextView tabMoneyText1;
    @BindView(R.id.money2)
    TextView tabMoneyText2;
    /**
     * Currency label from the "valyuta" argument, appended after both totals. The conversion
     * itself compares loan measures with user.getValyuta(), not with this value.
     */
    String valyuta;
    /**
     * Latest value of the user node, replaced on each change. The total loops read its currency
     * through getValyuta().
     */
    User user;
    /**
     * Filter code set by getInstance. It reaches the adapter only once, when the adapter is
     * constructed.
     */
    int index;


    /**
     * Built once per view over givenLoans and takenLoans. Those list objects are never replaced,
     * only cleared and refilled, so the adapter always reads the current content through them.
     */
    private LoanViewPagerAdapter pagerAdapter;
    /**
     * Default database instance, taken when the fragment object is created rather than when its
     * view is.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Reassigned in turn to the user node, its converts child and its loans child. After a reload
     * it no longer points at the node that userListener is attached to.
     */
    private DatabaseReference databaseReference;
    /**
     * Holds the user-node reference that userListener was added to, so onDestroyView removes the
     * listener from the right node even though databaseReference has moved on.
     */
    private DatabaseReference userReference;
    /**
     * The only listener kept for removal. The rate and loan reads use
     * addListenerForSingleValueEvent, which fires once and then detaches by itself.
     */
    private ValueEventListener userListener;
    /**
     * The filter is kept in a field rather than in the arguments bundle, and in the saved state so
     * a recreated screen keeps it. Left at its default of 0 or set outside 1 to 5, no branch
     * matches and both lists and totals stay empty.
     */
    public static LoansMainFragment getInstance(int index){
        LoansMainFragment loansMainFragment=new LoansMainFragment();
        loansMainFragment.index=index;
        return loansMainFragment;
    }
    /**
     * Rates from the converts child, rebuilt on each reload. The totals look up a loan's measure
     * here by rate name, first match wins.
     */
    private ArrayList<Convertatsiya> convertatsiyas;
    /**
     * Every loan under the loans child with its child key, before any filtering. All five filters
     * read from this list only.
     */
    private ArrayList<LoanWithKey> mainLoan;
    /**
     * Loans whose type is not 2 that passed the filter. The adapter holds this instance, so it
     * must never be reassigned; its total goes to tabMoneyText2.
     */
    private ArrayList<LoanWithKey> takenLoans;
    /**
     * Loans of type 2 that passed the filter, held by the adapter like takenLoans; their total
     * goes to tabMoneyText1.
     */
    private ArrayList<LoanWithKey> givenLoans;
    private ArrayList<String> key;
    private ArrayList<History> histories;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loans_main, container, false);
        // Fills the @BindView fields from this layout, so it has to run before any of those fields
        // is used below.
        ButterKnife.bind(this,view);

        convertatsiyas = new ArrayList<>();
        // Arguments are optional. Without them the user text keeps its layout value and valyuta
        // stays unset.
        if (getArguments() != null) {
            userText.setText(getArguments().getString("user"));
            valyuta=getArguments().getString("valyuta");
        }
        // On recreation the framework builds the fragment through its no-argument constructor, so
        // index would read 0 here. It is restored before the adapter below is created, because the
        // adapter takes index only at construction.
        if (savedInstanceState != null) index = savedInstanceState.getInt("index");



        // Fresh lists for each view. The adapter and the listeners below keep these same instances
        // for as long as the view lives.
        mainLoan = new ArrayList<>();
        takenLoans = new ArrayList<>();
        givenLoans=new ArrayList<>();
        key=new ArrayList<>();
        histories = new ArrayList<>();
        // One adapter on the child manager for the view's life. Each loans update rebuilds both
        // pages from these lists, including pages the manager restored on recreate.
        pagerAdapter = new LoanViewPagerAdapter(getChildFragmentManager(), givenLoans, takenLoans,index);
        // Set before any data arrives, so both pages start from empty lists until the first loans
        // read finishes.
        viewPager.setAdapter(pagerAdapter);

      // The toolbar is looked up directly rather than bound. Its back arrow finishes the hosting
      // activity, which closes this screen with it.
      Toolbar toolbar =view.findViewById(R.id.toolbar);
      toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
      toolbar.setNavigationOnClickListener(view1 ->{
          getActivity().finish();
      });



        // The user id comes from the first row that DBHelper's getSecurity() returns. If that
        // result is empty, get(0) throws IndexOutOfBoundsException before anything is loaded. The
        // rate and loan paths further down are built from the same id in the same way.
        databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/");

        // The loads are chained: the user node first, then the rates, then the loans. Loans are
        // only read once a user exists and the rates have arrived, so every total is computed with
        // the rates already in the list. Rates and loans lie under the user node, whose listener
        // fires on every change there, so they are read once per fire.
        userReference = databaseReference;
        // The listener is created, stored and registered in one expression. Firebase delivers its
        // callbacks on the main thread after onCreateView has returned, so the page listener set
        // further down is already in place when data first arrives.
        databaseReference.addValueEventListener(userListener = new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

               // A missing user node gives null. Nothing else runs for that change, and the lists
               // and totals keep what the last reload left.
               user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The rates are re-read on each change, so the latest rate applies.
                            convertatsiyas.clear();
                            // Each child of converts is one rate, taken in snapshot order. If two
                            // rates have the same name, the loops below always stop at the first
                            // one.
                            for (DataSnapshot rate : dataSnapshot.getChildren()) {
                                Convertatsiya convertatsiya = rate.getValue(Convertatsiya.class);
                                convertatsiyas.add(convertatsiya);
                            }

                            // Built the same way as the user path but with getContext(), so the
                            // fragment must still be attached when the rates arrive.
                            databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/loans");
                            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Read the page before the pages are rebuilt. The page is
                                    // restored once the totals are set.
                                    current=viewPager.getCurrentItem();
                                    // Both totals are longs starting at zero for each snapshot, so
                                    // nothing from an earlier reload is carried over.
                                    long givenLoanT = 0;
                                    long takenLoanT = 0;
                                    // This runs again on every change under the user node. The
                                    // lists are emptied and the totals start from zero so each
                                    // update recomputes everything from the snapshot.
                                    mainLoan.clear();
                                    givenLoans.clear();
                                    takenLoans.clear();
                                    // Children come in snapshot order, and the filtered lists and
                                    // pages keep that order.
                                    for (DataSnapshot loan : dataSnapshot.getChildren()) {
                                        Loan loanm = loan.getValue(Loan.class);
                                        mainLoan.add(new LoanWithKey(loan.getKey(), loanm));
                                    }

                                    // index selects the filter: 1 all, 2 up to 30 days, 3 starred, 4 over 90 days, 5 between 31 and 90 days
                                    if (index==1) {

                                        for (int i = 0; i < mainLoan.size(); i++) {

                                            // Only type 2 goes to givenLoans and its total. Every
                                            // other type value goes to takenLoans.
                                            if (mainLoan.get(i).getLoan().getType() == 2) {


                                                LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                givenLoans.add(loan);

                                                // Rates are scanned in order. A rate whose name
                                                // equals the loan's measure adds amount × rate and
                                                // ends the scan. Otherwise, if the measure equals
                                                // the user's currency, the bare amount is added and
                                                // the scan ends. Example: rates A=3 then B=5, user
                                                // currency B. A loan of 200 A adds 600. A loan of
                                                // 200 B adds 200 at the first rate, so B=5 is never
                                                // applied. A loan of 200 C adds nothing but stays in
                                                // givenLoans.
                                                if (convertatsiyas.size() > 0) {
                                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                                        if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                            // Both strings go through Integer.parseInt, so a
                                                            // blank or decimal amount or rate throws
                                                            // NumberFormatException inside the listener. The
                                                            // product and the totals are longs.
                                                            givenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                            break;
                                                        }else{
                                                            // Reached only inside the loop, so this branch runs
                                                            // only when at least one rate exists. The case with
                                                            // no rates is handled in the else below.
                                                            if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                givenLoanT+=Integer.parseInt(loan.getLoan().getAmount());
                                                                break;
                                                            }

                                                        }

                                                    }
                                                } else {
                                                    // With no rates at all, every amount is added
                                                    // unconverted, whatever its measure.
                                                    givenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                }
                                            } else {

                                                LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());


                                                takenLoans.add(loan);

                                                // Same scan as on the given side, feeding takenLoanT
                                                // and the second tab label. Example with the rates
                                                // above: 200 A adds 600, and 200 C adds nothing.
                                                if (convertatsiyas.size() > 0) {
                                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                                        if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {

                                                            takenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                            break;
                                                        }else{
                                                            if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                                break;
                                                            }

                                                        }

                                                    }
                                                } else {
                                                    takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                }
                                            }
                                        }
                                    }else if (index==2){
                                        for (int i = 0; i < mainLoan.size(); i++) {
                                            // A new CalculateDate is built for each loan from its
                                            // given and return dates. Its getDays() alone decides
                                            // filters 2, 4 and 5.
                                            CalculateDate date=new CalculateDate(mainLoan.get(i).getLoan().getGiven_date(),mainLoan.get(i).getLoan().getReturn_date());
                                            // Inclusive bound: a loan at exactly 30 days is kept
                                            // here and left out of filter 5.
                                            if (date.getDays()<=30) {
                                                if (mainLoan.get(i).getLoan().getType() == 2) {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    givenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {
                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                givenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    givenLoanT+=Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {
                                                        givenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                } else {

                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    takenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {

                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                takenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {

                                                        takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    else if (index==3){
                                        for (int i = 0; i < mainLoan.size(); i++) {
                                            // Only a star value of 1 passes. Any other value
                                            // leaves the loan out of both lists and both totals.
                                            if (mainLoan.get(i).getLoan().getStar()==1) {
                                                if (mainLoan.get(i).getLoan().getType() == 2) {

                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    givenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {
                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                givenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    givenLoanT+=Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {
                                                        givenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                } else {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    takenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {

                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                takenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {

                                                        takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if (index==4){
                                        for (int i = 0; i < mainLoan.size(); i++) {
                                            CalculateDate date=new CalculateDate(mainLoan.get(i).getLoan().getGiven_date(),mainLoan.get(i).getLoan().getReturn_date());
                                            // Strict bound: a loan at 90 days belongs to filter 5,
                                            // and one at 91 belongs here.
                                            if (date.getDays()>90) {
                                                if (mainLoan.get(i).getLoan().getType() == 2) {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    givenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {
                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                givenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    givenLoanT+=Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {
                                                        givenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                } else {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    takenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {

                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                takenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {

                                                        takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if (index==5){
                                        for (int i = 0; i < mainLoan.size(); i++) {
                                            CalculateDate date=new CalculateDate(mainLoan.get(i).getLoan().getGiven_date(),mainLoan.get(i).getLoan().getReturn_date());
                                            // getDays() is called twice. Days 31 through 90 pass,
                                            // so day 30 falls to filter 2 and day 91 to filter 4,
                                            // and the three date filters never overlap.
                                            if (date.getDays()<=90&&date.getDays()>30) {
                                                if (mainLoan.get(i).getLoan().getType() == 2) {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());

                                                    givenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {
                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                givenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    givenLoanT+=Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {
                                                        givenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                } else {


                                                    LoanWithKey loan=new LoanWithKey(mainLoan.get(i).getKey(),mainLoan.get(i).getLoan());


                                                    takenLoans.add(loan);

                                                    if (convertatsiyas.size() > 0) {
                                                        for (int j = 0; j < convertatsiyas.size(); j++) {

                                                            if (convertatsiyas.get(j).getValyutaName().equals(loan.getLoan().getMeasure())) {
                                                                takenLoanT += (long) Integer.parseInt(loan.getLoan().getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                                                break;
                                                            }else{
                                                                if (user.getValyuta().equals(loan.getLoan().getMeasure())){
                                                                    takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                                    break;
                                                                }

                                                            }

                                                        }
                                                    } else {

                                                        takenLoanT += Integer.parseInt(loan.getLoan().getAmount());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The adapter holds the same list instances that each update
                                    // clears and refills, and builds new pages from them.
                                    pagerAdapter.notifyDataSetChanged();
                                    // Each total is turned into a decimal string, passed through
                                    // NavigationActivity.numberView, and the valyuta argument is
                                    // appended after a space. Example: a total of 600 with valyuta
                                    // "B" gives numberView("600") followed by " B".
                                    tabMoneyText1.setText(NavigationActivity.numberView(String.valueOf(givenLoanT)) + " " + valyuta);

                                    tabMoneyText2.setText(NavigationActivity.numberView(String.valueOf(takenLoanT)) + " " + valyuta);
                                    // If the restored page differs from the one shown,
                                    // onPageSelected fires and moves the underline to match.
                                    viewPager.setCurrentItem(current);

                                }

                                // A failed loans read changes nothing, so the previous lists,
                                // totals and page stay on screen.
                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                        }

                        // A failed rates read stops the chain before the loans are read, so the
                        // screen keeps its last content.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            // Errors on the user node are ignored as well, and no reload follows.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Only the selection callback does any work. The underline follows swipes through it,
        // while taps on the tab cards also set the underline themselves.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled. Any other position leaves both lines as they
                // are.
                switch (position) {
                    case 0:
                        bottomLine.setVisibility(View.VISIBLE);
                        bottomLine2.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        bottomLine.setVisibility(View.INVISIBLE);
                        bottomLine2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The card sets the lines itself as well as switching the page, because ViewPager does not
        // dispatch onPageSelected when the requested page is already current.
        tab_1Card.setOnClickListener(view12 -> {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine2.setVisibility(View.INVISIBLE);
            // Logs the page shown before the switch, under the tag ContentValues.
            Log.d("ContentValues", "onCreateView:" + viewPager.getCurrentItem());
            viewPager.setCurrentItem(0);
        });
        // Mirrors the first card for page 1: the second line is shown and the first hidden.
        tab_2Card.setOnClickListener(view1 -> {
            bottomLine.setVisibility(View.INVISIBLE);
            bottomLine2.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(1);
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the filter is saved. The lists, totals and page are rebuilt from Firebase by the
        // new view's listener.
        outState.putInt("index", index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the long-lived listener from the user node. Without this, the old listener would
        // keep reloading into views that are gone, and each recreated view would add another
        // listener on the same node.
        userReference.removeEventListener(userListener);
    }








}
