/*
 * Binds each map that MaddeList built into a list row that shows the article's name and
 * description, rendered from HTML. Each row has a share button that sends the name and description
 * as plain text through a chooser. It also has a save button that copies the article into the
 * DataBaseHelperMadde store after the user confirms. Articles that are already saved only get a
 * notice. The values each handler needs are captured per row when the row is bound, so the
 * handlers do not read shared adapter state.
 */
package com.cysanix.laborcode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdaptorMadde extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    /**
     * Holds the map of the row bound most recently, so it changes as other rows are bound; the
     * click handlers use final copies instead.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ImageLoader imageLoader;
    /**
     * Created again on every save click and shared by that click's handler and its dialog's
     * positive button.
     */
    DataBaseHelperMadde mDataBaseHelperMadde;

    public ListViewAdaptorMadde(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        // The caller's list is kept by reference, so getCount follows any later changes to it.
        data = arraylist;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // No row data is exposed through getItem or getItemId; the handlers below use captured
        // values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declare Variables
        TextView madde_name;
        TextView madde_desc;
        ImageView share;
        ImageView save;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with false gives the row the parent's layout params without adding it to
        // the parent; the ListView adds it.
        View itemView = inflater.inflate(R.layout.listview_item_madde, parent,
                false);

        // Get the position
        resultp = data.get(position);

        // Locate the views in listview_item_madde.xml
        madde_name = itemView.findViewById(R.id.madde_name);
        madde_desc = itemView.findViewById(R.id.madde_desc);
        share = itemView.findViewById(R.id.share);
        save = itemView.findViewById(R.id.save);

        imageLoader.DisplayImage(R.drawable.ic_menu_share,share);
        imageLoader.DisplayImage(R.drawable.ic_save,save);

        // fromHtml turns the stored markup into text with style spans; revertSpanned then rebuilds
        // that as a Spannable.
        Spanned madde_name_html = Html.fromHtml(resultp.get(MaddeList.MADDE_NAME));
        Spannable madde_name_html_rev = revertSpanned(madde_name_html);

        Spanned madde_desc_html = Html.fromHtml(resultp.get(MaddeList.MADDE_DESC));
        Spannable madde_desc_html_rev = revertSpanned(madde_desc_html);

        final String v_madde_id       = resultp.get(MaddeList.ID);
        // String.valueOf keeps only the characters, so the shared and saved copies carry the plain
        // text without markup.
        final String v_madde_name     = String.valueOf(madde_name_html_rev);
        final String v_madde_desc     = String.valueOf(madde_desc_html_rev);

        // Capture position and set to the TextViews
        madde_name.setText(madde_name_html_rev);
        madde_desc.setText(madde_desc_html_rev);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, name "Article 5" and a description give "Article 5", a blank line,
                // then the description.
                String body        = v_madde_name + "\n\n" + v_madde_desc;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Əmək məcəlləsi");
                context.startActivity(Intent.createChooser(sharingIntent, "Paylaşmaq"));

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBaseHelperMadde = new DataBaseHelperMadde(context);

                // Matches by article id text, so an article already saved shows the notice instead
                // of the dialog.
                Cursor data_exist = mDataBaseHelperMadde.checkExistMadde(v_madde_id);
                Log.d("DB SELECT RESULT", "query: " + data_exist.getCount());
                if(data_exist.getCount() == 0 ) {

                    AlertDialog.Builder alertSave = new AlertDialog.Builder(context);
                    alertSave.setTitle("Maddə şəxsi kabinetinizdə yadda saxlanılacaq");
                    alertSave.setMessage("Təsdiqləyisiniz?");
                    alertSave.setPositiveButton("Yadda saxlamaq", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Inserts the plain-text name and description captured when
                                    // this row was bound.
                                    mDataBaseHelperMadde.InsertData(v_madde_id, v_madde_name, v_madde_desc);
                                    mDataBaseHelperMadde.close();
                                    Toast.makeText(context, "Bu maddə şəxsi kabinetinizə köçürüldü", Toast.LENGTH_LONG).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    alertSave.setNegativeButton("İmtina", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = alertSave.create();
                    // show returns at once, so the cursor and helper are closed below before the
                    // user picks a button.
                    alert.show();
                }else if(data_exist.getCount() > 0)
                {
                    Toast.makeText(context, "Bu maddə şəxsi kabinetinizdədir", Toast.LENGTH_LONG).show();
                }
                data_exist.close();
                // InsertData opens the database again if the user confirms.
                mDataBaseHelperMadde.close();
            }
        });
        // Giving the row its own listener makes the row view clickable; the handler does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return itemView;
    }
    /**
     * Copies the plain text into a new Spannable, then puts back each span at its original start,
     * end and flags, going from the last span to the first. For example, "<b>Art</b>" yields one
     * bold span over 0 to 3, which is reattached over 0 to 3 of "Art".
     */
    final Spannable revertSpanned(Spanned s) {
        Object[] spans = s.getSpans(0, s.length(), Object.class);
        Spannable ret = Spannable.Factory.getInstance().newSpannable(s.toString());
        // With no spans, the result is the plain text alone.
        if ((spans != null) && (spans.length > 0)) {
            for (int i = spans.length - 1; i >= 0; i--) {
                ret.setSpan(spans[i], s.getSpanStart(spans[i]), s.getSpanEnd(spans[i]), s.getSpanFlags(spans[i]));
            }
        }
        return ret;
    }
}
