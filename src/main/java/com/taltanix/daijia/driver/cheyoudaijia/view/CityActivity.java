/*
 * Shows a searchable list of names read from the phone_all string array, grouped under letter
 * headers, and returns the tapped name to the caller as the "city" extra. onCreate finds the views
 * and wires the listeners in initView. loadCities then gives an adapter empty collections and
 * starts a background thread. loadRunnable sorts the entries by pinyin with a Chinese collator and
 * posts the results to handler, which fills those collections on the main thread. The search box
 * rebuilds the same displayCities and letterPositions on each edit, and the letter index jumps to
 * a header position.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.LetterIndexView;
import com.taltanix.daijia.driver.cheyoudaijia.widget.PinnedSectionListView;

import app.driver.ui.PhoneItem;
import app.driver.ui.PhoneListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class CityActivity extends BaseActivity {

    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADING = 1;

    public EditText searchInput;

    public PinnedSectionListView cityListView;

    public LetterIndexView letterIndexView;

    public TextView letterHintView;

    /**
     * Every entry, sorted by pinyin; both branches of the search filter start again from this
     * list, so it has to stay complete while displayCities is rebuilt.
     */
    public ArrayList<PhoneItem> allCities = null;

    /**
     * Rows the list shows: a header row (item type 1) for each section letter, followed by the
     * city rows (item type 0) under it; click positions index straight into this list.
     */
    public ArrayList<PhoneItem> displayCities = null;

    public PhoneListAdapter cityAdapter = null;

    /**
     * Maps a section letter to the position of its header row in displayCities, so touching a
     * letter in the index can scroll there.
     */
    public HashMap<String, Integer> letterPositions = null;

    /**
     * Created while the activity is constructed, so messages are handled on the main thread; the
     * worker in loadRunnable hands it the built lists, which go into the adapter's lists here.
     */
    public Handler handler = new Handler() {

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // The array holds the worker's allCities, displayCities and letterPositions, in the
            // order loadRunnable packed them; they are merged into the existing collections with
            // addAll and putAll rather than assigned, so the objects given to the adapter in
            // loadCities are the ones that get filled.
            Object[] lists = (Object[]) msg.obj;
            allCities.addAll((ArrayList<PhoneItem>) lists[0]);
            displayCities.addAll((ArrayList<PhoneItem>) lists[1]);
            letterPositions.putAll((HashMap<String, Integer>) lists[2]);
            cityAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Runs on the thread started by loadCities. Builds its own allCities, sorts it, then builds
     * displayCities with a header inserted before the first city of each section letter, and
     * sends the lists to the handler; the adapter's lists are only changed on the main thread.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<PhoneItem> allCities = new ArrayList<PhoneItem>();
            ArrayList<PhoneItem> displayCities = new ArrayList<PhoneItem>();
            HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
            //取出所有城市数据
            String[] cityStrings = getResources().getStringArray(R.array.phone_all);
            //填充到   所有城市数据    allCities
            for (int i = 0; i < cityStrings.length; i++) {
                PhoneItem item = new PhoneItem();
                item.setPhone(cityStrings[i]);
                allCities.add(item);
            }

            //对所有城市数据 进行 排序
            PinyinComparator comparator = new PinyinComparator();
            Collections.sort(allCities, comparator);//排序 完成

           //填充到   显示城市数据    displayCities
            for (int i = 0; i < allCities.size(); i++) {
                PhoneItem item = allCities.get(i);
                // A header is inserted the first time a letter is seen, relying on the sort to
                // keep a letter's cities together; for sorted cities with section letters A, B, B,
                // displayCities becomes header, city, header, city, city and letterPositions maps
                // A to 0 and B to 2 (displayCities.size() - 1 right after adding the header).
                if (!letterPositions.containsKey(item.getSectionLetter())) {
                    PhoneItem header = new PhoneItem();
                    header.setPhone(item.getPhone());
                    // The header takes the name of the first city in its section, and the header's
                    // own section letter is the key stored in letterPositions.
                    header.setItemType(1);
                    displayCities.add(header);
                    letterPositions.put(header.getSectionLetter(), displayCities.size() - 1);
                }
                displayCities.add(item);
            }
            // handleMessage reads only obj, so the what value of 0 is not used to tell messages
            // apart.
            handler.sendMessage(handler.obtainMessage(0, new Object[]{allCities, displayCities, letterPositions}));
        }
    };

    private void initView() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both collections are cleared in place and rebuilt from allCities on every edit,
                // with headers only for letters that still have matching rows.
                displayCities.clear();
                letterPositions.clear();
                // The query is trimmed and upper-cased before matching; an empty or
                // whitespace-only query restores the full list with all headers.
                String search = s.toString().trim().toUpperCase();
                if (TextUtils.isEmpty(search)) {
                    for (int i = 0; i < allCities.size(); i++) {
                        PhoneItem item = allCities.get(i);
                        if (!letterPositions.containsKey(item.getSectionLetter())) {
                            PhoneItem header = new PhoneItem();
                            header.setPhone(item.getPhone());
                            header.setItemType(1);
                            displayCities.add(header);
                            letterPositions.put(header.getSectionLetter(), displayCities.size() - 1);
                        }
                        // Each kept city row is reset to type 0; only newly created header objects
                        // get type 1.
                        item.setItemType(0);
                        displayCities.add(item);
                    }
                } else {
                    for (int i = 0; i < allCities.size(); i++) {
                        PhoneItem item = allCities.get(i);
                        // indexOf is a case-sensitive substring test, so the upper-cased query
                        // must appear as written in either the stored name or the stored pinyin.
                        if (item.getPhone().indexOf(search) != -1 || item.getPinyin().indexOf(search) != -1) {

                            // Headers are created only for letters with at least one match, so
                            // letterPositions holds only the letters visible in the filtered list.
                            if (!letterPositions.containsKey(item.getSectionLetter())) {
                                PhoneItem header = new PhoneItem();
                                header.setPhone(item.getPhone());
                                header.setItemType(1);
                                displayCities.add(header);
                                letterPositions.put(header.getSectionLetter(), displayCities.size() - 1);
                            }
                            item.setItemType(0);
                            displayCities.add(item);
                        }
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }

        });

        letterIndexView.buildIndex(new LetterIndexView.OnLetterChangeListener() {

            @Override
            public void onLetterChanged(String letter) {
                letterHintView.setVisibility(View.VISIBLE);
                letterHintView.setText(letter);
                // A letter with no section in the current list only updates the hint, and the list
                // stays where it is.
                if (cityAdapter.letterPositions.containsKey(letter)) {
                    cityListView.setSelection(cityAdapter.letterPositions.get(letter));
                }
            }

            @Override
            public void onTouchReleased() {
                // The hint bubble is visible only while the index is being touched.
                letterHintView.setVisibility(View.GONE);
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only city rows end the screen; taps on header rows are ignored.
                if (displayCities.get(position).getItemType() == 0) {
                    Intent data = new Intent();
                    data.putExtra("city", displayCities.get(position).getPhone());
                    setResult(Activity.RESULT_OK, data);
                    // Closes the soft keyboard opened by the search box before the activity
                    // finishes.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    finish();
                }
            }

        });
    }

    /**
     * Must run after the views are found. It creates empty collections, binds them to a new
     * adapter and starts the worker that fills them; calling it again replaces the fields and the
     * adapter with fresh, empty ones.
     */
    public void loadCities() {
        allCities = new ArrayList<PhoneItem>();
        displayCities = new ArrayList<PhoneItem>();
        letterPositions = new HashMap<String, Integer>();
        cityAdapter = new PhoneListAdapter(this, displayCities, letterPositions);
        cityListView.setAdapter(cityAdapter);
        new Thread(loadRunnable).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        setStatusBarTransparent();

        searchInput = (EditText) findViewById(R.id.edit_search);
        cityListView = (PinnedSectionListView) findViewById(R.id.phone_listview);
        letterIndexView = (LetterIndexView) findViewById(R.id.phone_LetterIndexView);
        letterHintView = (TextView) findViewById(R.id.phone_txt_center);

        // Listeners are wired first; they read the lists only when they fire, by which point
        // loadCities has created them.
        initView();
        loadCities();
    }

    /**
     * Orders entries by their pinyin strings using the Collator for Locale.CHINA, which is fetched
     * again on each comparison.
     */
    public class PinyinComparator implements Comparator<PhoneItem> {

        @Override
        public int compare(PhoneItem lhs, PhoneItem rhs) {
            return Collator.getInstance(Locale.CHINA).compare(lhs.getPinyin(), rhs.getPinyin());
        }

    }
}
