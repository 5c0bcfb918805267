/*
 * Drives the app in Robolectric against the bundled sample database, starting from the launcher as
 * a user would. startLauncher starts the screen that the manifest launches, open taps a row and
 * then starts the screen that the tap requested using that very intent, and contentList and rows
 * read what the list shows. In the sample data, sections A and B have ids 1 and 2, A holds
 * chapters A1 and A2 (id 2, whose only article is 3), and B holds only B1 (id 3, with articles 8
 * to 10). Each test begins with no database copy, as the first assertion shows.
 */
package com.cysanix.laborcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start, sections, chapters, articles and the bundled database's upgrade. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity that the package's launch intent names, as the launcher icon does. */
    static Activity startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry. With no such entry it is null and
        // the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the list is filled before the method returns.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Taps row position of the activity's list and starts the screen this opens, which must be next. */
    static <T extends Activity> T open(Activity from, ListView list, int position, Class<T> next) {
        // The real row id must be passed because MainActivity's listener forwards id and not
        // position. getItemIdAtPosition returns the cursor's _id, for example 1 for section A.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // Takes the intent that the tap started. If the tap started nothing this is null and the
        // next line fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        // Building from the started intent carries its extras, such as BOLME_ID or FESIL_ID, into
        // the new screen.
        return Robolectric.buildActivity(next, started).setup().get();
    }

    /** The list that MainActivity, FesilList and SavedMaddeList show as their whole content. */
    static ListView contentList(Activity activity) {
        // Works only where setContentView was given the ListView itself, making it the only child
        // of the content frame. MaddeList uses a layout, so its list is found by R.id.listview.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The text that each row of the list shows in its view textId. */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each item, so this reads
            // every row even when the list was never laid out.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Opens section B and its only chapter B1, whose articles are 8, 9 and 10. */
    static MaddeList openChapterB1() throws ClassNotFoundException {
        Activity main = startLauncher();
        // Position 1 is section B and position 0 is its only chapter, B1.
        FesilList fesilList = open(main, contentList(main), 1, FesilList.class);
        return open(fesilList, contentList(fesilList), 0, MaddeList.class);
    }

    @Test
    public void launcherCopiesTheDatabaseAndListsTheSections() throws Exception {
        File copy = context.getDatabasePath("legislation1.db");
        // The copy must be absent at the start, which proves that the launch creates it.
        assertFalse(copy.exists());

        List<String> sections = rows(contentList(startLauncher()), android.R.id.text1);

        System.out.println("The launcher lists the sections: " + sections);
        assertTrue(copy.exists());
        assertEquals(Arrays.asList("Nümunə bölmə A", "Nümunə bölmə B"), sections);
    }

    @Test
    public void sectionListsOnlyItsChapters() throws Exception {
        Activity main = startLauncher();
        FesilList fesilList = open(main, contentList(main), 0, FesilList.class);

        // Section A's _id is 1, and it arrives as an int after MainActivity's narrowing.
        assertEquals(1, fesilList.getIntent().getIntExtra("BOLME_ID", 0));
        assertEquals(Arrays.asList("Fəsil A1", "Fəsil A2"), rows(contentList(fesilList), android.R.id.text1));
    }

    @Test
    public void chapterListsItsArticlesRenderedUnderTheIdRange() throws Exception {
        MaddeList maddeList = openChapterB1();
        ListView list = maddeList.findViewById(R.id.listview);

        // FESIL_ID travels as a long, so it is read with getLongExtra.
        assertEquals(3L, maddeList.getIntent().getLongExtra("FESIL_ID", 0));
        // The header shows the lowest and highest article numbers joined by " - ", here 8 and 10.
        assertEquals("8 - 10", ((TextView) maddeList.findViewById(R.id.madde_id_list)).getText().toString());
        assertEquals(Arrays.asList("Maddə 8. Nümunə", "Maddə 9. Nümunə", "Maddə 10. Nümunə"),
                rows(list, R.id.madde_name));
        // Line breaks in a description are kept as they are.
        assertEquals("Maddə 9-un\nnümunə mətni", rows(list, R.id.madde_desc).get(1));
    }

    @Test
    public void chapterWithOneArticleShowsItAsBothEndsOfTheRange() {
        // Chapter A2 (id 2) has only article 3, so both ends of the range are 3.
        Intent chapterA2 = new Intent(context, MaddeList.class).putExtra("FESIL_ID", 2L);
        MaddeList maddeList = Robolectric.buildActivity(MaddeList.class, chapterA2).setup().get();

        assertEquals("3 - 3", ((TextView) maddeList.findViewById(R.id.madde_id_list)).getText().toString());
    }

    @Test
    public void articlesWithoutChapterIdShowAnEmptyList() {
        // With no FESIL_ID extra, the chapter is looked up as 0 and no articles match.
        MaddeList maddeList = Robolectric.buildActivity(MaddeList.class).setup().get();
        ListView list = maddeList.findViewById(R.id.listview);
        // A layout pass is needed before getChildCount can show that no row views exist.
        list.layout(0, 0, 480, 800);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getChildCount());
        // With no rows, both ends of the range are empty, leaving only the separator.
        assertEquals(" - ", ((TextView) maddeList.findViewById(R.id.madde_id_list)).getText().toString());
    }

    /** Leaves a copy in the database path as an earlier install would: its version and one section. */
    private void installCopy(int version, String sectionName) {
        // Builds only the Bolme and Db_version tables, which is enough for the launcher's list and
        // for the version check.
        File path = context.getDatabasePath("legislation1.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE Bolme(_id INTEGER PRIMARY KEY, Name TEXT, Description TEXT)");
        db.execSQL("INSERT INTO Bolme VALUES(1, ?, '')", new Object[]{sectionName});
        db.execSQL("CREATE TABLE Db_version(version_no INTEGER)");
        db.execSQL("INSERT INTO Db_version VALUES(?)", new Object[]{version});
        db.close();
    }

    @Test
    public void olderCopyIsReplacedByTheAssetAndCurrentCopyIsKept() throws Exception {
        installCopy(1, "Köhnə bölmə");
        assertEquals(Arrays.asList("Nümunə bölmə A", "Nümunə bölmə B"),
                rows(contentList(startLauncher()), android.R.id.text1));

        // The first launch put the asset's copy at this path, and that copy already has a Bolme
        // table, so it is deleted before the CREATE TABLE below.
        context.getDatabasePath("legislation1.db").delete();
        // A copy at version 2 is kept, so the launcher lists its single section instead of the
        // asset's sections.
        installCopy(2, "Saxlanılan bölmə");
        assertEquals(Arrays.asList("Saxlanılan bölmə"), rows(contentList(startLauncher()), android.R.id.text1));
    }
}
