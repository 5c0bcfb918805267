/*
 * Tests the article row buttons, the saved list and DataBaseHelperMadde's look-ups, reusing
 * BrowseTest's helpers to reach chapter B1 (articles 8, 9, 10). Each test saves through the UI,
 * and answer presses the dialog button and runs the main looper. A second DataBaseHelperMadde on
 * the same context then reads the saved table directly, so the checks see what was stored and not
 * only what is on screen.
 */
package com.cysanix.laborcode;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.cysanix.laborcode.BrowseTest.contentList;
import static com.cysanix.laborcode.BrowseTest.openChapterB1;
import static com.cysanix.laborcode.BrowseTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Share, save, the saved list, delete and the saved-article look-ups. */
@RunWith(RobolectricTestRunner.class)
public class SavedArticlesTest {

    private static View row(MaddeList maddeList, int position) {
        ListView list = maddeList.findViewById(R.id.listview);
        // A fresh row view is built on each call, carrying the save and share listeners that the
        // adapter attaches.
        return list.getAdapter().getView(position, null, list);
    }

    /** Presses a button of the dialog on screen, which must be showing. */
    private static void answer(int button) {
        // Uses the newest dialog, so calls to save must each be answered before the next one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // AlertDialog button handlers are posted to the main looper, so the looper must be idled
        // before the save or delete takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(MaddeList maddeList, int position, int button) {
        row(maddeList, position).findViewById(R.id.save).performClick();
        answer(button);
    }

    /** Picks saved_labors in MaddeList's menu and starts the screen it opens. */
    private static SavedMaddeList openSaved(MaddeList maddeList) {
        ((Toolbar) maddeList.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.saved_labors, 0);
        // Choosing the saved_labors menu item must start SavedMaddeList, or the assertion fails.
        Intent started = shadowOf(maddeList).getNextStartedActivity();
        assertEquals(SavedMaddeList.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SavedMaddeList.class, started).setup().get();
    }

    @Test
    public void shareSendsNameAndDescriptionAsPlainText() throws Exception {
        MaddeList maddeList = openChapterB1();
        // Row 1 is article 9.
        row(maddeList, 1).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(maddeList).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the real request is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the name, a blank line and then the description with its own line break.
        assertEquals("Maddə 9. Nümunə\n\nMaddə 9-un\nnümunə mətni", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Əmək məcəlləsi", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void saveAsksFirstAndStoresAnArticleOnce() throws Exception {
        MaddeList maddeList = openChapterB1();
        DataBaseHelperMadde saved = new DataBaseHelperMadde(maddeList);

        // Declining saves nothing.
        save(maddeList, 0, BUTTON_NEGATIVE);
        assertEquals(0, saved.getData().getCount());

        save(maddeList, 0, BUTTON_POSITIVE);
        assertEquals("Bu maddə şəxsi kabinetinizə köçürüldü", ShadowToast.getTextOfLatestToast());
        // checkExistMadde takes the article number as a string, here "8" for row 0.
        assertEquals(1, saved.checkExistMadde("8").getCount());

        int dialogs = ShadowDialog.getShownDialogs().size();
        row(maddeList, 0).findViewById(R.id.save).performClick();
        // A second save of the same article opens no new dialog: the duplicate is caught before
        // asking, and only a toast is shown.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("Bu maddə şəxsi kabinetinizdədir", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.getData().getCount());
    }

    @Test
    public void savedLaborsListsTheSavedArticlesByNumber() throws Exception {
        MaddeList maddeList = openChapterB1();
        save(maddeList, 2, BUTTON_POSITIVE);
        // Article 10 is saved before 9, yet 9 is listed first, so the order follows the article
        // number and not the saving order.
        save(maddeList, 1, BUTTON_POSITIVE);

        ListView list = contentList(openSaved(maddeList));

        assertEquals(Arrays.asList("Maddə 9. Nümunə", "Maddə 10. Nümunə"), rows(list, android.R.id.text1));
        assertEquals("Maddə 9-un\nnümunə mətni", rows(list, android.R.id.text2).get(0));
    }

    @Test
    public void deleteAfterConfirmingLeavesTheRest() throws Exception {
        MaddeList maddeList = openChapterB1();
        save(maddeList, 0, BUTTON_POSITIVE);
        save(maddeList, 1, BUTTON_POSITIVE);
        ListView list = contentList(openSaved(maddeList));

        // The id argument does not matter because SavedMaddeList reads only the position.
        list.performItemClick(null, 0, 0);
        answer(BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // Row 0 is article 8, so confirming deletes it and leaves article 9.
        answer(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Maddə 9. Nümunə"), rows(list, android.R.id.text1));
        assertEquals(0, new DataBaseHelperMadde(maddeList).checkExistMadde("8").getCount());
    }

    @Test
    public void lookUpsFindASavedArticleAndNothingElse() throws Exception {
        MaddeList maddeList = openChapterB1();
        save(maddeList, 1, BUTTON_POSITIVE);
        DataBaseHelperMadde saved = new DataBaseHelperMadde(maddeList);

        Cursor byMadde = saved.getDataByMaddeID(9);
        assertTrue(byMadde.moveToFirst());
        // Column 0 is the saved row's own key, which differs from the article number.
        int recordID = byMadde.getInt(0);
        Cursor byRecord = saved.getDataByRecordID(recordID);
        assertTrue(byRecord.moveToFirst());
        // Column 1 holds the article number as text.
        assertEquals("9", byRecord.getString(1));
        assertEquals("Maddə 9. Nümunə", byRecord.getString(2));
        assertEquals(1, saved.checkExistMadde("9").getCount());

        // Misses give an empty cursor, so callers test getCount or moveToFirst instead of null.
        assertEquals(0, saved.getDataByMaddeID(10).getCount());
        assertEquals(0, saved.getDataByRecordID(recordID + 1).getCount());
        assertEquals(0, saved.checkExistMadde("10").getCount());
    }
}
