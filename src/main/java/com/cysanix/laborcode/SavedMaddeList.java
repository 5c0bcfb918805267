/*
 * Shows the user's saved articles and deletes one after a confirmation. showData copies every row
 * of DataBaseHelperMadde.getData into arraylist, which also backs the adapter. confirmDelete looks
 * the tapped row's record ID up in that list by position. After a delete, showData rebuilds both
 * the list and the adapter from the database, so the positions always match the rows on screen.
 */
package com.cysanix.laborcode;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the articles the user saved. A tap on a row deletes it after a confirmation.
 */
public class SavedMaddeList extends AppCompatActivity {
    DataBaseHelperMadde mDataBaseHelperMadde;
    ListView listView;
    ArrayList<HashMap<String, String>> arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBaseHelperMadde = new DataBaseHelperMadde(this);
        listView = new ListView(this);
        // The position is used because SimpleAdapter reports positions as ids. The saved record's
        // key comes from arraylist instead.
        listView.setOnItemClickListener((parent, view, position, id) -> confirmDelete(position));
        setContentView(listView);
        showData();
    }

    void showData() {
        // Columns of tab_maddeler: 0 ID, 1 madde_id, 2 madde_name, 3 madde_desc.
        Cursor data = mDataBaseHelperMadde.getData();
        // A new list on every call, so after a delete the rebuild drops the removed row instead of
        // adding the rows again.
        arraylist = new ArrayList<HashMap<String, String>>();
        while (data.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Column 0 is the saved row's own key, the value deleteRecord takes. Column 1 is never
            // read here.
            map.put(MaddeList.ID, data.getString(0));
            map.put(MaddeList.MADDE_NAME, data.getString(2));
            map.put(MaddeList.MADDE_DESC, data.getString(3));
            arraylist.add(map);
        }
        // The cursor is closed once its rows are copied, since the adapter reads only the maps.
        data.close();
        listView.setAdapter(new SimpleAdapter(this, arraylist, android.R.layout.simple_list_item_2,
                new String[]{MaddeList.MADDE_NAME, MaddeList.MADDE_DESC},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    void confirmDelete(int position) {
        // Parsed from the ID column's text: a row stored with ID 5 gives recordID 5. Text that is
        // not a number would throw NumberFormatException.
        final int recordID = Integer.parseInt(arraylist.get(position).get(MaddeList.ID));
        new AlertDialog.Builder(this)
                .setTitle("Maddə şəxsi kabinetinizdən silinəcək")
                .setMessage("Təsdiqləyisiniz?")
                .setPositiveButton("Silmək", (dialog, which) -> {
                    // Deletes first and then reloads from the database, so the list shows what is
                    // stored and not a local removal. The negative button has no listener and only
                    // dismisses.
                    mDataBaseHelperMadde.deleteRecord(recordID);
                    showData();
                })
                .setNegativeButton("İmtina", null)
                .create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDataBaseHelperMadde.close();
    }
}
