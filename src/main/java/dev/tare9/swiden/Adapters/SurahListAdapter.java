/*
 * Feeds the static Database name tables to a ListView. The row count comes from the Arabic table,
 * and the English table is read at the same positions. The getters hand out the Database arrays
 * themselves, not copies, plus a verse-count array built for each call.
 */
package dev.tare9.swiden.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dev.tare9.Database;
import dev.tare9.swiden.R;

import java.util.Arrays;

/**
 * Lists the lectures of Database, one row each with the Arabic title and the English name.
 */
public class SurahListAdapter extends BaseAdapter {

    private final Context context;

    public SurahListAdapter(Context context) {
        this.context = context;
    }

    public String[] getSurahNameEng() {
        return Database.surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return Database.surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        // The tables hold no verse count, so each lecture gives "0".
        String[] totalVersus = new String[getCount()];
        Arrays.fill(totalVersus, "0");
        return totalVersus;
    }

    @Override
    public int getCount() {
        // getView also indexes surahNamesEng by the same position, so that table must be at least
        // this long.
        return Database.surahNamesArb.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the Arabic title, and the id is simply the position.
        return Database.surahNamesArb[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; both texts are rewritten every time, so a
        // reused row keeps no old title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.surah_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.surah_name_arb)).setText(Database.surahNamesArb[position]);
        ((TextView) convertView.findViewById(R.id.surah_name_eng)).setText(Database.surahNamesEng[position]);
        return convertView;
    }
}
