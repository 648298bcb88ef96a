/*
 * Shows a six-page introduction in a parallax view pager with tabs, a language spinner and a
 * button that opens SignActivity. The pages come from loadData, which reads their titles and
 * descriptions through getString, so their text follows whatever locale changeLang last applied.
 * Picking a language stores it in SharePreference, applies it, and rebuilds the page list and
 * adapter so the pages are shown in the new language.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.andraskindler.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;
import java.util.Locale;

import uz.pdp.loanme.adapters.BeginViewPagerAdapter;
import uz.pdp.loanme.models.Data;
import uz.pdp.loanme.utils.SharePreference;

public class MainActivity extends AppCompatActivity {
    /**
     * Reassigned on every onCreate, so it holds the most recently created MainActivity, and
     * cleared when that one is destroyed.
     */
    public static Activity instance;
    private BeginViewPagerAdapter adapter;
    private ArrayList<Data> data;
    private TabLayout tabLayout;
    private ParallaxViewPager viewPager;
    private Button button;
    private AppCompatSpinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        button = findViewById(R.id.begin_btn);
        spinner = findViewById(R.id.language_spinner);
        loadData();
        adapter = new BeginViewPagerAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        button.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, SignActivity.class)));
        // Preselects the saved language, so the selection that fires at start keeps it.
        String[] langs = getResources().getStringArray(R.array.language);
        // If several entries match, the last one wins; if none matches, the spinner keeps its
        // first item. Case is ignored because the stored value is the item text lowercased, e.g.
        // an item "EN" is stored as "en" and matched back to "EN".
        for (int i = 0; i < langs.length; i++)
            if (langs[i].equalsIgnoreCase(SharePreference.getInstance(this).getLang())) spinner.setSelection(i);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the visible item text lowercased; changeLang then builds its Locale from
                // this string.
                SharePreference.getInstance(MainActivity.this).setLang(
                        spinner.getSelectedItem().toString().toLowerCase());
                changeLang();
                data.clear();
                // loadData makes a fresh list whose strings resolve under the new locale. A new
                // adapter is set because the old one still holds the old list.
                loadData();
                adapter = new BeginViewPagerAdapter(getSupportFragmentManager(), data);
                viewPager.setAdapter(adapter);
                // The button text was loaded before the change, so it is reloaded here by hand.
                button.setText(getString(R.string.begin_btn));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if no newer MainActivity has replaced it, so an older instance
        // being destroyed does not wipe a live one.
        if (instance == this) instance = null;
    }

    private void loadData() {
        // Always six pages in a fixed order; each Data holds a drawable, a title and a
        // description.
        data = new ArrayList<>();
        data.add(new Data(R.drawable.logo_spalsh, getString(R.string.app_name), getString(R.string.step_1_definition)));
        data.add(new Data(R.drawable.spalsh_icon_2, getString(R.string.step_2), getString(R.string.step_2_definition)));
        data.add(new Data(R.drawable.spalsh_icon_3, getString(R.string.step_3), getString(R.string.step_3_definition)));
        data.add(new Data(R.drawable.spalsh_icon_4, getString(R.string.step_4), getString(R.string.step_4_definition)));
        data.add(new Data(R.drawable.spalsh_icon_5, getString(R.string.step_5), getString(R.string.step_5_definition)));
        data.add(new Data(R.drawable.spalsh_icon_6, getString(R.string.step_6), getString(R.string.step_6_definition)));
    }

    private void changeLang() {
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

}
