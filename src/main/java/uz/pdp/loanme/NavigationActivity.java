/*
 * Shows the signed-in user's home screen. It reads the user's record, conversion rates and loans
 * from Firebase, sums loans of type 1 and type 2 into the user's own currency, and shows one sum
 * at a time in digit groups that an eye button can hide. The user id in every database path comes
 * from the first Security row in DBHelper. Each converts snapshot replaces the single loans
 * listener, so totals are computed against the latest rates read, while two listeners on the user
 * root refresh the static user and the drawer header and ask for a currency when none is set.
 * onResume reapplies the saved language and rebuilds that chain, the category strip and the
 * translated texts; onDestroy detaches the listeners, and most taps open LoanActivity with an
 * integer "value" extra.
 */
package uz.pdp.loanme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import uz.pdp.loanme.adapters.CurrencyAdapter;
import uz.pdp.loanme.adapters.LoanAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.Loan;
import uz.pdp.loanme.models.Loandata;
import uz.pdp.loanme.models.Security;
import uz.pdp.loanme.models.Type;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.SharePreference;

public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static handle to the running instance, set in onCreate; nothing in this class clears it.
     */
    public static Activity navigationActivity;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.money1)
    TextView moneyText;
    @BindView(R.id.user_text)
    TextView userText;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.prev)
    ImageView prev;
    @BindView(R.id.berilgan)
    TextView berilganText;
    @BindView(R.id.pay)
    View pay;
    @BindView(R.id.loan_to)
    View view;
    @BindView(R.id.loan_go)
    View view1;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.secret_line)
    TextView secretLine;

    @BindView(R.id.kontaktlar)
    TextView kontaktlar;
    @BindView(R.id.tolov_text)
    TextView tolovText;
    @BindView(R.id.qarz_berish_text)
    TextView qarzBerishText;
    @BindView(R.id.qarz_olish_text)
    TextView qarzOlishText;
    @BindView(R.id.sozlamalar)
    TextView sozlamalar;
    @BindView(R.id.debt_history)
    TextView debtHistory;

    /**
     * These three views live in the drawer header, not the content layout, so ButterKnife does not
     * bind them; onCreate looks them up through getHeaderView(0).
     */
    TextView phoneNumber;
    TextView userLeftMenu;
    CircleImageView userImg;
    @BindView(R.id.history_btn)
    View historyBtn;
    @BindView(R.id.settings_btn)
    View settingsBtn;

    boolean flag;
    private ImageView logout;
    private View viewContacts;

    /**
     * True while the type-two total is on screen; next and prev read it to pick which total the
     * tap shows, and onResume sets it back to true along with the label.
     */
    boolean showTypeOne = true;
    /**
     * Starts true; onCreate sets it to the saved eye preference, so the first tap on the eye
     * toggles what is shown.
     */
    boolean amountVisible = true;
    //firebase
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Reassigned in turn to the converts, loans and user-root paths; each callback sets it to the
     * path it needs right before using it, so its value at any moment depends on which callback
     * ran last.
     */
    private DatabaseReference databaseReference;
    /**
     * Refilled from scratch on each loans snapshot, so deleted loans drop out of the totals.
     */
    private ArrayList<Loan> loans;
    /**
     * These are running sums in the user's currency. They are rebuilt on each loans snapshot and
     * are longs, as are the amount times rate products added to them.
     */
    long typeOneTotal = 0;
    long typeTwoTotal = 0;
    /**
     * Static and written by both user-root listeners; the click handlers read it at tap time, so
     * they rely on a user snapshot having arrived first.
     */
    public static User user;
    /**
     * Points at the user's root node; the chosen currency is written under it, and onDestroy
     * removes every listener through it or its converts and loans children.
     */
    DatabaseReference databaseReference1;
    /** The screen's lasting listeners, removed in onDestroy; loansListener is the one last added. */
    private ValueEventListener userListener, profileListener, convertsListener, loansListener;
    /**
     * Rate rows from users/<id>/converts, each a currency name and a rate stored as a string; the
     * loans callback multiplies matching amounts by that rate to reach the user's currency.
     */
    private ArrayList<Convertatsiya> convertatsiyas;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // bind looks the annotated views up in the layout set just above, so it has to follow
        // setContentView.
        ButterKnife.bind(this);
        convertatsiyas = new ArrayList<>();
        navigationActivity = this;
        // The layout is already inflated when the locale changes here, so the translated texts and
        // drawer menu are set again in onResume, which runs right after onCreate.
        changeLang();

        // get(0) needs at least one Security row; its user id keys every Firebase path in this
        // class.
        databaseReference1 = database.getReference("users/" + DBHelper.getHelper(this).getSecurity().get(0).getUser_id() + "/");
        userListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Overwrites the static user each time the root node changes; profileListener
                // writes the same field from the same path.
                user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    // The dialog opens only when the saved currency is an empty string. Picking
                    // one writes valyuta, which fires this listener again with a non-empty value,
                    // so the dialog is not raised a second time.
                    if (user.getValyuta().equals("")) {
                        ArrayList<Type> list = new ArrayList<Type>();
                        // Fills the list with currency titles whose last three characters are the
                        // code, separated from the name by a space or a tab.
                        load(list);

                        AlertDialog.Builder builder = new AlertDialog.Builder(NavigationActivity.this);
                        // Not cancelable, so it closes only when a row is tapped and the handler
                        // dismisses it.
                        builder.setCancelable(false);
                        builder.setTitle(R.string.main_valyuta_text);
                        // Inflated with the context of the loan_to view bound to the field named
                        // view.
                        View dialog_view = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_currency, null, false);
                        RecyclerView recyclerView = dialog_view.findViewById(R.id.list);
                        SearchView searchView = dialog_view.findViewById(R.id.search_currency);

                        recyclerView.setLayoutManager(new LinearLayoutManager(dialog_view.getContext()));
                        recyclerView.addItemDecoration(new DividerItemDecoration(dialog_view.getContext(), DividerItemDecoration.VERTICAL));
                        builder.setView(dialog_view);
                        AlertDialog alertDialog = builder.create();
                        // Kept in the currencyAdapter field; the search below swaps in new
                        // adapters without updating that field.
                        currencyAdapter = new CurrencyAdapter(list, item -> {
                            // Stores the last three characters of the title: "US dollar USD" gives
                            // "USD", and "Uzbekistan sum\tUZS" gives "UZS" because the tab sits
                            // before the code.
                            databaseReference1.child("/valyuta").setValue(item.getTitle().substring(item.getTitle().length() - 3, item.getTitle().length()));
                            alertDialog.dismiss();
                        });
                        recyclerView.setAdapter(currencyAdapter);
                        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                // Returning false leaves submit to the SearchView's default
                                // handling; filtering happens only on text change.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                // Both sides are lowercased, so matching ignores case, and an
                                // empty query keeps every title because contains("") is true. The
                                // filtered copy gets a new adapter with the same pick handler, and
                                // list stays whole for later queries.
                                s = s.toLowerCase();
                                ArrayList<Type> list1 = new ArrayList<>();
                                for (Type type : list) {
                                    if (type.getTitle().toLowerCase().contains(s)) {
                                        list1.add(type);
                                    }
                                }
                                recyclerView.setAdapter(new CurrencyAdapter(list1, item -> {
                                    databaseReference1.child("/valyuta").setValue(item.getTitle().substring(item.getTitle().length() - 3, item.getTitle().length()));
                                    alertDialog.dismiss();
                                }));
                                return true;
                            }
                        });
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Looked up by id rather than bound with ButterKnife.
        viewContacts = findViewById(R.id.contact);
        loans = new ArrayList<>();
        // Restores the saved eye state. Exactly one of moneyText and secretLine ends up visible,
        // and the closed branch clears amountVisible so the first tap opens it again.
        if (SharePreference.getInstance(this).getEyeOpen()) {
            eye.setImageResource(R.drawable.ic_visibility_black_24dp);
            moneyText.setVisibility(View.VISIBLE);
            secretLine.setVisibility(View.INVISIBLE);
        } else {
            eye.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            moneyText.setVisibility(View.INVISIBLE);
            secretLine.setVisibility(View.VISIBLE);
            amountVisible = false;
        }
        // secretLine stands in for the hidden amount and opens the same screen as tapping
        // moneyText: value 3 with the currency and open_id 1.
        secretLine.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 3);
            intent.putExtra("valyuta", user.getValyuta());
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("open_id", 1);
            startActivity(intent);
        });
        // The converts listener is the outer one, so the rates are already in convertatsiyas when
        // the loans callback sums. The loans listener is only attached from inside it.
        databaseReference = database.getReference("users" + "/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
        convertsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                convertatsiyas.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Convertatsiya convertatsiya = dataSnapshot1.getValue(Convertatsiya.class);
                    convertatsiyas.add(convertatsiya);
                }
                // Removing the previous loans listener before adding the new one keeps a single
                // live loans listener. Without it, each rate change would stack another listener,
                // and each loans change would rerun the totals once per listener.
                databaseReference = database.getReference("users" + "/" + DBHelper.getHelper(NavigationActivity.this).getSecurity().get(0).getUser_id() + "/loans");
                if (loansListener != null) databaseReference.removeEventListener(loansListener);
                loansListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each snapshot holds the whole loans node, so the totals and the list
                        // start over from zero.
                        typeOneTotal = 0;
                        typeTwoTotal = 0;
                        loans.clear();
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            Loan loan = dataSnapshot1.getValue(Loan.class);
                            loans.add(loan);
                        }


                        // Each loan's amount goes to the total of its type. With rates present,
                        // the row named like the loan's measure multiplies it: 100 EUR with an EUR
                        // rate of 12000 adds 1 200 000. If a row does not match by name but the
                        // measure is the user's own currency, the raw amount is added at that row
                        // and the scan stops. A measure matching neither adds nothing. With no
                        // rates, every amount is added raw, whatever its currency.
                        // Integer.parseInt throws NumberFormatException for a non-numeric amount
                        // or rate.
                        for (int i = 0; i < loans.size(); i++) {
                            if (loans.get(i).getType() == 1) {
                                if (convertatsiyas.size() > 0) {
                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                        if (convertatsiyas.get(j).getValyutaName().equals(loans.get(i).getMeasure())) {
                                            // The cast to long comes before the multiply, so 1 000
                                            // 000 times a rate of 12 000 gives 12 000 000 000
                                            // instead of wrapping in int arithmetic.
                                            typeOneTotal += (long) Integer.parseInt(loans.get(i).getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                            break;
                                        } else {
                                            if (user.getValyuta().equals(loans.get(i).getMeasure())) {
                                                typeOneTotal += Integer.parseInt(loans.get(i).getAmount());
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    typeOneTotal += Integer.parseInt(loans.get(i).getAmount());
                                }
                            }
                            // Same rules for type 2; loans of any other type count toward neither
                            // total.
                            if (loans.get(i).getType() == 2) {
                                if (convertatsiyas.size() > 0) {
                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                        if (convertatsiyas.get(j).getValyutaName().equals(loans.get(i).getMeasure())) {
                                            typeTwoTotal += (long) Integer.parseInt(loans.get(i).getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                            break;
                                        } else {
                                            if (user.getValyuta().equals(loans.get(i).getMeasure())) {
                                                typeTwoTotal += Integer.parseInt(loans.get(i).getAmount());
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    typeTwoTotal += Integer.parseInt(loans.get(i).getAmount());
                                }
                            }
                        }
                        // Writes the type-two total after each snapshot, whatever showTypeOne
                        // holds. numberView already ends with a space, and the currency code
                        // follows.
                        moneyText.setText(numberView(String.valueOf(typeTwoTotal)) + " " + user.getValyuta());

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Asks only for those of the three permissions not yet granted.
        requestPermissions();

        // Flips which of moneyText and secretLine is shown and saves the choice, so the next
        // launch restores it through the check above.
        eye.setOnClickListener(v -> {
            if (amountVisible) {
                eye.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                SharePreference.getInstance(NavigationActivity.this).setEyeOpen(false);
                moneyText.setVisibility(View.INVISIBLE);
                secretLine.setVisibility(View.VISIBLE);
                amountVisible = false;
            } else {
                eye.setImageResource(R.drawable.ic_visibility_black_24dp);
                SharePreference.getInstance(NavigationActivity.this).setEyeOpen(true);
                moneyText.setVisibility(View.VISIBLE);
                secretLine.setVisibility(View.INVISIBLE);
                amountVisible = true;
            }
        });
        // Finishing MainActivity removes it from the back stack, so back from this screen does not
        // lead to it.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        setSupportActionBar(toolbar);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's home button to the drawer; syncState makes the indicator
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        View hView = navigationView.getHeaderView(0);
        userLeftMenu = hView.findViewById(R.id.user);
        userImg = hView.findViewById(R.id.imageView);
        // The bundled icon fills the header until profileListener loads the user's photo into the
        // same view.
        Picasso.get().load(R.drawable.user_icon).into(userImg);

        phoneNumber = hView.findViewById(R.id.phone_number);
        databaseReference = database.getReference("users" + "/" + DBHelper.getHelper(this).getSecurity().get(0).getUser_id() + "/");
        // Same path as userListener. This one fills the main title, the drawer name, the photo and
        // the phone number each time the user node changes.
        profileListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    userText.setText(user.getFirst_name() + " " + user.getLast_name());
                    userLeftMenu.setText(user.getFirst_name() + " " + user.getLast_name());
                    // Picasso shows the placeholder while loading; fit with centerCrop scales the
                    // photo to the view's size without distortion.
                    Picasso.get().load(Uri.parse(user.getPhoto_url()))
                            .fit().centerCrop()
                            .placeholder(R.drawable.user_icon)
                            .into(userImg);
                    phoneNumber.setText(user.getPhone_number());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // next and prev run the same body, so both flip between the two totals. When showTypeOne
        // is true, a tap shows typeOneTotal with the olingan label and clears it; the following
        // tap shows typeTwoTotal again. The text colour swaps with the label.
        next.setOnClickListener(v -> {
            if (showTypeOne) {
                berilganText.setText(R.string.olingan_qarzlar_text);
                berilganText.setTextColor(getResources().getColor(R.color.berilganTextColor));
                moneyText.setText(numberView(String.valueOf(typeOneTotal)) + " " + user.getValyuta());
                showTypeOne = false;
            } else {
                berilganText.setText(getResources().getString(R.string.berilgan_qarzlar_text));
                berilganText.setTextColor(getResources().getColor(R.color.olinganTextColor));
                moneyText.setText(numberView(String.valueOf(typeTwoTotal)) + " " + user.getValyuta());
                showTypeOne = true;
            }
        });
        prev.setOnClickListener(v -> {
            if (showTypeOne) {
                berilganText.setText(R.string.olingan_qarzlar_text);
                berilganText.setTextColor(getResources().getColor(R.color.berilganTextColor));
                moneyText.setText(numberView(String.valueOf(typeOneTotal)) + " " + user.getValyuta());

                showTypeOne = false;
            } else {
                berilganText.setText(R.string.berilgan_qarzlar_text);
                berilganText.setTextColor(getResources().getColor(R.color.olinganTextColor));
                moneyText.setText(numberView(String.valueOf(typeTwoTotal)) + " " + user.getValyuta());
                showTypeOne = true;
            }
        });
        // Horizontal strip of loan categories.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Must run before the adapter is built, since it creates the loandata list the adapter
        // receives.
        loadData();
        // The tapped title is compared with the same string resources loadData used, mapping the
        // four categories to values 4 to 7 and open_id 2 to 5. This only matches while the locale
        // is the same at both points, and onResume rebuilds both after changing it.
        loanAdapter = new LoanAdapter(loandata, loandata -> {
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.shoshilinch))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 4);
                intent.putExtra("open_id", 2);
                startActivity(intent);
            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.tanlangan))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 5);
                intent.putExtra("open_id", 3);
                startActivity(intent);

            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.uzoq))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 6);
                intent.putExtra("open_id", 4);
                startActivity(intent);

            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.qisqa))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 7);
                intent.putExtra("open_id", 5);
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(loanAdapter);
        // view (loan_to) and view1 (loan_go) open LoanActivity with values 1 and 2, passing only
        // the user's full name.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 1);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            startActivity(intent);
        });
        view1.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 2);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            startActivity(intent);
        });
        // Same target as secretLine: value 3 with currency and open_id 1.
        moneyText.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 3);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("valyuta", user.getValyuta());
            intent.putExtra("open_id", 1);
            startActivity(intent);

        });
        // Contacts, pay, history and settings open values 8, 9, 10 and 11, each with the user's
        // full name.
        viewContacts.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("value", 8);

            startActivity(intent);
        });
        pay.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("value", 9);

            startActivity(intent);
        });
        historyBtn.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("value", 10);

            startActivity(intent);
        });

        settingsBtn.setOnClickListener(v -> {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("value", 11);

            startActivity(intent);
        });
        // The tap-target tour on money1 runs once. The flag is set right after show() returns, so
        // later launches skip it however the prompt was closed.
        if (!SharePreference.getInstance(this).getFlag()) {
            Typeface typeface = ResourcesCompat.getFont(this, R.font.akrobat);
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(R.id.money1)
                    .setBackgroundColour(getResources().getColor(R.color.primary))
                    .setPrimaryText("Qarzlar ro'yxati")
                    .setSecondaryText("Bu yerda siz qarzlaringiz ro'yxatini ko'rishingiz mumkin")
                    .setPrimaryTextTypeface(typeface)
                    .setSecondaryTextTypeface(typeface)
                    .setPromptStateChangeListener((prompt, state) -> {

                    })
                    .show();

            SharePreference.getInstance(this).setFlag(true);
        }
    }

    /**
     * Builds a fresh list on each call; onResume calls it again after changeLang so the titles
     * follow the current language.
     */
    private void loadData() {
        loandata = new ArrayList<>();
        loandata.add(new Loandata(R.drawable.clock, getString(R.string.shoshilinch)));
        loandata.add(new Loandata(R.drawable.star, getString(R.string.tanlangan)));
        loandata.add(new Loandata(R.drawable.calendar_v1, getString(R.string.uzoq)));
        loandata.add(new Loandata(R.drawable.calendar_v2, getString(R.string.qisqa)));
    }

    private ArrayList<Loandata> loandata;
    LoanAdapter loanAdapter;
    private static final String TAG = "my_job_tag";

    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        // A first back press only sets the flag and shows a toast, and the delayed runnable clears
        // it 2000 ms later. Presses at 0 ms and 1500 ms leave the screen; presses at 0 ms and 2500
        // ms only show the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.back_click_text, Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    /**
     * Used for both the share text and the store links below.
     */
    String packageName = "uz.pdp.loanme";

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Menu items map to LoanActivity values 12 (personal data), 13 (about), 11 (settings, same
        // as settingsBtn) and 14 (agreement); share and star open other apps.
        if (id == R.id.personal_data) {
            Intent intent = new Intent(this, LoanActivity.class);
            intent.putExtra("value", 12);
            startActivity(intent);
        } else if (id == R.id.about) {

            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 13);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("user", user.getFirst_name() + " " + user.getLast_name());
            intent.putExtra("value", 11);

            startActivity(intent);
        } else if (id == R.id.share) {
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(getResources().getString(R.string.share))
                    .setText("http://play.google.com/store/apps/details?id=" + packageName)
                    .startChooser();

        } else if (id == R.id.star) {
            // Tries the market: scheme first. If no app handles it, startActivity throws
            // ActivityNotFoundException, and the web URL of the same listing opens instead.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }

        } else if (id == R.id.agreement) {
            Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
            intent.putExtra("value", 14);
            startActivity(intent);
        }

        // Closes the drawer after any item, including ids matched by no branch; returning true
        // marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Logs out. It opens MainActivity and finishes this screen, then deletes the first Security
     * row, the one whose id keys every path here, and marks the next launch as a first open.
     * finish() only schedules closing, so the lines after it still run.
     */
    public void onClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        DBHelper.getHelper(NavigationActivity.this).deleteUser(DBHelper.getHelper(this).getSecurity().get(0));
        SharePreference.getInstance(this).setFirstOpen(true);
    }

    CurrencyAdapter currencyAdapter;

    /**
     * Gathers the permissions not yet granted and requests them together with request code 1; when
     * none is missing, no dialog appears.
     */
    private void requestPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.SEND_SMS);
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(NavigationActivity.this,
                    permissions.toArray(new String[permissions.size()]),
                    1);
        }
    }

    /**
     * Long.parseLong requires a decimal string and throws NumberFormatException otherwise. For
     * "1234567" the loop builds "765 432 1", and the reversal yields "1 234 567", returned as "1
     * 234 567 ".
     */
    public static String numberView(String string) {
        long number = Long.parseLong(string);
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Digits are collected lowest first, with a space after every third digit that has more
        // digits above it. The reversal below then puts them back in reading order.
        while (number != 0) {
            long digit = number % 10;
            number = number / 10;
            builder.append(digit);
            count++;
            if (count % 3 == 0 && number != 0)
                builder.append(" ");
        }
        // Inserting each character at index 0 reverses the builder's order.
        StringBuilder reversed = new StringBuilder();
        for (char v : builder.toString().toCharArray()) {
            reversed.insert(0, v);
        }
        // Zero never enters the loop, so the empty result becomes "0"; every returned string ends
        // with a space.
        return (reversed.length() == 0 ? "0" : reversed.toString()) + " ";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed through databaseReference1 and its converts and loans children,
        // the nodes they were attached to. loansListener stays null until the first converts
        // snapshot, hence the check.
        super.onDestroy();
        databaseReference1.removeEventListener(userListener);
        databaseReference1.removeEventListener(profileListener);
        databaseReference1.child("converts").removeEventListener(convertsListener);
        if (loansListener != null) databaseReference1.child("loans").removeEventListener(loansListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locale is set first, so every getString and the menu inflation below use the saved
        // language. The adapter is detached before a new one is built.
        changeLang();
        recyclerView.setAdapter(null);
        // This is the same converts-then-loans chain as in onCreate, and it replaces the one added
        // before. The totals are again computed only after the conversion rows have been read.
        databaseReference = database.getReference("users" + "/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
        databaseReference.removeEventListener(convertsListener);
        convertsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                convertatsiyas.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Convertatsiya convertatsiya = dataSnapshot1.getValue(Convertatsiya.class);
                    convertatsiyas.add(convertatsiya);
                }
                databaseReference = database.getReference("users" + "/" + DBHelper.getHelper(NavigationActivity.this).getSecurity().get(0).getUser_id() + "/loans");
                if (loansListener != null) databaseReference.removeEventListener(loansListener);
                loansListener = databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        typeOneTotal = 0;
                        typeTwoTotal = 0;
                        loans.clear();
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            Loan loan = dataSnapshot1.getValue(Loan.class);
                            loans.add(loan);
                        }
                        // Same summing rules as the onCreate loans callback.
                        for (int i = 0; i < loans.size(); i++) {
                            if (loans.get(i).getType() == 1) {
                                if (convertatsiyas.size() > 0) {
                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                        if (convertatsiyas.get(j).getValyutaName().equals(loans.get(i).getMeasure())) {
                                            typeOneTotal += (long) Integer.parseInt(loans.get(i).getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                            break;
                                        } else {
                                            if (user.getValyuta().equals(loans.get(i).getMeasure())) {
                                                typeOneTotal += Integer.parseInt(loans.get(i).getAmount());
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    typeOneTotal += Integer.parseInt(loans.get(i).getAmount());
                                }
                            }
                            if (loans.get(i).getType() == 2) {
                                if (convertatsiyas.size() > 0) {
                                    for (int j = 0; j < convertatsiyas.size(); j++) {
                                        if (convertatsiyas.get(j).getValyutaName().equals(loans.get(i).getMeasure())) {
                                            typeTwoTotal += (long) Integer.parseInt(loans.get(i).getAmount()) * Integer.parseInt(convertatsiyas.get(j).getValyutaValue());
                                            break;
                                        } else {
                                            if (user.getValyuta().equals(loans.get(i).getMeasure())) {
                                                typeTwoTotal += Integer.parseInt(loans.get(i).getAmount());
                                                break;
                                            }
                                        }
                                    }
                                }else {
                                    typeTwoTotal += Integer.parseInt(loans.get(i).getAmount());
                                }
                            }
                        }
                        moneyText.setText(numberView(String.valueOf(typeTwoTotal)) + " " + user.getValyuta());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(NavigationActivity.this, LinearLayoutManager.HORIZONTAL, false));
        loadData();
        // Unlike the adapter built in onCreate, this one also passes the user's currency as
        // "valyuta". Because onResume follows onCreate, this is the adapter in use.
        loanAdapter = new LoanAdapter(loandata, loandata -> {
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.shoshilinch))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 4);
                intent.putExtra("valyuta", user.getValyuta());

                intent.putExtra("open_id", 2);
                startActivity(intent);
            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.tanlangan))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 5);
                intent.putExtra("valyuta", user.getValyuta());

                intent.putExtra("open_id", 3);
                startActivity(intent);

            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.uzoq))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 6);
                intent.putExtra("valyuta", user.getValyuta());

                intent.putExtra("open_id", 4);
                startActivity(intent);

            }
            if (loandata.getTitle().equalsIgnoreCase(getString(R.string.qisqa))) {
                Intent intent = new Intent(NavigationActivity.this, LoanActivity.class);
                intent.putExtra("value", 7);
                intent.putExtra("valyuta", user.getValyuta());

                intent.putExtra("open_id", 5);
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(loanAdapter);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        // Clearing and reinflating the menu reloads its titles in the current language. The labels
        // below are set again for the same reason, and berilganText and showTypeOne return to the
        // type-two view that the loans callback writes.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_navigation_drawer);
        kontaktlar.setText(getResources().getString(R.string.kontaktlar));
        tolovText.setText(getResources().getString(R.string.to_lov_text));
        debtHistory.setText(getResources().getString(R.string.qarzlar_tarixi_text));
        sozlamalar.setText(getResources().getString(R.string.sozlamalar_text));
        qarzBerishText.setText(getResources().getString(R.string.qarz_berish));
        qarzOlishText.setText(getResources().getString(R.string.qarz_olish));
        berilganText.setText((getResources().getString(R.string.berilgan_qarzlar_text)));
        berilganText.setTextColor(getResources().getColor(R.color.olinganTextColor));
        showTypeOne = true;
    }

    /**
     * Builds a Locale from the saved language code, makes it the process default and pushes it
     * into the resources configuration so later getString calls use it. Views already showing text
     * keep it until it is set again.
     */
    private void changeLang() {
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Appends to the caller's list without clearing it; each entry is a Type with 0 and a title
     * ending in a three-letter code, which the pick handlers cut off with substring.
     */
    final void load(ArrayList<Type> list) {

        list.add(new Type(0, "Uzbekistan sum\tUZS"));
        list.add(new Type(0, "Russian ruble RUB"));
        list.add(new Type(0, "US dollar USD"));
        list.add(new Type(0, "Afghanistan afghani AFA"));
        list.add(new Type(0, "Albanian lek\tALL"));
        list.add(new Type(0, "Algerian dinar DZD"));
        list.add(new Type(0, "Angolan kwanza reajustado AOR"));
        list.add(new Type(0, "Argentine peso ARS"));
        list.add(new Type(0, "Armenian dram AMD"));
        list.add(new Type(0, "Aruban guilder AWG"));
        list.add(new Type(0, "Australian dollar AUD"));
        list.add(new Type(0, "Azerbaijanian new manat\tAZN"));
        list.add(new Type(0, "Bahamian dollar BSD"));
        list.add(new Type(0, "Bahraini dinar BHD"));
        list.add(new Type(0, "Bangladeshi taka BDT"));
        list.add(new Type(0, "Barbados dollar\tBBD"));
        list.add(new Type(0, "Belarusian ruble BYN"));
        list.add(new Type(0, "Belize dollar BZD"));
        list.add(new Type(0, "Bermudian dollar BMD"));
        list.add(new Type(0, "Bhutan ngultrum\tBTN"));
        list.add(new Type(0, "Bolivian boliviano BOB"));
        list.add(new Type(0, "Botswana pula BWP"));
        list.add(new Type(0, "Brazilian real BRL"));
        list.add(new Type(0, "British pound GBP"));
        list.add(new Type(0, "Brunei dollar BND"));
        list.add(new Type(0, "Bulgarian lev BGN"));
        list.add(new Type(0, "Burundi franc BIF"));
        list.add(new Type(0, "Cambodian riel KHR"));
        list.add(new Type(0, "Canadian dollar\tCAD"));
        list.add(new Type(0, "Cape Verde escudo CVE"));
        list.add(new Type(0, "Cayman Islands dollar KYD"));
        list.add(new Type(0, "CFA franc BCEAO\tXOF"));
        list.add(new Type(0, "CFA franc BEAC XAF"));
        list.add(new Type(0, "CFP franc XPF"));
        list.add(new Type(0, "Chilean peso CLP"));
        list.add(new Type(0, "Chinese yuan renminbi CNY"));
        list.add(new Type(0, "Colombian peso COP"));
        list.add(new Type(0, "Comoros franc KMF"));
        list.add(new Type(0, "Congolese franc\tCDF"));
        list.add(new Type(0, "Costa Rican colon CRC"));
        list.add(new Type(0, "Croatian kuna HRK"));
        list.add(new Type(0, "Cuban peso CUP"));
        list.add(new Type(0, "Czech koruna CZK"));
        list.add(new Type(0, "Danish krone DKK"));
        list.add(new Type(0, "Djibouti franc DJF"));
        list.add(new Type(0, "Dominican peso DOP"));
        list.add(new Type(0, "East Caribbean dollar XCD"));
        list.add(new Type(0, "Egyptian pound EGP"));
        list.add(new Type(0, "El Salvador colon SVC"));
        list.add(new Type(0, "Eritrean nakfa ERN"));
        list.add(new Type(0, "Estonian kroon EEK"));
        list.add(new Type(0, "Ethiopian birr ETB"));
        list.add(new Type(0, "EU euro\tEUR"));
        list.add(new Type(0, "Falkland Islands pound FKP"));
        list.add(new Type(0, "Fiji dollar\tFJD"));
        list.add(new Type(0, "Gambian dalasi GMD"));
        list.add(new Type(0, "Georgian lari GEL"));
        list.add(new Type(0, "Ghanaian new cedi GHS"));
        list.add(new Type(0, "Gibraltar pound\tGIP"));
        list.add(new Type(0, "Gold (ounce) XAU"));
        list.add(new Type(0, "Gold franc XFO"));
        list.add(new Type(0, "Guatemalan quetzal GTQ"));
        list.add(new Type(0, "Guinean franc GNF"));
        list.add(new Type(0, "Guyana dollar GYD"));
        list.add(new Type(0, "Haitian gourde HTG"));
        list.add(new Type(0, "Honduran lempira HNL"));
        list.add(new Type(0, "Hong Kong SAR dollar HKD"));
        list.add(new Type(0, "Hungarian forint HUF"));
        list.add(new Type(0, "Icelandic krona\tISK"));
        list.add(new Type(0, "IMF special drawing right XDR"));
        list.add(new Type(0, "Indian rupee INR"));
        list.add(new Type(0, "Indonesian rupiah IDR"));
        list.add(new Type(0, "Iranian rial IRR"));
        list.add(new Type(0, "Iraqi dinar\tIQD"));
        list.add(new Type(0, "Israeli new shekel ILS"));
        list.add(new Type(0, "Jamaican dollar\tJMD"));
        list.add(new Type(0, "Japanese yen JPY"));
        list.add(new Type(0, "Jordanian dinar JOD"));
        list.add(new Type(0, "Kazakh tenge KZT"));
        list.add(new Type(0, "Kenyan shilling\tKES"));
        list.add(new Type(0, "Kuwaiti dinar KWD"));
        list.add(new Type(0, "Kyrgyz som KGS"));
        list.add(new Type(0, "Lao kip\tLAK"));
        list.add(new Type(0, "Latvian lats LVL"));
        list.add(new Type(0, "Lebanese pound LBP"));
        list.add(new Type(0, "Lesotho loti LSL"));
        list.add(new Type(0, "Liberian dollar\tLRD"));
        list.add(new Type(0, "Libyan dinar LYD"));
        list.add(new Type(0, "Lithuanian litas LTL"));
        list.add(new Type(0, "Macao SAR pataca MOP"));
        list.add(new Type(0, "Macedonian denar MKD"));
        list.add(new Type(0, "Malagasy ariary\tMGA"));
        list.add(new Type(0, "Malawi kwacha MWK"));
        list.add(new Type(0, "Malaysian ringgit MYR"));
        list.add(new Type(0, "Maldivian rufiyaa MVR"));
        list.add(new Type(0, "Mauritanian ouguiya\tMRO"));
        list.add(new Type(0, "Mauritius rupee\tMUR"));
        list.add(new Type(0, "Mexican peso MXN"));
        list.add(new Type(0, "Moldovan leu MDL"));
        list.add(new Type(0, "Mongolian tugrik MNT"));
        list.add(new Type(0, "Moroccan dirham\tMAD"));
        list.add(new Type(0, "Mozambique new metical MZN"));
        list.add(new Type(0, "Myanmar kyat MMK"));
        list.add(new Type(0, "Namibian dollar\tNAD"));
        list.add(new Type(0, "Nepalese rupee\tNPR"));
        list.add(new Type(0, "Netherlands Antillian guilder ANG"));
        list.add(new Type(0, "New Zealand dollar NZD"));
        list.add(new Type(0, "Nicaraguan cordoba oro NIO"));
        list.add(new Type(0, "Nigerian naira NGN"));
        list.add(new Type(0, "North Korean won KPW"));
        list.add(new Type(0, "Norwegian krone\tNOK"));
        list.add(new Type(0, "Omani rial OMR"));
        list.add(new Type(0, "Pakistani rupee\tPKR"));
        list.add(new Type(0, "Palladium (ounce) XPD"));
        list.add(new Type(0, "Panamanian balboa PAB"));
        list.add(new Type(0, "Papua New Guinea kina PGK"));
        list.add(new Type(0, "Paraguayan guarani PYG"));
        list.add(new Type(0, "Peruvian nuevo sol PEN"));
        list.add(new Type(0, "Philippine peso\tPHP"));
        list.add(new Type(0, "Platinum (ounce) XPT"));
        list.add(new Type(0, "Polish zloty PLN"));
        list.add(new Type(0, "Qatari rial\tQAR"));
        list.add(new Type(0, "Romanian new leu RON"));
        list.add(new Type(0, "Rwandan franc RWF"));
        list.add(new Type(0, "Saint Helena pound SHP"));
        list.add(new Type(0, "Samoan tala\tWST"));
        list.add(new Type(0, "Sao Tome and Principe dobra\tSTD"));
        list.add(new Type(0, "Saudi riyal\tSAR"));
        list.add(new Type(0, "Serbian dinar RSD"));
        list.add(new Type(0, "Seychelles rupee SCR"));
        list.add(new Type(0, "Sierra Leone leone SLL"));
        list.add(new Type(0, "Silver (ounce) XAG"));
        list.add(new Type(0, "Singapore dollar SGD"));
        list.add(new Type(0, "Solomon Islands dollar SBD"));
        list.add(new Type(0, "Somali shilling\tSOS"));
        list.add(new Type(0, "South African rand ZAR"));
        list.add(new Type(0, "South Korean won KRW"));
        list.add(new Type(0, "Sri Lanka rupee\tLKR"));
        list.add(new Type(0, "Sudanese pound SDG"));
        list.add(new Type(0, "Suriname dollar\tSRD"));
        list.add(new Type(0, "Swaziland lilangeni\tSZL"));
        list.add(new Type(0, "Swedish krona SEK"));
        list.add(new Type(0, "Swiss franc\tCHF"));
        list.add(new Type(0, "Syrian pound SYP"));
        list.add(new Type(0, "Taiwan New dollar TWD"));
        list.add(new Type(0, "Tajik somoni TJS"));
        list.add(new Type(0, "Tanzanian shilling TZS"));
        list.add(new Type(0, "Thai baht THB"));
        list.add(new Type(0, "Tongan pa'anga TOP"));
        list.add(new Type(0, "Trinidad and Tobago dollar TTD"));
        list.add(new Type(0, "Tunisian dinar TND"));
        list.add(new Type(0, "Turkish lira TRY"));
        list.add(new Type(0, "Turkmen new manat TMT"));
        list.add(new Type(0, "UAE dirham AED"));
        list.add(new Type(0, "Uganda new shilling\tUGX"));
        list.add(new Type(0, "UIC franc XFU"));
        list.add(new Type(0, "Ukrainian hryvnia UAH"));
        list.add(new Type(0, "Uruguayan peso uruguayo\tUYU"));
        list.add(new Type(0, "Vanuatu vatu VUV"));
        list.add(new Type(0, "Venezuelan bolivar fuerte VEF"));
        list.add(new Type(0, "Vietnamese dong\tVND"));
        list.add(new Type(0, "Yemeni rial\tYER"));
        list.add(new Type(0, "Zambian kwacha ZMK"));
        list.add(new Type(0, "Zimbabwe dollar\tZWL"));
    }

}
