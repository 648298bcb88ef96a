/*
 * Serves as the second page of a loan-entry ViewPager, collecting a loan amount, a currency code
 * and a payment kind, and handing them to other pages through the static LoanTwoInterface that
 * onCreateView installs. Tapping the currency button opens a searchable dialog over the list built
 * by load. Picking an entry reads the user's record from Firebase Realtime Database under
 * users/<id>, where the id comes from the first row of DBHelper's getSecurity(). If the picked
 * code differs from the user's stored currency, the user's saved rates under converts are read;
 * when none matches, a second dialog asks for a rate and pushes it before the choice is accepted.
 * The fields itemText2 and itemText3 hold the current currency code and payment-kind title, and
 * the interface methods read them at call time, so they reflect the latest accepted pick.
 */
package uz.pdp.loanme.fragments.insert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
 * Page state lives in instance fields that Firebase callbacks and dialog listeners write
 * asynchronously; the static loanTwoInterface reads them through closures over the instance whose
 * onCreateView ran last.
 */
public class LoanTwoFragment extends Fragment {


    public LoanTwoFragment() {

    }

    /**
     * The system recreates fragments through the no-arg constructor, so onCreateView sets viewPager
     * again from its container, the pager this page is added to.
     */
    @SuppressLint("ValidFragment")
    public LoanTwoFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @BindView(R.id.amount_loan)
    EditText amountLoan;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Despite its name this is a Button: tapping it opens the currency dialog, and its text shows
     * the three-letter code last accepted.
     */
    @BindView(R.id.measurement_type_spinner)
    Button spinner2;
    @BindView(R.id.type_spinner)
    AppCompatSpinner spinner3;
    /**
     * Conversion rates from the most recent read of the user's converts node; it is cleared and
     * refilled on each read, so it only mirrors that snapshot.
     */
    ArrayList<Convertatsiya> convertatsiyas;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Reassigned at every step of the currency flow (user read, converts read, converts write), so
     * it only ever refers to the most recent path.
     */
    DatabaseReference databaseReference;
    private ViewPager viewPager;
    private MainTypeSpinnerAdapter adapter1;
    private MainTypeSpinnerAdapter adapter2;
    private MainTypeSpinnerAdapter adapter3;
    private CurrencyAdapter currencyAdapter;
    /**
     * User record from the latest read of users/<id>; its valyuta is the base currency that a
     * picked code is compared against.
     */
    User user;
    /**
     * Currency code returned by takeTypeGauge; it stays "UZS" until a pick is accepted, matching
     * the first entry added by load.
     */
    String itemText2 = "UZS";
    /**
     * Whether the last scan of convertatsiyas found a rate for the picked code; it is a field
     * because a local could not be assigned from inside the anonymous listener.
     */
    boolean rateFound = false;
    /**
     * Title of the payment kind chosen in spinner3; it is null until the spinner reports a
     * selection, and takemoneyType returns it as is.
     */
    private String itemText3;
    /**
     * Static, so it outlives this instance: each onCreateView replaces it, and callers get
     * whichever page view was created last.
     */
    public static LoanTwoInterface loanTwoInterface;


    public static void setLoanTwoInterface(LoanTwoInterface loanTwoInterface) {
        LoanTwoFragment.loanTwoInterface = loanTwoInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_loan_two, container, false);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this, view);
        // The cast requires the parent to be a ViewPager; setting it here also covers instances
        // made through the no-arg constructor.
        viewPager = (ViewPager) container;

        // Created before any listener runs, so the converts callback always has a list to clear.
        convertatsiyas = new ArrayList<>();
        // This same watcher instance is later used by takeLoanAmount to read the amount back, so
        // it is kept as a final local captured by that lambda.
        final MyTextWatcher myTextWatcher = new MyTextWatcher(amountLoan);
        myTextWatcher.textWatcher(amountLoan);

        // types2 feeds both the currency dialog's adapter and the search filter, which always
        // filters this full list rather than the previous result.
        ArrayList<Type> types2 = new ArrayList<>();
        load(types2);
        adapter2 = new MainTypeSpinnerAdapter(types2);

        // spinner3 gets two entries with ids 1 and 2, whose titles come from string resources.
        ArrayList<Type> types3 = loadTypes3();
        adapter3 = new MainTypeSpinnerAdapter(types3);
        spinner3.setAdapter(adapter3);

        // Index 2 is the third page, since ViewPager indices start at 0; no input on this page is
        // checked before moving on.
        nextBtn.setOnClickListener(v -> {
            viewPager.setCurrentItem(2);
        });


        // A new dialog, list and search view are built on every tap, so no filter text or adapter
        // carries over between openings.
        spinner2.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            View valyutaView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_currency, null, false);
            RecyclerView list = valyutaView.findViewById(R.id.list);
            SearchView search_currency = valyutaView.findViewById(R.id.search_currency);
            list.setLayoutManager(new LinearLayoutManager(valyutaView.getContext()));
            list.addItemDecoration(new DividerItemDecoration(valyutaView.getContext(), DividerItemDecoration.VERTICAL));
            builder.setView(valyutaView);
            AlertDialog dialog = builder.create();

            // Runs when a currency row is clicked in the full or the filtered list. Every branch
            // cuts the code as the last three characters of the title: "Russian ruble RUB" gives
            // "RUB", and "Uzbekistan sum\tUZS" gives "UZS", since the tab sits before those three
            // characters. Every title in load is longer than three characters, so substring never
            // gets a negative start.
            CurrencyAdapter.OnItemClickListener pick = type -> {
                // Requires at least one row from getSecurity(), as its first row's user id names
                // the Firebase path; a single-value read fetches the record once without staying
                // subscribed.
                databaseReference = database.getReference("users/" + DBHelper.getHelper(valyutaView.getContext()).getSecurity().get(0).getUser_id() + "/");
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Maps the snapshot onto User; a null result, as when no record exists at
                        // that path, ends the flow with the currency dialog still open.
                        user = dataSnapshot.getValue(User.class);
                        if (user != null) {
                            // The pick equals the user's base currency, so no rate is needed and
                            // it is accepted at once. Example: base "UZS" and a pick of
                            // "Uzbekistan sum\tUZS" both give "UZS".
                            if (user.getValyuta().equals(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()))) {
                                spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                                dialog.dismiss();
                            } else {
                                // The list closes before the rate lookup, so the rate dialog, if
                                // one is needed, opens on its own.
                                dialog.dismiss();
                                // A second single read, this time of the rates the user has saved
                                // under converts.
                                databaseReference = database.getReference("users/" + DBHelper.getHelper(view.getContext()).getSecurity().get(0).getUser_id() + "/converts");
                                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // Clearing first keeps the list equal to this snapshot
                                        // alone.
                                        convertatsiyas.clear();
                                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                            Convertatsiya convertatsiya1 = dataSnapshot1.getValue(Convertatsiya.class);
                                            convertatsiyas.add(convertatsiya1);
                                        }
                                        // Stops at the first rate whose valyutaName equals the
                                        // picked code, leaving rateFound true; each non-matching
                                        // entry before it sets false. With rates for USD then RUB
                                        // and a pick of RUB, the first pass sets false and the
                                        // second sets true and breaks.
                                        for (int i = 0; i < convertatsiyas.size(); i++) {
                                            if (convertatsiyas.get(i).getValyutaName().equals(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()))) {
                                                rateFound = true;
                                                break;
                                            } else {
                                                rateFound = false;
                                            }
                                        }
                                        // No saved rate for this code, so a dialog asks for one
                                        // before the pick is accepted; its two labels show the
                                        // picked code and the user's base currency.
                                        if (!rateFound) {
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(view.getContext());
                                            builder2.setTitle(R.string.valyuta_kursi_text);
                                            View convertatsiyaView = LayoutInflater.from(view.getContext()).inflate(R.layout.convertatsiya_dialog, null, false);
                                            EditText edit_convert = convertatsiyaView.findViewById(R.id.edit_convert);
                                            TextView convert_text = convertatsiyaView.findViewById(R.id.convert_text);
                                            TextView convert_text_2 = convertatsiyaView.findViewById(R.id.convert_text_2);
                                            convert_text.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                            convert_text_2.setText(user.getValyuta());
                                            builder2.setPositiveButton("OK", (dialog1, which) -> {
                                                // An empty field shows a toast and saves nothing;
                                                // itemText2 and the button text keep their old
                                                // values.
                                                if (edit_convert.getText().toString().isEmpty()) {
                                                    Toast.makeText(convertatsiyaView.getContext(), R.string.maydon_toldirilmagan, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The rate is stored as the text typed, paired with
                                                    // the picked code.
                                                    Convertatsiya convertatsiya = new Convertatsiya(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()), edit_convert.getText().toString());
                                                    databaseReference = database.getReference("users/" + DBHelper.getHelper(getContext()).getSecurity().get(0).getUser_id() + "/" + "converts");
                                                    // keepSynced(true) keeps this path's local cache
                                                    // current, and push() adds a child under a fresh
                                                    // generated key, so saving a rate for the same code
                                                    // twice gives two children.
                                                    databaseReference.keepSynced(true);
                                                    databaseReference.push().setValue(convertatsiya)
                                                            .addOnSuccessListener(aVoid -> {
                                                                dialog1.dismiss();
                                                                spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                                                itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                                                            })
                                                            .addOnFailureListener(e ->
                                                                    Toast.makeText(getContext(), R.string.error_toast, Toast.LENGTH_SHORT).show());
                                                }
                                            });
                                            // Cancelling hides the keyboard using the currency
                                            // button's window token and leaves the previous code
                                            // in place.
                                            builder2.setNegativeButton(R.string.cancel_text, (dialog1, which) -> {
                                                dialog1.dismiss();
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                            });
                                            builder2.setView(convertatsiyaView);
                                            builder2.show();
                                        } else {
                                            // A saved rate already exists for this code, so the
                                            // pick is accepted without asking.
                                            spinner2.setText(type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length()));
                                            itemText2 = type.getTitle().substring(type.getTitle().length() - 3, type.getTitle().length());
                                        }
                                    }

                                    // A cancelled converts read does nothing, so the selection
                                    // keeps its previous value.
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                        }
                    }

                    // A cancelled user read also does nothing, and the currency dialog stays open.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            };
            // Adapter over the full list; the search listener attaches its own adapters, so this
            // field only refers to the one set when the dialog opens.
            currencyAdapter = new CurrencyAdapter(types2, pick);
            list.setAdapter(currencyAdapter);
            search_currency.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to SearchView; filtering already
                    // happens on each keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Case-insensitive substring match against the whole title, so "usd", "dollar"
                    // or "DOLLAR" all match "US dollar USD". Each query starts from types2, so
                    // deleting characters widens the result again, and an empty query matches
                    // every title.
                    String userInput = newText.toLowerCase();
                    ArrayList<Type> newList = new ArrayList<>();
                    for (Type type : types2) {
                        if (type.getTitle().toLowerCase().contains(userInput)) {
                            newList.add(type);
                        }
                    }
                    // Replaces the adapter on every keystroke; a click takes the same path as in
                    // the full list.
                    list.setAdapter(new CurrencyAdapter(newList, pick));
                    return true;
                }
            });
            dialog.show();
        });


        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                    // Stores the title, not the position or id, so takemoneyType returns the
                    // resource text shown in the spinner.
                    itemText3 = adapter3.getItem(position).getTitle();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Installed on every onCreateView; the closures read the fields at call time, so callers
        // get the current values rather than those at creation.
        setLoanTwoInterface(new LoanTwoInterface() {
            @Override
            public String takeLoanAmount() {
                // Reads the amount through the same watcher attached to amountLoan above.
                return myTextWatcher.freeWatcher(amountLoan);
            }

            @Override
            public String takeTypeGauge() {
                return itemText2;
            }

            @Override
            public String takemoneyType() {
                return itemText3;
            }
        });

        return view;
    }

    /**
     * Fills the caller's list in place, every entry with id 0, so only the title tells entries
     * apart. Separators are either a space or a tab; both work because the code is always read as
     * the last three characters. The order here is the order shown in the dialog, with UZS first.
     */
    private void load(ArrayList<Type> arrayList) {
        arrayList.add(new Type(0, "Uzbekistan sum\tUZS"));
        arrayList.add(new Type(0, "Russian ruble RUB"));
        arrayList.add(new Type(0, "US dollar USD"));
        arrayList.add(new Type(0, "Afghanistan afghani AFA"));
        arrayList.add(new Type(0, "Albanian lek\tALL"));
        arrayList.add(new Type(0, "Algerian dinar DZD"));
        arrayList.add(new Type(0, "Angolan kwanza reajustado AOR"));
        arrayList.add(new Type(0, "Argentine peso ARS"));
        arrayList.add(new Type(0, "Armenian dram AMD"));
        arrayList.add(new Type(0, "Aruban guilder AWG"));
        arrayList.add(new Type(0, "Australian dollar AUD"));
        arrayList.add(new Type(0, "Azerbaijanian new manat\tAZN"));
        arrayList.add(new Type(0, "Bahamian dollar BSD"));
        arrayList.add(new Type(0, "Bahraini dinar BHD"));
        arrayList.add(new Type(0, "Bangladeshi taka BDT"));
        arrayList.add(new Type(0, "Barbados dollar\tBBD"));
        arrayList.add(new Type(0, "Belarusian ruble BYN"));
        arrayList.add(new Type(0, "Belize dollar BZD"));
        arrayList.add(new Type(0, "Bermudian dollar BMD"));
        arrayList.add(new Type(0, "Bhutan ngultrum\tBTN"));
        arrayList.add(new Type(0, "Bolivian boliviano BOB"));
        arrayList.add(new Type(0, "Botswana pula BWP"));
        arrayList.add(new Type(0, "Brazilian real BRL"));
        arrayList.add(new Type(0, "British pound GBP"));
        arrayList.add(new Type(0, "Brunei dollar BND"));
        arrayList.add(new Type(0, "Bulgarian lev BGN"));
        arrayList.add(new Type(0, "Burundi franc BIF"));
        arrayList.add(new Type(0, "Cambodian riel KHR"));
        arrayList.add(new Type(0, "Canadian dollar\tCAD"));
        arrayList.add(new Type(0, "Cape Verde escudo CVE"));
        arrayList.add(new Type(0, "Cayman Islands dollar KYD"));
        arrayList.add(new Type(0, "CFA franc BCEAO\tXOF"));
        arrayList.add(new Type(0, "CFA franc BEAC XAF"));
        arrayList.add(new Type(0, "CFP franc XPF"));
        arrayList.add(new Type(0, "Chilean peso CLP"));
        arrayList.add(new Type(0, "Chinese yuan renminbi CNY"));
        arrayList.add(new Type(0, "Colombian peso COP"));
        arrayList.add(new Type(0, "Comoros franc KMF"));
        arrayList.add(new Type(0, "Congolese franc\tCDF"));
        arrayList.add(new Type(0, "Costa Rican colon CRC"));
        arrayList.add(new Type(0, "Croatian kuna HRK"));
        arrayList.add(new Type(0, "Cuban peso CUP"));
        arrayList.add(new Type(0, "Czech koruna CZK"));
        arrayList.add(new Type(0, "Danish krone DKK"));
        arrayList.add(new Type(0, "Djibouti franc DJF"));
        arrayList.add(new Type(0, "Dominican peso DOP"));
        arrayList.add(new Type(0, "East Caribbean dollar XCD"));
        arrayList.add(new Type(0, "Egyptian pound EGP"));
        arrayList.add(new Type(0, "El Salvador colon SVC"));
        arrayList.add(new Type(0, "Eritrean nakfa ERN"));
        arrayList.add(new Type(0, "Estonian kroon EEK"));
        arrayList.add(new Type(0, "Ethiopian birr ETB"));
        arrayList.add(new Type(0, "EU euro\tEUR"));
        arrayList.add(new Type(0, "Falkland Islands pound FKP"));
        arrayList.add(new Type(0, "Fiji dollar\tFJD"));
        arrayList.add(new Type(0, "Gambian dalasi GMD"));
        arrayList.add(new Type(0, "Georgian lari GEL"));
        arrayList.add(new Type(0, "Ghanaian new cedi GHS"));
        arrayList.add(new Type(0, "Gibraltar pound\tGIP"));
        arrayList.add(new Type(0, "Gold (ounce) XAU"));
        arrayList.add(new Type(0, "Gold franc XFO"));
        arrayList.add(new Type(0, "Guatemalan quetzal GTQ"));
        arrayList.add(new Type(0, "Guinean franc GNF"));
        arrayList.add(new Type(0, "Guyana dollar GYD"));
        arrayList.add(new Type(0, "Haitian gourde HTG"));
        arrayList.add(new Type(0, "Honduran lempira HNL"));
        arrayList.add(new Type(0, "Hong Kong SAR dollar HKD"));
        arrayList.add(new Type(0, "Hungarian forint HUF"));
        arrayList.add(new Type(0, "Icelandic krona\tISK"));
        arrayList.add(new Type(0, "IMF special drawing right XDR"));
        arrayList.add(new Type(0, "Indian rupee INR"));
        arrayList.add(new Type(0, "Indonesian rupiah IDR"));
        arrayList.add(new Type(0, "Iranian rial IRR"));
        arrayList.add(new Type(0, "Iraqi dinar\tIQD"));
        arrayList.add(new Type(0, "Israeli new shekel ILS"));
        arrayList.add(new Type(0, "Jamaican dollar\tJMD"));
        arrayList.add(new Type(0, "Japanese yen JPY"));
        arrayList.add(new Type(0, "Jordanian dinar JOD"));
        arrayList.add(new Type(0, "Kazakh tenge KZT"));
        arrayList.add(new Type(0, "Kenyan shilling\tKES"));
        arrayList.add(new Type(0, "Kuwaiti dinar KWD"));
        arrayList.add(new Type(0, "Kyrgyz som KGS"));
        arrayList.add(new Type(0, "Lao kip\tLAK"));
        arrayList.add(new Type(0, "Latvian lats LVL"));
        arrayList.add(new Type(0, "Lebanese pound LBP"));
        arrayList.add(new Type(0, "Lesotho loti LSL"));
        arrayList.add(new Type(0, "Liberian dollar\tLRD"));
        arrayList.add(new Type(0, "Libyan dinar LYD"));
        arrayList.add(new Type(0, "Lithuanian litas LTL"));
        arrayList.add(new Type(0, "Macao SAR pataca MOP"));
        arrayList.add(new Type(0, "Macedonian denar MKD"));
        arrayList.add(new Type(0, "Malagasy ariary\tMGA"));
        arrayList.add(new Type(0, "Malawi kwacha MWK"));
        arrayList.add(new Type(0, "Malaysian ringgit MYR"));
        arrayList.add(new Type(0, "Maldivian rufiyaa MVR"));
        arrayList.add(new Type(0, "Mauritanian ouguiya\tMRO"));
        arrayList.add(new Type(0, "Mauritius rupee\tMUR"));
        arrayList.add(new Type(0, "Mexican peso MXN"));
        arrayList.add(new Type(0, "Moldovan leu MDL"));
        arrayList.add(new Type(0, "Mongolian tugrik MNT"));
        arrayList.add(new Type(0, "Moroccan dirham\tMAD"));
        arrayList.add(new Type(0, "Mozambique new metical MZN"));
        arrayList.add(new Type(0, "Myanmar kyat MMK"));
        arrayList.add(new Type(0, "Namibian dollar\tNAD"));
        arrayList.add(new Type(0, "Nepalese rupee\tNPR"));
        arrayList.add(new Type(0, "Netherlands Antillian guilder ANG"));
        arrayList.add(new Type(0, "New Zealand dollar NZD"));
        arrayList.add(new Type(0, "Nicaraguan cordoba oro NIO"));
        arrayList.add(new Type(0, "Nigerian naira NGN"));
        arrayList.add(new Type(0, "North Korean won KPW"));
        arrayList.add(new Type(0, "Norwegian krone\tNOK"));
        arrayList.add(new Type(0, "Omani rial OMR"));
        arrayList.add(new Type(0, "Pakistani rupee\tPKR"));
        arrayList.add(new Type(0, "Palladium (ounce) XPD"));
        arrayList.add(new Type(0, "Panamanian balboa PAB"));
        arrayList.add(new Type(0, "Papua New Guinea kina PGK"));
        arrayList.add(new Type(0, "Paraguayan guarani PYG"));
        arrayList.add(new Type(0, "Peruvian nuevo sol PEN"));
        arrayList.add(new Type(0, "Philippine peso\tPHP"));
        arrayList.add(new Type(0, "Platinum (ounce) XPT"));
        arrayList.add(new Type(0, "Polish zloty PLN"));
        arrayList.add(new Type(0, "Qatari rial\tQAR"));
        arrayList.add(new Type(0, "Romanian new leu RON"));
        arrayList.add(new Type(0, "Rwandan franc RWF"));
        arrayList.add(new Type(0, "Saint Helena pound SHP"));
        arrayList.add(new Type(0, "Samoan tala\tWST"));
        arrayList.add(new Type(0, "Sao Tome and Principe dobra\tSTD"));
        arrayList.add(new Type(0, "Saudi riyal\tSAR"));
        arrayList.add(new Type(0, "Serbian dinar RSD"));
        arrayList.add(new Type(0, "Seychelles rupee SCR"));
        arrayList.add(new Type(0, "Sierra Leone leone SLL"));
        arrayList.add(new Type(0, "Silver (ounce) XAG"));
        arrayList.add(new Type(0, "Singapore dollar SGD"));
        arrayList.add(new Type(0, "Solomon Islands dollar SBD"));
        arrayList.add(new Type(0, "Somali shilling\tSOS"));
        arrayList.add(new Type(0, "South African rand ZAR"));
        arrayList.add(new Type(0, "South Korean won KRW"));
        arrayList.add(new Type(0, "Sri Lanka rupee\tLKR"));
        arrayList.add(new Type(0, "Sudanese pound SDG"));
        arrayList.add(new Type(0, "Suriname dollar\tSRD"));
        arrayList.add(new Type(0, "Swaziland lilangeni\tSZL"));
        arrayList.add(new Type(0, "Swedish krona SEK"));
        arrayList.add(new Type(0, "Swiss franc\tCHF"));
        arrayList.add(new Type(0, "Syrian pound SYP"));
        arrayList.add(new Type(0, "Taiwan New dollar TWD"));
        arrayList.add(new Type(0, "Tajik somoni TJS"));
        arrayList.add(new Type(0, "Tanzanian shilling TZS"));
        arrayList.add(new Type(0, "Thai baht THB"));
        arrayList.add(new Type(0, "Tongan pa'anga TOP"));
        arrayList.add(new Type(0, "Trinidad and Tobago dollar TTD"));
        arrayList.add(new Type(0, "Tunisian dinar TND"));
        arrayList.add(new Type(0, "Turkish lira TRY"));
        arrayList.add(new Type(0, "Turkmen new manat TMT"));
        arrayList.add(new Type(0, "UAE dirham AED"));
        arrayList.add(new Type(0, "Uganda new shilling\tUGX"));
        arrayList.add(new Type(0, "UIC franc XFU"));
        arrayList.add(new Type(0, "Ukrainian hryvnia UAH"));
        arrayList.add(new Type(0, "Uruguayan peso uruguayo\tUYU"));
        arrayList.add(new Type(0, "Vanuatu vatu VUV"));
        arrayList.add(new Type(0, "Venezuelan bolivar fuerte VEF"));
        arrayList.add(new Type(0, "Vietnamese dong\tVND"));
        arrayList.add(new Type(0, "Yemeni rial\tYER"));
        arrayList.add(new Type(0, "Zambian kwacha ZMK"));
        arrayList.add(new Type(0, "Zimbabwe dollar\tZWL"));
    }

    private ArrayList<Type> loadTypes3() {
        ArrayList<Type> types3 = new ArrayList<>();
        // getString needs the fragment attached to a context, which holds while onCreateView runs.
        types3.add(new Type(1, getString(R.string.naqd)));
        types3.add(new Type(2, getString(R.string.plastik)));
        return types3;
    }
}
