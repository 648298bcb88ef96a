/*
 * Second page of a loan form shown inside a ViewPager. It collects an amount, a currency code and
 * one of two types, and publishes them through the static LoanTwoInterface for other code to read.
 * onCreateView binds the views, fills the currency list and wires every listener. Picking a
 * currency in the searchable dialog reads the signed-in user's record from Firebase Realtime
 * Database. If the picked code differs from the user's own currency, it looks for a stored rate
 * under that user's converts node; if none matches, it asks for a rate and saves it before
 * accepting the code. The asynchronous callbacks and the interface getters share state through
 * fields such as itemText2, itemText3, convertatsiyas, rateFound and databaseReference.
 */
package uz.pdp.loanme.fragments.take;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.loanme.R;
import uz.pdp.loanme.adapters.CurrencyAdapter;
import uz.pdp.loanme.adapters.MainTypeSpinnerAdapter;
import uz.pdp.loanme.database.DBHelper;
import uz.pdp.loanme.interfaces.LoanTwoInterface;
import uz.pdp.loanme.models.Convertatsiya;
import uz.pdp.loanme.models.Type;
import uz.pdp.loanme.models.User;
import uz.pdp.loanme.utils.MyTextWatcher;

/**
 * Must be hosted by a ViewPager: onCreateView casts its container to one, and the next button
 * moves to page index 2.
 */
public class TakeLoanTwoFragment extends Fragment {
    /**
     * Used only by the next button. It is set by the one-argument constructor, then overwritten in
     * onCreateView from the container.
     */
    private ViewPager viewPager;
    @BindView(R.id.amount_loan)
    EditText amountLoan;
    /**
     * A button, not a spinner. Its click opens the currency dialog, and its text shows the
     * accepted code.
     */
    @BindView(R.id.measurement_type_spinner)
    Button spinner2;
    /**
     * Shows the two entries from loadTypes3; its selection feeds itemText3.
     */
    @BindView(R.id.type_spinner)
    AppCompatSpinner spinner3;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private MainTypeSpinnerAdapter adapter1;
    private MainTypeSpinnerAdapter adapter2;
    private MainTypeSpinnerAdapter adapter3;
    private CurrencyAdapter currencyAdapter;
    /**
     * Accepted currency code, returned by takeTypeGauge. Both constructors start it at UZS, and it
     * changes only once a pick is accepted.
     */
    String itemText2;
    /**
     * Title of the selected type, returned by takemoneyType; null until the spinner reports a
     * selection.
     */
    private String itemText3;
    /**
     * User record from the latest currency pick; its valyuta is the user's own code, which the
     * picked code is compared against.
     */
    User user;
    /**
     * Rates read from the user's converts node; cleared and refilled on each pick whose code
     * differs from the user's currency.
     */
    ArrayList<Convertatsiya> convertatsiyas;
    /**
     * Static, so it outlives any one fragment instance; each onCreateView replaces it with getters
     * bound to the newest view.
     */
    public static LoanTwoInterface loanTwoInterface;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Shared by the nested callbacks, which each repoint it before reading or writing, so it holds
     * whichever path was set last.
     */
    DatabaseReference databaseReference;
    /**
     * Written by the rate lookup loop and read right after it, in the same callback.
     */
    boolean rateFound = false;

    public TakeLoanTwoFragment() {
        // Default code, matching the first entry that load adds.
        itemText2 = "UZS";
    }

    /**
     * The next button needs viewPager to change pages; onCreateView sets it again from its
     * container, as the system recreates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public TakeLoanTwoFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
        itemText2 = "UZS";
    }

    public static void setLoanTwoInterface(LoanTwoInterface loanTwoInterface) {
        TakeLoanTwoFragment.loanTwoInterface = loanTwoInterface;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_take_loan_two, container, false);
        // Binding must happen before any @BindView field below is used.
        ButterKnife.bind(this, view);
        // A container that is not a ViewPager makes this cast throw ClassCastException; a null
        // container leaves viewPager null.
        viewPager = (ViewPager) container;
        // A new list for each created view; the rate callback clears and refills it on every
        // lookup.
        convertatsiyas = new ArrayList<>();
        // The same watcher instance is captured by takeLoanAmount below, which reads the amount
        // back through freeWatcher.
        MyTextWatcher myTextWatcher = new MyTextWatcher(amountLoan);
        myTextWatcher.textWatcher(amountLoan);
        // Filled once here. The currency adapter shows it, and the search filter reads it without
        // changing it.
        ArrayList<Type> types2 = new ArrayList<>();
        load(types2);

        adapter2 = new MainTypeSpinnerAdapter(types2);
        // loadTypes3 calls getString, which needs the fragment attached to a context, as it is
        // during onCreateView.
        adapter3 = new MainTypeSpinnerAdapter(loadTypes3());
        spinner3.setAdapter(adapter3);
        // Page indexes start at 0, so 2 moves the pager to its third page.
        nextBtn.setOnClickListener(v -> viewPager.setCurrentItem(2));
        // Each click builds a new dialog, recycler, search box and pick listener; nothing from an
        // earlier dialog is reused.
        spinner2.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            View iteamView = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.dialog_currency, null, false);
            RecyclerView recyclerView = iteamView.findViewById(R.id.list);
            SearchView searchView = iteamView.findViewById(R.id.search_currency);
            recyclerView.setLayoutManager(new LinearLayoutManager(iteamView.getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(iteamView.getContext(), DividerItemDecoration.VERTICAL));
            builder.setView(iteamView);
            AlertDialog dialog = builder.create();
            // Runs when a currency is tapped. The code is the title's last three characters: "US
            // dollar USD" has length 13, so substring(10, 13) gives "USD". Titles with a tab
            // before the code give their code the same way.
            CurrencyAdapter.OnItemClickListener pick = type -> {
                // Path users/<id>/ uses the user_id of the first row from DBHelper's getSecurity;
                // if that list is empty, get(0) throws.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(iteamView.getContext()).getSecurity().get(0).getUser_id() + "/");
                // A single read, not a lasting listener. A cancelled read runs the empty
                // onCancelled below, so nothing changes and the picker stays open.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);
                        // No stored user record: the pick is ignored and the picker stays open.
                        if (user == null) {
                            return;
                        }
                        // The currency code is the last three characters of the title
                        if (!user.getValyuta().equals(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()))) {
                            // The code differs from the user's own currency, so the picker closes
                            // before the rate check, whose result may open a second dialog.
                            dialog.dismiss();
                            // Same user id lookup, now at the converts child, where each saved
                            // rate is one pushed Convertatsiya.
                            databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    Convertatsiya convertatsiya;
                                    // Rates read here replace the list kept on the fragment.
                                    convertatsiyas.clear();
                                    // Each child becomes one Convertatsiya, in the order the
                                    // snapshot returns its children.
                                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                                        convertatsiya = data.getValue(Convertatsiya.class);
                                        convertatsiyas.add(convertatsiya);
                                    }

                                    // rateFound ends true at the first stored rate whose currency
                                    // name equals the chosen code, and the loop stops there. Any
                                    // earlier non-matching entry sets it false.
                                    for (int i = 0; i < convertatsiyas.size(); i++) {
                                        // Compared with equals, so case matters: a stored "usd"
                                        // does not match the picked "USD".
                                        if (convertatsiyas.get(i).getValyutaName().equals(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()))) {
                                            rateFound = true;
                                            break;
                                        } else {
                                            rateFound = false;
                                        }
                                    }
                                    // No matching rate: open a dialog labelled with the picked
                                    // code and the user's code, with a field for the rate.
                                    if (!rateFound) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                        builder.setTitle(R.string.valyuta_kursi_text);
                                        View iteamView = LayoutInflater.from(view.getContext()).inflate(R.layout.convertatsiya_dialog, null, false);
                                        EditText editText = iteamView.findViewById(R.id.edit_convert);
                                        TextView from = iteamView.findViewById(R.id.convert_text);
                                        TextView to = iteamView.findViewById(R.id.convert_text_2);
                                        from.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                        to.setText(user.getValyuta());
                                        // OK with an empty field only shows a toast and saves
                                        // nothing. Otherwise the rate is stored as typed, as a
                                        // String, beside the picked code.
                                        builder.setPositiveButton("OK", (dialog, which) -> {
                                            if (editText.getText().toString().isEmpty()) {
                                                Toast.makeText(iteamView.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Convertatsiya newConvertatsiya = new Convertatsiya(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()), editText.getText().toString());
                                                // getContext() is the fragment's context, which is
                                                // null if the fragment is detached by the time OK is
                                                // tapped.
                                                databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/converts");
                                                // keepSynced(true) keeps the local cache of this
                                                // node synced with the server, so later reads of
                                                // converts see the saved rate.
                                                databaseReference.keepSynced(true);
                                                // push() adds a child under a new generated key, so
                                                // saving the same code twice leaves two entries; the
                                                // lookup loop stops at the first match.
                                                databaseReference.push().setValue(newConvertatsiya).addOnSuccessListener(it -> {
                                                    // The code is accepted only after the write
                                                    // succeeds; on failure, the button and itemText2
                                                    // keep the previous code and a toast is shown.
                                                    dialog.dismiss();
                                                    spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                                    itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                                                }).addOnFailureListener(e -> Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show());
                                            }
                                        });
                                        // Cancel keeps the previous code and hides the keyboard,
                                        // using the window token of the currency button that
                                        // opened the picker.
                                        builder.setNegativeButton(R.string.cancel_text, (dialog, which) -> {
                                            dialog.dismiss();
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                        });
                                        builder.setView(iteamView);
                                        builder.show();
                                    } else {
                                        // A stored rate exists for this code, so it is accepted
                                        // without asking.
                                        spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                        itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                                    }
                                }
                                // A cancelled read of converts does nothing: the picker is already
                                // closed and the previous code stays.
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {
                            // Same code as the user's own currency, so no rate is needed: the code
                            // is accepted and the picker closes.
                            spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                            itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            };
            // Starts with the full list. Search results reuse this same pick listener, so a
            // filtered tap behaves exactly like an unfiltered one.
            currencyAdapter = new CurrencyAdapter(types2, pick);
            recyclerView.setAdapter(currencyAdapter);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling;
                    // filtering happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Case-insensitive substring match on the whole title. "usd" matches "US
                    // dollar USD", "dollar" matches every dollar entry, and an empty query matches
                    // every title.
                    String string = newText.toLowerCase();
                    ArrayList<Type> arrayList = new ArrayList<>();
                    for (Type type : types2) {
                        if (type.getTitle().toLowerCase().contains(string)) {
                            arrayList.add(type);
                        }
                    }
                    // A new adapter over a new list on each text change, leaving types2 as it was
                    // for the next query.
                    CurrencyAdapter currencyAdapter1 = new CurrencyAdapter(arrayList, pick);
                    recyclerView.setAdapter(currencyAdapter1);
                    return true;
                }
            });
            // The picker is shown only once its adapter and search listener are wired.
            dialog.show();
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the title of the chosen type, not its id.
                itemText3 = adapter3.getItem(position).getTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called on every onCreateView. The getters read the fields when called, so they return
        // the latest picks, not the values at creation.
        setLoanTwoInterface(new LoanTwoInterface() {
            @Override
            public String takeLoanAmount() {
                // Reads the amount through the watcher attached above, not straight from the
                // EditText.
                return myTextWatcher.freeWatcher(amountLoan);
            }

            @Override
            public String takeTypeGauge() {
                // UZS until a different currency pick is accepted.
                return itemText2;
            }

            @Override
            public String takemoneyType() {
                // May be null if no selection has been reported yet.
                return itemText3;
            }
        });
        return view;
    }

    /**
     * Appends every currency in a fixed order, all with id 0, so only the titles tell them apart.
     * Each title ends in its three-letter code, after a space or a tab, which is what the pick and
     * search code rely on.
     */
    private void load(ArrayList<Type> currencies) {
        currencies.add(new Type(0, "Uzbekistani sum	UZS"));
        currencies.add(new Type(0, "Russian ruble RUB"));
        currencies.add(new Type(0, "US dollar USD"));
        currencies.add(new Type(0, "Afghanistan afghani AFA"));
        currencies.add(new Type(0, "Albanian lek	ALL"));
        currencies.add(new Type(0, "Algerian dinar DZD"));
        currencies.add(new Type(0, "Angolan kwanza reajustado AOR"));
        currencies.add(new Type(0, "Argentine peso ARS"));
        currencies.add(new Type(0, "Armenian dram AMD"));
        currencies.add(new Type(0, "Aruban guilder AWG"));
        currencies.add(new Type(0, "Australian dollar AUD"));
        currencies.add(new Type(0, "Azerbaijanian new manat	AZN"));
        currencies.add(new Type(0, "Bahamian dollar BSD"));
        currencies.add(new Type(0, "Bahraini dinar BHD"));
        currencies.add(new Type(0, "Bangladeshi taka BDT"));
        currencies.add(new Type(0, "Barbados dollar	BBD"));
        currencies.add(new Type(0, "Belarusian ruble BYN"));
        currencies.add(new Type(0, "Belize dollar BZD"));
        currencies.add(new Type(0, "Bermudian dollar BMD"));
        currencies.add(new Type(0, "Bhutan ngultrum	BTN"));
        currencies.add(new Type(0, "Bolivian boliviano BOB"));
        currencies.add(new Type(0, "Botswana pula BWP"));
        currencies.add(new Type(0, "Brazilian real BRL"));
        currencies.add(new Type(0, "British pound GBP"));
        currencies.add(new Type(0, "Brunei dollar BND"));
        currencies.add(new Type(0, "Bulgarian lev BGN"));
        currencies.add(new Type(0, "Burundi franc BIF"));
        currencies.add(new Type(0, "Cambodian riel KHR"));
        currencies.add(new Type(0, "Canadian dollar	CAD"));
        currencies.add(new Type(0, "Cape Verde escudo CVE"));
        currencies.add(new Type(0, "Cayman Islands dollar KYD"));
        currencies.add(new Type(0, "CFA franc BCEAO	XOF"));
        currencies.add(new Type(0, "CFA franc BEAC XAF"));
        currencies.add(new Type(0, "CFP franc XPF"));
        currencies.add(new Type(0, "Chilean peso CLP"));
        currencies.add(new Type(0, "Chinese yuan renminbi CNY"));
        currencies.add(new Type(0, "Colombian peso COP"));
        currencies.add(new Type(0, "Comoros franc KMF"));
        currencies.add(new Type(0, "Congolese franc	CDF"));
        currencies.add(new Type(0, "Costa Rican colon CRC"));
        currencies.add(new Type(0, "Croatian kuna HRK"));
        currencies.add(new Type(0, "Cuban peso CUP"));
        currencies.add(new Type(0, "Czech koruna CZK"));
        currencies.add(new Type(0, "Danish krone DKK"));
        currencies.add(new Type(0, "Djibouti franc DJF"));
        currencies.add(new Type(0, "Dominican peso DOP"));
        currencies.add(new Type(0, "East Caribbean dollar XCD"));
        currencies.add(new Type(0, "Egyptian pound EGP"));
        currencies.add(new Type(0, "El Salvador colon SVC"));
        currencies.add(new Type(0, "Eritrean nakfa ERN"));
        currencies.add(new Type(0, "Estonian kroon EEK"));
        currencies.add(new Type(0, "Ethiopian birr ETB"));
        currencies.add(new Type(0, "EU euro	EUR"));
        currencies.add(new Type(0, "Falkland Islands pound FKP"));
        currencies.add(new Type(0, "Fiji dollar	FJD"));
        currencies.add(new Type(0, "Gambian dalasi GMD"));
        currencies.add(new Type(0, "Georgian lari GEL"));
        currencies.add(new Type(0, "Ghanaian new cedi GHS"));
        currencies.add(new Type(0, "Gibraltar pound	GIP"));
        currencies.add(new Type(0, "Gold (ounce) XAU"));
        currencies.add(new Type(0, "Gold franc XFO"));
        currencies.add(new Type(0, "Guatemalan quetzal GTQ"));
        currencies.add(new Type(0, "Guinean franc GNF"));
        currencies.add(new Type(0, "Guyana dollar GYD"));
        currencies.add(new Type(0, "Haitian gourde HTG"));
        currencies.add(new Type(0, "Honduran lempira HNL"));
        currencies.add(new Type(0, "Hong Kong SAR dollar HKD"));
        currencies.add(new Type(0, "Hungarian forint HUF"));
        currencies.add(new Type(0, "Icelandic krona	ISK"));
        currencies.add(new Type(0, "IMF special drawing right XDR"));
        currencies.add(new Type(0, "Indian rupee INR"));
        currencies.add(new Type(0, "Indonesian rupiah IDR"));
        currencies.add(new Type(0, "Iranian rial IRR"));
        currencies.add(new Type(0, "Iraqi dinar	IQD"));
        currencies.add(new Type(0, "Israeli new shekel ILS"));
        currencies.add(new Type(0, "Jamaican dollar	JMD"));
        currencies.add(new Type(0, "Japanese yen JPY"));
        currencies.add(new Type(0, "Jordanian dinar JOD"));
        currencies.add(new Type(0, "Kazakh tenge KZT"));
        currencies.add(new Type(0, "Kenyan shilling	KES"));
        currencies.add(new Type(0, "Kuwaiti dinar KWD"));
        currencies.add(new Type(0, "Kyrgyz som KGS"));
        currencies.add(new Type(0, "Lao kip	LAK"));
        currencies.add(new Type(0, "Latvian lats LVL"));
        currencies.add(new Type(0, "Lebanese pound LBP"));
        currencies.add(new Type(0, "Lesotho loti LSL"));
        currencies.add(new Type(0, "Liberian dollar	LRD"));
        currencies.add(new Type(0, "Libyan dinar LYD"));
        currencies.add(new Type(0, "Lithuanian litas LTL"));
        currencies.add(new Type(0, "Macao SAR pataca MOP"));
        currencies.add(new Type(0, "Macedonian denar MKD"));
        currencies.add(new Type(0, "Malagasy ariary	MGA"));
        currencies.add(new Type(0, "Malawi kwacha MWK"));
        currencies.add(new Type(0, "Malaysian ringgit MYR"));
        currencies.add(new Type(0, "Maldivian rufiyaa MVR"));
        currencies.add(new Type(0, "Mauritanian ouguiya	MRO"));
        currencies.add(new Type(0, "Mauritius rupee	MUR"));
        currencies.add(new Type(0, "Mexican peso MXN"));
        currencies.add(new Type(0, "Moldovan leu MDL"));
        currencies.add(new Type(0, "Mongolian tugrik MNT"));
        currencies.add(new Type(0, "Moroccan dirham	MAD"));
        currencies.add(new Type(0, "Mozambique new metical MZN"));
        currencies.add(new Type(0, "Myanmar kyat MMK"));
        currencies.add(new Type(0, "Namibian dollar	NAD"));
        currencies.add(new Type(0, "Nepalese rupee	NPR"));
        currencies.add(new Type(0, "Netherlands Antillian guilder ANG"));
        currencies.add(new Type(0, "New Zealand dollar NZD"));
        currencies.add(new Type(0, "Nicaraguan cordoba oro NIO"));
        currencies.add(new Type(0, "Nigerian naira NGN"));
        currencies.add(new Type(0, "North Korean won KPW"));
        currencies.add(new Type(0, "Norwegian krone	NOK"));
        currencies.add(new Type(0, "Omani rial OMR"));
        currencies.add(new Type(0, "Pakistani rupee	PKR"));
        currencies.add(new Type(0, "Palladium (ounce) XPD"));
        currencies.add(new Type(0, "Panamanian balboa PAB"));
        currencies.add(new Type(0, "Papua New Guinea kina PGK"));
        currencies.add(new Type(0, "Paraguayan guarani PYG"));
        currencies.add(new Type(0, "Peruvian nuevo sol PEN"));
        currencies.add(new Type(0, "Philippine peso	PHP"));
        currencies.add(new Type(0, "Platinum (ounce) XPT"));
        currencies.add(new Type(0, "Polish zloty PLN"));
        currencies.add(new Type(0, "Qatari rial	QAR"));
        currencies.add(new Type(0, "Romanian new leu RON"));
        currencies.add(new Type(0, "Rwandan franc RWF"));
        currencies.add(new Type(0, "Saint Helena pound SHP"));
        currencies.add(new Type(0, "Samoan tala	WST"));
        currencies.add(new Type(0, "Sao Tome and Principe dobra	STD"));
        currencies.add(new Type(0, "Saudi riyal	SAR"));
        currencies.add(new Type(0, "Serbian dinar RSD"));
        currencies.add(new Type(0, "Seychelles rupee SCR"));
        currencies.add(new Type(0, "Sierra Leone leone SLL"));
        currencies.add(new Type(0, "Silver (ounce) XAG"));
        currencies.add(new Type(0, "Singapore dollar SGD"));
        currencies.add(new Type(0, "Solomon Islands dollar SBD"));
        currencies.add(new Type(0, "Somali shilling	SOS"));
        currencies.add(new Type(0, "South African rand ZAR"));
        currencies.add(new Type(0, "South Korean won KRW"));
        currencies.add(new Type(0, "Sri Lanka rupee	LKR"));
        currencies.add(new Type(0, "Sudanese pound SDG"));
        currencies.add(new Type(0, "Suriname dollar	SRD"));
        currencies.add(new Type(0, "Swaziland lilangeni	SZL"));
        currencies.add(new Type(0, "Swedish krona SEK"));
        currencies.add(new Type(0, "Swiss franc	CHF"));
        currencies.add(new Type(0, "Syrian pound SYP"));
        currencies.add(new Type(0, "Taiwan New dollar TWD"));
        currencies.add(new Type(0, "Tajik somoni TJS"));
        currencies.add(new Type(0, "Tanzanian shilling TZS"));
        currencies.add(new Type(0, "Thai baht THB"));
        currencies.add(new Type(0, "Tongan pa'anga TOP"));
        currencies.add(new Type(0, "Trinidad and Tobago dollar TTD"));
        currencies.add(new Type(0, "Tunisian dinar TND"));
        currencies.add(new Type(0, "Turkish lira TRY"));
        currencies.add(new Type(0, "Turkmen new manat TMT"));
        currencies.add(new Type(0, "UAE dirham AED"));
        currencies.add(new Type(0, "Uganda new shilling	UGX"));
        currencies.add(new Type(0, "UIC franc XFU"));
        currencies.add(new Type(0, "Ukrainian hryvnia UAH"));
        currencies.add(new Type(0, "Uruguayan peso uruguayo	UYU"));
        currencies.add(new Type(0, "Vanuatu vatu VUV"));
        currencies.add(new Type(0, "Venezuelan bolivar fuerte VEF"));
        currencies.add(new Type(0, "Vietnamese dong	VND"));
        currencies.add(new Type(0, "Yemeni rial	YER"));
        currencies.add(new Type(0, "Zambian kwacha ZMK"));
        currencies.add(new Type(0, "Zimbabwe dollar	ZWL"));
    }

    /**
     * Two types with ids 1 and 2, built fresh on each call. Their titles come from string
     * resources, so they follow the app's locale.
     */
    private ArrayList<Type> loadTypes3() {
        ArrayList<Type> types3 = new ArrayList<>();
        types3.add(new Type(1, getString(R.string.naqd)));
        types3.add(new Type(2, getString(R.string.plastik)));
        return types3;
    }
}
