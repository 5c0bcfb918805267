/*
 * Lists the database's sections and serves as the base screen that FesilList extends. onCreate
 * prepares and opens the database, then shows a ListView filled from getData, and each tap passes
 * the row's id to openItem. Subclasses change only those two methods, so they inherit the database
 * order and the close in onDestroy.
 */
package com.cysanix.laborcode;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * The launcher: lists the sections of the bundled database. A tap on a section opens its chapters.
 * FesilList shows the chapters the same way.
 */
public class MainActivity extends AppCompatActivity {
    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBaseHelper = new DataBaseHelper(this);
        // prepareDatabase must run before openDataBase and getData. A failed copy is only logged,
        // and openDataBase is still called on whatever lies at the database path.
        try {
            // Copies the database from the assets on the first start, as MaddeList does.
            dataBaseHelper.prepareDatabase();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        dataBaseHelper.openDataBase();

        ListView listView = new ListView(this);
        // Sections and chapters both keep their title in the Name column.
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, getData(),
                new String[]{DataBaseHelper.BOLME_COLUMN_NAME}, new int[]{android.R.id.text1}, 0));
        // id is the cursor row's _id, which a CursorAdapter needs the cursor to carry, so the next
        // screen gets a database key and not a list position.
        listView.setOnItemClickListener((parent, view, position, id) -> openItem(id));
        setContentView(listView);
    }

    Cursor getData() {
        return dataBaseHelper.getBolmeData();
    }

    void openItem(long bolmeId) {
        // The long id is narrowed to int because FesilList reads BOLME_ID with getIntExtra. Ids
        // beyond the int range would wrap.
        startActivity(new Intent(this, FesilList.class).putExtra("BOLME_ID", (int) bolmeId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each screen instance makes its own helper in onCreate, and this closes it, FesilList's
        // included.
        dataBaseHelper.close();
    }
}
