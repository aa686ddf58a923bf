package com.dallatec.close5.ui.search.SearchDialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.analytics.EventCourier;

import java.util.List;

import javax.inject.Inject;

/**
 * Body of the search dialog: a search field and, below it, the recent search terms. The search key
 * of the keyboard or a tap on a recent term submits a query.
 */
public class SearchDialogView extends LinearLayout {

    @Inject
    EventCourier eventCourier;

    private EditText searchEditText;
    private ArrayAdapter<String> recentTermsAdapter;
    private OnQuerySubmitListener onQuerySubmitListener;

    public interface OnQuerySubmitListener {
        void onQuerySubmit(String query);
    }

    public SearchDialogView(Context context) {
        super(context);
        init(context);
    }

    public SearchDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Close5Application.getApp().getDataComponents().inject(this);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_search_dialog, this);

        searchEditText = (EditText) findViewById(R.id.search_dialog_edit_text);
        searchEditText.setOnEditorActionListener((textView, actionId, event) -> {
            boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
                submit(textView.getText().toString());
                return true;
            }
            return false;
        });

        ListView recentList = (ListView) findViewById(R.id.search_dialog_recent_list);
        recentTermsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        recentList.setAdapter(recentTermsAdapter);
        recentList.setOnItemClickListener((parent, view, position, id) -> submit(recentTermsAdapter.getItem(position)));
    }

    public void setOnQuerySubmitListener(OnQuerySubmitListener listener) {
        onQuerySubmitListener = listener;
    }

    /**
     * Puts a query in the field, cursor at its end.
     */
    public void setQuery(String query) {
        searchEditText.setText(query);
        searchEditText.setSelection(searchEditText.getText().length());
    }

    public void setRecentSearchTerms(List<String> terms) {
        recentTermsAdapter.clear();
        recentTermsAdapter.addAll(terms);
        recentTermsAdapter.notifyDataSetChanged();
    }

    private void submit(String query) {
        if (onQuerySubmitListener != null && !TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            onQuerySubmitListener.onQuerySubmit(query.trim());
        }
    }
}
