/*
 * Lists the articles of one chapter. The chapter id is read from the launching intent, and
 * DataBaseHelper.prepareDatabase makes sure the bundled database file is in place before it is
 * opened read-only. Each article row becomes a map that ListViewAdaptorMadde renders. Above the
 * list, a header shows the range from the first to the last article id. A banner ad is paused,
 * resumed and destroyed along with the activity, and the menu opens SavedMaddeList. The database
 * helper stays open until onDestroy closes it.
 */
package com.cysanix.laborcode;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MaddeList extends AppCompatActivity {
    private ListView listView;
    DataBaseHelper dataBaseHelper;
    Long v_fesil_id;
    String v_madde_id;
    String v_madde_name;
    String v_madde_desc;
    ArrayList<HashMap<String, String>> arraylist;
    ListViewAdaptorMadde adapter;
    
    /**
     * Keys that the adapter uses to read each row map; onCreate writes the same literal strings,
     * so the two must stay equal.
     */
    static String MADDE_LIST = "MADDE_LIST";
    static String ID = "ID";
    static String MADDE_NAME = "MADDE_NAME";
    static String MADDE_DESC = "MADDE_DESC";

    private ActionBarDrawerToggle mToggle;
    private DrawerLayout mDrawerlayout;

    TextView tv_madde_name,tv_madde_list;
    /**
     * Header text built as first id, " - ", last id.
     */
    String v_madde_list = "";
    String v_madde_id_first = "";
    String v_madde_id_last = "";
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listview_main_madde);
        mAdView = findViewById(R.id.adView);
        // A default request is built and loaded into the banner from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<meduim>Maddələr</meduim>"));

        // Get the chapter id passed by the caller
        Intent intent = getIntent();
        // If the extra is missing, 0 is used and the query asks for chapter 0.
        v_fesil_id    = intent.getLongExtra("FESIL_ID",0l);

        dataBaseHelper = new DataBaseHelper(this);

        try {

            // Errors are only logged; openDataBase below runs either way.
            dataBaseHelper.prepareDatabase();

        } catch (IOException e) {
            // handle error
            Log.e(TAG, e.getMessage());

        }

        // Opened read-only and kept in the helper, which close releases in onDestroy.
        dataBaseHelper.openDataBase();//open database

        // Columns are read by index below, 0 as id, 1 as name and 2 as description, so they depend
        // on the Madde table's column order.
        Cursor data_madde = dataBaseHelper.getMaddeData(v_fesil_id);


        arraylist = new ArrayList<HashMap<String, String>>();
        while (data_madde.moveToNext()) {

            HashMap<String, String> map = new HashMap<String, String>();

            v_madde_id = data_madde.getString(0);

            map.put("ID", v_madde_id);
            map.put("MADDE_NAME", data_madde.getString(1));
            map.put("MADDE_DESC", data_madde.getString(2));

            // The first id read is kept. Each id overwrites the last, so the header shows the
            // range in the order the query returns rows, and one article shows as both ends.
            if(v_madde_id_first == "")
            {
                v_madde_id_first = v_madde_id;
            }
            v_madde_id_last  = v_madde_id;


            arraylist.add(map);
        }
        data_madde.close();
        // For example, ids 12, 13 and 14 give "12 - 14"; an empty chapter gives " - ".
        v_madde_list = v_madde_id_first + " - " + v_madde_id_last;
        // Locate the ListView in listview_main_madde.xml
        listView = findViewById(R.id.listview);

        // Pass results to ListViewAdapter Class
        adapter = new ListViewAdaptorMadde(this, arraylist);
        // Binds the Adapter to the ListView
        listView.setAdapter(adapter);


        tv_madde_list = findViewById(R.id.madde_id_list);
        tv_madde_list.setText(v_madde_list);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // This screen shows the saved-articles entry and hides share.
        MenuItem item = menu.findItem(R.id.saved_labors);
        item.setVisible(true);
        MenuItem share = menu.findItem(R.id.share);
        share.setVisible(false);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == R.id.saved_labors) {
            startActivity(new Intent(this, SavedMaddeList.class));
        }
        // Returns false for every item, including the one handled above.
        return false;
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call and resumed after it in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Closes the read-only database that openDataBase opened.
        dataBaseHelper.close();
    }



    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow acts like back and returns to the screen that started this one.
        onBackPressed();
        return true;
    }
}
