/*
 * Holds no state of its own: MainActivity's onCreate builds the list from getData and sends taps
 * to openItem, and these overrides supply the chapters of one section and open that chapter's
 * articles.
 */
package com.cysanix.laborcode;

import android.content.Intent;
import android.database.Cursor;

/**
 * Lists the chapters of the section whose id arrives in the BOLME_ID extra. A tap on a chapter
 * opens its articles in MaddeList.
 */
public class FesilList extends MainActivity {

    @Override
    Cursor getData() {
        // A missing BOLME_ID extra gives 0, so the query then runs for section id 0.
        return dataBaseHelper.getFesilData(getIntent().getIntExtra("BOLME_ID", 0));
    }

    @Override
    void openItem(long fesilId) {
        startActivity(new Intent(this, MaddeList.class).putExtra("FESIL_ID", fesilId));
    }
}
